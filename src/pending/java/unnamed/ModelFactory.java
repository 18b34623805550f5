/*
 * Creates a model descriptor from a proto message, a string and two type bounds.
 */
package unnamed;

public interface ModelFactory {
    ModelDescriptor create(ProtoMessage3 protoMessage3, String str, TypeBound typeBound, TypeBound typeBound2);
}
