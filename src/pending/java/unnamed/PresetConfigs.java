/*
 * Four shared constant entries, one for each pairing of a null or shared style source with the
 * flag set to false or true.
 */
package unnamed;

public abstract class PresetConfigs {
    public static final ConfigEntry defaultUnbounded = new ConfigEntry(null, false);
    public static final ConfigEntry defaultBounded = new ConfigEntry(null, true);
    public static final ConfigEntry sharedUnbounded = new ConfigEntry(StyleSource.SHARED, false);
    public static final ConfigEntry sharedBounded = new ConfigEntry(StyleSource.SHARED, true);
}
