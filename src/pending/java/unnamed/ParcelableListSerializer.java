/*
 * Serializer for a list of Parcelables that works only with Bundle-backed encoders and decoders.
 * It writes the list straight into the Bundle under the encoder's key and reads it back from the
 * decoder's bundle and key. The generic serialize entry casts to List and delegates to
 * serializeList.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableListSerializer implements ValueSerializer {
    public static final ParcelableListSerializer INSTANCE = new ParcelableListSerializer();
    public static final BuiltDescriptor descriptor = DescriptorFactory.build("kotlin.collections.List<android.os.Parcelable>", new LabelProvider[0]);

    @Override
    public final ArrayList deserialize(ValueDecoder decoder) {
        // Any other decoder is rejected with an IllegalArgumentException naming this descriptor's
        // serial name.
        if (!(decoder instanceof BundleDecoder)) {
            throw new IllegalArgumentException(SerializerErrors.decoderMismatch(descriptor.serialName, decoder).toString());
        }
        BundleDecoder bundleDecoder = (BundleDecoder) decoder;
        return BundleReads.readParcelableList(bundleDecoder.bundle, bundleDecoder.key, KClassFactory.INSTANCE.create(Parcelable.class));
    }

    public final void serializeList(ValueEncoder encoder, List value) {
        ViewUtils.requireParam(value, "value");
        if (!(encoder instanceof BundleEncoder)) {
            throw new IllegalArgumentException(SerializerErrors.encoderMismatch(descriptor.serialName, encoder).toString());
        }
        BundleEncoder bundleEncoder = (BundleEncoder) encoder;
        Bundle bundle = bundleEncoder.bundle;
        String str = bundleEncoder.key;
        ViewUtils.requireParam(str, "key");
        // The list is converted to an ArrayList because putParcelableArrayList takes one.
        bundle.putParcelableArrayList(str, CollectionsExt.toArrayList(value));
    }

    @Override
    public final LabelProvider getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        serializeList(encoder, (List) obj);
    }
}
