/*
 * Wraps one long that packs two 32-bit ints, the high half first. Instances compare, hash and
 * print by that long alone.
 */
package unnamed;

public final class PackedSize {
    public final long $packedValue;

    public PackedSize(long j) {
        this.$packedValue = j;
    }

    public static final boolean equalsPacked(long j, long j2) {
        return j == j2;
    }

    public static String toSizeString(long j) {
        // The high 32 bits give the first number and the low 32 bits the second, each cast to a
        // signed int; for example (3L << 32) | 5 prints "3 x 5".
        return ((int) (j >> 32)) + " x " + ((int) (j & 4294967295L));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PackedSize) {
            return this.$packedValue == ((PackedSize) obj).$packedValue;
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.$packedValue);
    }

    public final String toString() {
        return toSizeString(this.$packedValue);
    }
}
