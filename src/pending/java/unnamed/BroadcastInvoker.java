/*
 * Singleton two-argument consumer whose accept never returns normally: it throws the error built
 * from its first argument. The static initializer builds a nested tagged map once, when the class
 * loads. The map nests tags 5 down to 2 around an innermost value of 1.
 */
package unnamed;

public final class BroadcastInvoker implements Consumer2 {
    public static final BroadcastInvoker INSTANCE = new BroadcastInvoker();

    static {
        MapFactory.build(MapFactory.withType(ProtoTag.class, MapFactory.withTag(5, MapFactory.withType(ProtoTag.class, MapFactory.withTag(4, MapFactory.withType(ProtoTag.class, MapFactory.withTag(3, MapFactory.withType(ProtoTag.class, MapFactory.withTag(2, MapFactory.withType(ProtoTag.class, new ProtoTagValue(1)))))))))));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw Errors.unexpected(first);
    }
}
