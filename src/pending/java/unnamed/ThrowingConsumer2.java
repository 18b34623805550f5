/*
 * A singleton two-argument consumer whose accept throws what Errors.fail builds from the first
 * argument, ignoring the second.
 */
package unnamed;

/** A consumer that always throws. */
public final class ThrowingConsumer2 implements Consumer2 {
    public static final ThrowingConsumer2 instance = new ThrowingConsumer2();

    static {
        // Runs once when the class loads and registers with MapFactory a binding for
        // MarkerAnnotation around a FieldNameProvider.
        final FieldNameProvider provider;
        Class<MarkerAnnotation> clazzMarkerAnnotation;
        provider = new FieldNameProvider(1);
        clazzMarkerAnnotation = MarkerAnnotation.class;
        MapFactory.register(MapFactory.bind(clazzMarkerAnnotation, MapFactory.wrap(2, MapFactory.bind(clazzMarkerAnnotation, provider))));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw Errors.fail(first);
    }
}
