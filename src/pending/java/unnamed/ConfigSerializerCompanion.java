/*
 * Hands out the shared SessionConfigsSerializer instance as a ValueSerializer.
 */
package unnamed;

public final class ConfigSerializerCompanion {
    public final ValueSerializer serializer() {
        return SessionConfigsSerializer.INSTANCE;
    }
}
