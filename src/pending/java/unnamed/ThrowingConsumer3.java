/*
 * A stateless consumer whose accept throws the error built from its first argument; loading the
 * class registers a tagged protobuf config for Marker.
 */
package unnamed;

public final class ThrowingConsumer3 implements Consumer2 {
    public static final ThrowingConsumer3 INSTANCE = new ThrowingConsumer3();

    static {
        Class<Marker> cls = Marker.class;
        MapFactory.register(MapFactory.entry(Marker.class, MapFactory.tagged(2, MapFactory.entry(cls, new ProtobufConfig(1)))));
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj, Object obj2) {
        throw Errors.create(obj);
    }
}
