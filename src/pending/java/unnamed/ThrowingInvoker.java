/*
 * Shared consumer whose accept always throws the error built from its receiver; loading the class
 * registers a Marker binding with MapFactory once.
 */
package unnamed;

public final class ThrowingInvoker implements Consumer2 {

    public static final ThrowingInvoker INSTANCE = new ThrowingInvoker();

    static {
        Class<Marker> markerClass = Marker.class;
        MapFactory.register(MapFactory.bind(Marker.class, MapFactory.limit(2, MapFactory.bind(markerClass, new ProtobufConfig(1)))));
    }

    @Override
    public void accept(Object receiver, Object arg) {
        throw Errors.create(receiver);
    }
}
