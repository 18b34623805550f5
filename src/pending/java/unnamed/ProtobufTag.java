/*
 * Implements the Protobuf annotation interface as a plain object, so a tag can be supplied at
 * runtime. The int encoding is always IntEncoding.DEFAULT, so the tag alone sets equality.
 */
package unnamed;

public final class ProtobufTag implements Protobuf {
    public final int tag;

    public ProtobufTag(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ProtobufTag can be equal. Other implementations of Protobuf with the same
        // tag are rejected.
        if (!(obj instanceof ProtobufTag)) {
            return false;
        }
        ProtobufTag protobufTag = (ProtobufTag) ((Protobuf) obj);
        if (this.tag != protobufTag.tag) {
            return false;
        }
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        // Both sides always use DEFAULT, so this comparison always succeeds and equality rests
        // only on the tag.
        return intEncoding.equals(intEncoding);
    }

    @Override
    public final int hashCode() {
        // Combines fixed constants XORed with the tag and with the encoding's hash. Equal tags
        // therefore always give equal hashes.
        return (0xde0d66 ^ this.tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
