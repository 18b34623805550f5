/*
 * Holds default constants and copyWith, which builds a b95 with selected fields replaced and
 * returns the same instance when no field would change.
 */
package unnamed;

public abstract class ProfileDefaults {
    public static final long DEFAULT_FLAGS;
    public static final int DEFAULT_MODE = 0;

    static {
        mh7[] types = lh7.b;
        DEFAULT_FLAGS = lh7.c;
    }

    /**
     * Sentinels mean "keep the current value": Integer.MIN_VALUE for mode, flags and i; 0 for
     * encodeBytes; null for the objects; and a pinned with none of bits 32–39 set (mask
     * 1095216660480). An argument that equals style's field counts as no change. Example:
     * copyWith(s, s.a, MIN_VALUE, 0L, null, null, null, 0, MIN_VALUE, null) returns s itself. Any
     * real difference builds a new b95 from the merged values.
     */
    public static final b95 copyWith(b95 style, int mode, int flags, long pinned, fg7 strict, oe5 postMountIds, o44 timetableCreate, int encodeBytes, int i, zg7 addrPoolImpl) {
        fg7 strict2;
        oe5 postMountIds2;
        o44 timetableCreate2;
        zg7 addrPoolImpl2;
        if ((mode != Integer.MIN_VALUE && mode != style.a) || (((pinned & 1095216660480L) != 0 && !lh7.a(pinned, style.c)) || ((strict != null && !strict.equals(style.d)) || ((flags != Integer.MIN_VALUE && flags != style.b) || ((postMountIds != null && !postMountIds.equals(style.e)) || ((timetableCreate != null && !timetableCreate.equals(style.f)) || ((encodeBytes != 0 && encodeBytes != style.g) || ((i != Integer.MIN_VALUE && i != style.h) || (addrPoolImpl != null && !addrPoolImpl.equals(style.i)))))))))) {
            mh7[] types = lh7.b;
            if ((pinned & 1095216660480L) == 0) {
                pinned = style.c;
            }
            if (strict == null) {
                strict2 = style.d;
            } else {
                strict2 = strict;
            }
            int i2 = mode == Integer.MIN_VALUE ? style.a : mode;
            int i3 = flags == Integer.MIN_VALUE ? style.b : flags;
            oe5 current = style.e;
            // postMountIds falls back to style.e only when style.e is non-null. Otherwise the
            // argument is used as given, even if it is null.
            if (current != null && postMountIds == null) {
                postMountIds2 = current;
            } else {
                postMountIds2 = postMountIds;
            }
            if (timetableCreate == null) {
                timetableCreate2 = style.f;
            } else {
                timetableCreate2 = timetableCreate;
            }
            if (encodeBytes == 0) {
                encodeBytes = style.g;
            }
            if (i == Integer.MIN_VALUE) {
                i = style.h;
            }
            if (addrPoolImpl == null) {
                addrPoolImpl2 = style.i;
            } else {
                addrPoolImpl2 = addrPoolImpl;
            }
            return new b95(i2, i3, pinned, strict2, postMountIds2, timetableCreate2, encodeBytes, i, addrPoolImpl2);
        }
        return style;
    }
}
