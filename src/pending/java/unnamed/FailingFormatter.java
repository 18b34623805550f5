/*
 * A stateless consumer whose accept always throws Errors.unsupportedValue for the format; loading
 * it registers a Marker entry.
 */
package unnamed;

public final class FailingFormatter implements Consumer2 {
    public static final FailingFormatter INSTANCE = new FailingFormatter();

    static {
        MapFactory.register(MapFactory.entry(Marker.class, new ProtobufConfig(1)));
    }

    @Override
    public final void accept(Object format, Object triple) {
        throw Errors.unsupportedValue(format);
    }
}
