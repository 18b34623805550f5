/*
 * Decodes a value from a decoder and exposes the descriptor it reads against.
 */
package unnamed;

public interface ValueDeserializer {
    Object deserialize(ValueDecoder input);

    LabelProvider getDescriptor();
}
