/*
 * Throws the unsupported-value error for every format it is given. Loading the class registers a
 * Marker entry nested through indexes 5, 4, 3 and 2 down to a ProtobufConfig(1).
 */
package unnamed;

public final class FailingFormatterChain implements Consumer2 {
    public static final FailingFormatterChain INSTANCE = new FailingFormatterChain();

    static {
        Class<Marker> type = Marker.class;
        MapFactory.register(MapFactory.entry(type,
                MapFactory.indexed(5, MapFactory.entry(type, MapFactory.indexed(4, MapFactory.entry(type,
                        MapFactory.indexed(3, MapFactory.entry(type, MapFactory.indexed(2,
                                MapFactory.entry(type, new ProtobufConfig(1)))))))))));
    }

    @Override
    public final void accept(Object format, Object triple) {
        throw Errors.unsupportedValue(format);
    }
}
