/*
 * Returns the shared SettingsSerializer instance as a Serializer on every call.
 */
package unnamed;

public final class SettingsSerializerHolder {

    public final Serializer serializer() {
        return SettingsSerializer.INSTANCE;
    }
}
