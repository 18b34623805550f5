/*
 * Singleton encoder whose accept always throws the error that ErrorFactory builds from the value.
 * Loading the class also builds a descriptor for EventPayload.
 */
package unnamed;

public final class ErrorThrowingConsumer implements ValueEncoder {
    public static final ErrorThrowingConsumer INSTANCE = new ErrorThrowingConsumer();

    static {
        DescriptorBuilder.build(DescriptorBuilder.of(EventPayload.class, new FieldNameProvider(1)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ErrorFactory.create(value);
    }
}
