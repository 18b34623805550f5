/*
 * Exposes the flags field of a FlagsHolder through PropertyAccessor, with one shared FLAGS
 * instance.
 */
package unnamed;

public final class FlagsAccessor extends PropertyAccessor {

    public static final FlagsAccessor FLAGS = new FlagsAccessor(
        FlagsHolder.class,
        "flags",
        "getFlags$kotlin_metadata()I",
        0
    );

    public FlagsAccessor(Class owner, String name, String signature, int version) {
        super(owner, name, signature, version);
    }

    @Override
    public final Object get(Object obj) {
        // Throws ClassCastException when obj is not a FlagsHolder.
        return ((FlagsHolder) obj).flags;
    }
}
