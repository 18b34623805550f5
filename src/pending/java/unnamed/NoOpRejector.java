/*
 * A two-argument consumer singleton that rejects every call by throwing an error built from the
 * first argument.
 */
package unnamed;

public final class NoOpRejector implements Consumer2 {
    public static final NoOpRejector INSTANCE;

    static {
        NoOpRejector noOpRejector = new NoOpRejector();
        INSTANCE = noOpRejector;
        Class<UninstantiableAnnotation> cls = UninstantiableAnnotation.class;
        // Runs during class initialization, after INSTANCE has been assigned.
        MarkerAnnotation.compose(MarkerAnnotation.create(cls, MarkerAnnotation.withIndex(2, MarkerAnnotation.create(cls, new FieldNameProvider(1)))));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The second argument plays no part in the error.
        throw Errors.create(obj);
    }
}
