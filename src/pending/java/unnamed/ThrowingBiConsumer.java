/*
 * A two-argument consumer singleton that rejects every call by throwing an error built from the
 * first argument.
 */
package unnamed;

public final class ThrowingBiConsumer implements Consumer2 {
    public static final ThrowingBiConsumer INSTANCE;

    static {
        ThrowingBiConsumer throwingBiConsumer = new ThrowingBiConsumer();
        INSTANCE = throwingBiConsumer;
        Class<UninstantiableAnnotation> cls = UninstantiableAnnotation.class;
        // Runs during class initialization, after INSTANCE is set, and builds a marker chain with
        // indices 4, 3 and 2 over field name provider 1.
        MarkerAnnotation.compose(MarkerAnnotation.create(cls, MarkerAnnotation.withIndex(4, MarkerAnnotation.create(cls, MarkerAnnotation.withIndex(3, MarkerAnnotation.create(cls, MarkerAnnotation.withIndex(2, MarkerAnnotation.create(cls, new FieldNameProvider(1)))))))));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The second argument plays no part in the error.
        throw Errors.create(obj);
    }
}
