/*
 * A reflective property reference that reads the flags field of a flags holder, shared as a single
 * instance.
 */
package unnamed;

public final class FlagsPropertyReference extends FieldPropertyReference {
    public static final FlagsPropertyReference INSTANCE = new FlagsPropertyReference(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object receiver) {
        // Reads the field directly; a receiver that is not a flags holder fails the cast.
        return ((FlagsHolder) receiver).flags;
    }

    public FlagsPropertyReference(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
