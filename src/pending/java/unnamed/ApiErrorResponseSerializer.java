/*
 * Serializes and deserializes ApiErrorResponse as a structure with one optional string element
 * named status. A descriptor is built once in the static block and shared by every call.
 * deserialize reads element indices until the decoder signals the end and records which elements
 * it saw in a bit mask. serialize hands field writing to the response class's own write method.
 */
package unnamed;

import com.sybeto.vpn.api.ApiErrorResponse;

import kotlinx.serialization.internal.GeneratedSerializer;

public final class ApiErrorResponseSerializer implements GeneratedSerializer {
    public static final ApiErrorResponseSerializer INSTANCE;
    private static final LabelProvider descriptor;

    static {
        ApiErrorResponseSerializer apiErrorResponseSerializer = new ApiErrorResponseSerializer();
        INSTANCE = apiErrorResponseSerializer;
        GeneratedSerialDescriptor generatedSerialDescriptor = new GeneratedSerialDescriptor("com.sybeto.vpn.api.ApiErrorResponse", apiErrorResponseSerializer, 1);
        // The true flag marks status as optional, so input without it still decodes.
        generatedSerialDescriptor.addElement("status", true);
        descriptor = generatedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        LabelProvider labelProvider = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(labelProvider);
        int i = 1;
        // Bit 0 records whether status was read; the mask is passed to the response constructor
        // together with the value.
        int seenMask = 0;
        String status = null;
        while (i != 0) {
            int index = compositeDecoder.decodeElementIndex(labelProvider);
            // -1 is the decoder's end-of-structure signal, which ends the read loop.
            if (index == -1) {
                i = 0;
            } else {
                // Only index 0 exists, so any other index is rejected rather than skipped.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                status = compositeDecoder.decodeStringElement(labelProvider, 0);
                seenMask = 1;
            }
        }
        compositeDecoder.endStructure(labelProvider);
        // For input {"status":"x"} this builds the response from mask 1 and "x"; for {} it builds
        // it from mask 0 and null.
        return new ApiErrorResponse(seenMask, status, null);
    }

    @Override
    public final LabelProvider getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ApiErrorResponse apiErrorResponse = (ApiErrorResponse) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(apiErrorResponse, "value");
        LabelProvider labelProvider = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(labelProvider);
        ApiErrorResponse.write$Self$app_tvRelease(apiErrorResponse, compositeEncoder, labelProvider);
        compositeEncoder.endStructure(labelProvider);
    }
}
