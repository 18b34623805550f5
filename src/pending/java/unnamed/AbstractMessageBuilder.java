/*
 * Base for cloneable message builders; subclasses create new builders and merge from a coded
 * stream with a registry, or from a byte string.
 */
package unnamed;

public abstract class AbstractMessageBuilder implements Cloneable, wm4 {
    public xf0 unknownFields = xf0.X;

    public abstract r1 newBuilderForType();

    public abstract AbstractMessageBuilder mergeFrom(pz0 codedInputStream, ud2 extensionRegistryLite) throws hh3;

    public abstract AbstractMessageBuilder mergeFromByteString(xv2 message);
}
