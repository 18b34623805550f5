/*
 * Each call returns the same shared SerializerRegistry.INSTANCE rather than a new serializer.
 */
package unnamed;

public final class SerializerProvider {

    public final KSerializer serializer() {
        return SerializerRegistry.INSTANCE;
    }
}
