/*
 * Encoder callback that throws for every value it is given. Loading the class first registers,
 * with EncoderSchema, a chain of nested annotations tagged 6, 5, 4, 2 and 1.
 */
package unnamed;

public final class ThrowingHandler2 implements Consumer2 {

    public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

    static {
        EncoderSchema.register(EncoderSchema.annotate(Marker.class,
                EncoderSchema.withTag(6, EncoderSchema.annotate(Marker.class,
                        EncoderSchema.withTag(5, EncoderSchema.annotate(Marker.class,
                                EncoderSchema.withTag(4, EncoderSchema.annotate(Marker.class,
                                        EncoderSchema.withTag(2, EncoderSchema.annotate(Marker.class, new TagAnnotation(1)))))))))));
    }

    @Override
    public final void accept(Object value, Object encoder) {
        throw Errors.unsupported(value);
    }
}
