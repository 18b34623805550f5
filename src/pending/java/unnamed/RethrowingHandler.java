/*
 * Provides a singleton Consumer2 whose rethrow always throws the exception that Errors.create
 * builds from the first argument, ignoring the second. Loading the class also builds a nested map
 * of Marker entries indexed 1 through 5.
 */
package unnamed;

public final class RethrowingHandler implements Consumer2 {
    public static final RethrowingHandler INSTANCE = new RethrowingHandler();

    static {
        // Nested entries are built once at class load; the result is not kept
        Class markerA = Marker.class;
        Class markerB = Marker.class;
        Class markerC = Marker.class;
        Class markerD = Marker.class;
        MapFactory.build(MapFactory.entry(Marker.class, MapFactory.indexed(5, MapFactory.entry(markerD, MapFactory.indexed(4, MapFactory.entry(markerC, MapFactory.indexed(3, MapFactory.entry(markerB, MapFactory.indexed(2, MapFactory.entry(markerA, new ProtobufConfig(1))))))))))); 
    }

    @Override
    public final void rethrow(Object obj, Object obj2) {
        throw Errors.create(obj);
    }
}
