/*
 * Writes objects to an output stream in the protobuf wire format, taking each field number from
 * the Marker annotation on its field descriptor. Values are dispatched by runtime type: strings,
 * byte arrays, numbers and booleans are written directly, collections and maps recurse, and other
 * types go to the per-class encoder maps or to the fallback encoder. Nested messages are encoded
 * twice, once into a counting stream to learn their length and once into the real stream, by
 * swapping the shared output field. Encoders must therefore produce the same bytes on both passes.
 * A skip-default flag drops zero, empty and zero-length values.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufDataEncoder implements EncoderContext {
    /**
     * One reusable writer handed to every objectEncoders entry. Its field, written flag and skip
     * flag are reset just before each use.
     */
    public final DeferredWriter deferredWriter;
    public final Consumer2 fallbackEncoder;
    public final HashMap objectEncoders;
    /**
     * Not final because encodeNested temporarily replaces it with a counting stream and then
     * restores it. Every write goes through this field, which is how the measuring pass captures
     * nested output.
     */
    public OutputStream output;
    public final HashMap valueEncoders;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors for a map entry's key and value, carrying field numbers 1 and 2.
     */
    public static final FieldDescriptor keyField = new FieldDescriptor("key", CollectionUtils.unmodifiableMap(MapFactory.createMap(Marker.class, new ProtobufConfig(1))));
    public static final FieldDescriptor valueField = new FieldDescriptor("value", CollectionUtils.unmodifiableMap(MapFactory.createMap(Marker.class, new ProtobufConfig(2))));
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(2);

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, Consumer2 consumer2) {
        this.deferredWriter = new DeferredWriter(this, 2);
        this.output = byteArrayOutputStream;
        this.valueEncoders = hashMap;
        this.objectEncoders = hashMap2;
        this.fallbackEncoder = consumer2;
    }

    @Override
    public final EncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final EncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        encodeInt(fieldDescriptor, z ? 1 : 0, true);
        return this;
    }

    @Override
    public final EncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public final EncoderContext addDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
        encodeDouble(fieldDescriptor, d, true);
        return this;
    }

    @Override
    public final EncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        // Zero is always skipped here, since there is no skip flag. The value uses wire type 0
        // with a 64-bit varint, so a negative long takes ten bytes.
        if (j != 0) {
            int tag = fieldTag(fieldDescriptor);
            writeVarint32(tag << 3);
            writeVarint64(j);
        }
        return this;
    }

    public final void encodeDouble(FieldDescriptor fieldDescriptor, double d, boolean z) throws IOException {
        if (!z || d != 0.0d) {
            int tag = fieldTag(fieldDescriptor);
            // Wire type 1 means eight little-endian bytes follow the key. For field 3 the key byte
            // is (3<<3)|1 = 25.
            writeVarint32((tag << 3) | 1);
            this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
        }
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean z) throws IOException {
        if (!z || i != 0) {
            int tag = fieldTag(fieldDescriptor);
            writeVarint32(tag << 3);
            // Written as a 32-bit varint. For example, 300 becomes the bytes 0xAC 0x02.
            writeVarint32(i);
        }
    }

    /**
     * A null value writes nothing, and z is the skip-default flag. Collection elements and map
     * entries are encoded with z false, so every element, even a zero or empty one, is written
     * under the same field number.
     */
    public final void encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        ValueEncoder valueEncoder;
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                // Wire type 2 writes the key, then the UTF-8 byte length, then the bytes. The
                // length counts bytes, not chars, so "hi" in field 1 becomes 0x0A 0x02 'h' 'i'.
                if (!z || charSequence.length() != 0) {
                    byte[] bytes = charSequence.toString().getBytes(UTF_8);
                    int tag = fieldTag(fieldDescriptor);
                    writeVarint32((tag << 3) | 2);
                    writeVarint32(bytes.length);
                    this.output.write(bytes);
                    return;
                }
                return;
            } else if (obj instanceof Collection) {
                for (Object obj2 : (Collection) obj) {
                    encodeObject(fieldDescriptor, obj2, false);
                }
                return;
            } else if (obj instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    // Each map entry becomes one nested message under this field number.
                    encodeNested(mapEntryEncoder, fieldDescriptor, entry, false);
                }
                return;
            } else {
                if (obj instanceof Double) {
                    encodeDouble(fieldDescriptor, ((Double) obj).doubleValue(), z);
                    return;
                } else if (obj instanceof Float) {
                    float floatValue = ((Float) obj).floatValue();
                    if (!z || floatValue != 0.0f) {
                        int tag2 = fieldTag(fieldDescriptor);
                        writeVarint32((tag2 << 3) | 5);
                        this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                        return;
                    }
                    return;
                } else if (obj instanceof Number) {
                    // Any other Number, such as Integer, Long or Short, is widened to long and
                    // written as a 64-bit varint.
                    long longValue = ((Number) obj).longValue();
                    if (!z || longValue != 0) {
                        int tag3 = fieldTag(fieldDescriptor);
                        writeVarint32(tag3 << 3);
                        writeVarint64(longValue);
                        return;
                    }
                    return;
                } else if (obj instanceof Boolean) {
                    encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, z);
                    return;
                } else if (!(obj instanceof byte[])) {
                    // Lookups use the exact runtime class, valueEncoders first and objectEncoders
                    // second, so a subclass needs its own entry. Enums are written with the skip
                    // flag forced on, so a value or ordinal of 0 is always omitted.
                    Consumer2 consumer2 = (Consumer2) this.valueEncoders.get(obj.getClass());
                    if (consumer2 != null) {
                        encodeNested(consumer2, fieldDescriptor, obj, z);
                        return;
                    }
                    valueEncoder = (ValueEncoder) this.objectEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        DeferredWriter deferredWriter2 = this.deferredWriter;
                        deferredWriter2.written = false;
                        deferredWriter2.tagInfo = fieldDescriptor;
                        deferredWriter2.skipDefault = z;
                        valueEncoder.encode(obj, deferredWriter2);
                        return;
                    } else if (obj instanceof EnumLike) {
                        encodeInt(fieldDescriptor, ((EnumLike) obj).intValue(), true);
                        return;
                    } else if (obj instanceof Enum) {
                        encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
                        return;
                    } else {
                        encodeNested(this.fallbackEncoder, fieldDescriptor, obj, z);
                        return;
                    }
                } else {
                    byte[] bArr = (byte[]) obj;
                    if (!z || bArr.length != 0) {
                        int tag4 = fieldTag(fieldDescriptor);
                        writeVarint32((tag4 << 3) | 2);
                        writeVarint32(bArr.length);
                        this.output.write(bArr);
                    }
                    return;
                }
            }
        }
    }

    /**
     * The encoder runs once against a counting stream while output is swapped, and the finally
     * block restores output even if encoding throws. Then the key and the measured length are
     * written, and the encoder runs again for real. With z set, a message that encodes to zero
     * bytes is left out entirely; without it, an empty message still emits its key and a length of
     * 0.
     */
    public final void encodeNested(Consumer2 consumer2, FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        CountingOutputStream countingOutputStream = new CountingOutputStream(2);
        countingOutputStream.bytesWritten = 0L;
        long bytesWritten;
        try {
            // First pass only measures the encoded length of the nested message.
            OutputStream outputStream = this.output;
            this.output = countingOutputStream;
            try {
                consumer2.encode(obj, this);
            } finally {
                this.output = outputStream;
            }
            bytesWritten = countingOutputStream.bytesWritten;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        countingOutputStream.close();
        if (z && bytesWritten == 0L) {
            return;
        }
        int tag = fieldTag(fieldDescriptor);
        writeVarint32((tag << 3) | 2);
        writeVarint64(bytesWritten);
        consumer2.encode(obj, this);
    }

    /**
     * The field number comes from the Marker annotation, which must be a ProtobufConfig. A
     * descriptor without one throws EncodingException.
     */
    public static int fieldTag(FieldDescriptor fieldDescriptor) {
        Marker marker = (Marker) fieldDescriptor.getAnnotation(Marker.class);
        if (marker != null) {
            return ((ProtobufConfig) marker).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * Emits seven bits per byte, lowest group first, and sets the high bit on every byte but the
     * last. For example, 300 has low seven bits 44, giving 44|128 = 0xAC, and the remaining
     * 300>>>7 = 2 gives 0x02.
     */
    public final void writeVarint32(int i) throws IOException {
        int i2;
        while (true) {
            int i3 = i & 127;
            i2 = i >>> 7;
            if (i2 != 0) {
                this.output.write(i3 | 128);
                i = i2;
            } else {
                this.output.write(i3);
                return;
            }
        }
    }

    /**
     * Uses the same scheme over 64 bits. The int cast matters only for taking the low seven bits
     * at each step.
     */
    public final void writeVarint64(long j) throws IOException {
        long j2;
        while (true) {
            int i = ((int) j) & 127;
            j2 = j >>> 7;
            if (j2 != 0) {
                this.output.write(i | 128);
                j = j2;
            } else {
                this.output.write(i);
                return;
            }
        }
    }
}
