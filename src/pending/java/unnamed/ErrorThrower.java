/*
 * Provides a singleton callback that throws on any call. Loading the class also registers a
 * MarkerAnnotation entry with MapFactory.
 */
package unnamed;

public final class ErrorThrower implements ObtainResult {
    public static final ErrorThrower INSTANCE = new ErrorThrower();

    static {
        Class<MarkerAnnotation> markerClass = MarkerAnnotation.class;
        // Static blocks run in textual order, so INSTANCE already exists when this registration
        // runs.
        MapFactory.register(MapFactory.entry(MarkerAnnotation.class, MapFactory.tagged(2, MapFactory.entry(markerClass, new FieldNameProvider(1)))));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj2 is ignored, and the call never returns normally.
        throw Errors.create(obj);
    }
}
