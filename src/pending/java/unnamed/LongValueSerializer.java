/*
 * Stateless singleton serializer for long values: decoding asks the decoder for a long, and
 * encoding casts the object to Number and writes its longValue. Both directions share one
 * primitive descriptor, and any Number is accepted on encode, so an Integer 5 is written as 5L.
 */
package unnamed;

public final class LongValueSerializer implements ValueSerializer {
    public static final LongValueSerializer INSTANCE = new LongValueSerializer();
    public static final PrimitiveDescriptor longDescriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeLong();
    }

    @Override
    public final LabelProvider getDescriptor() {
        return longDescriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        long longValue = ((Number) obj).longValue();
        encoder.encodeLong(longValue);
    }
}
