/*
 * Every accept call throws the error that Errors.forValue builds from the first argument, ignoring
 * the second. Loading the class registers a nested builder chain once.
 */
package unnamed;

public final class ThrowingConsumer implements Consumer2 {

    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    @Override
    public final void accept(Object obj, Object other) {
        throw Errors.forValue(obj);
    }

    static {
        Builders.register(Builders.withType(Marker.class, Builders.withIndex(3, Builders.withType(Marker.class, Builders.withIndex(2, Builders.withType(Marker.class, new IndexedEntry(1)))))));
    }
}
