package unnamed

/**
 * Reads the markers a key carries in its name (the part after '#'): "debug" promotes the hysteria
 * outbound in debuggable builds, "hysteria" restricts the config to hysteria, "noapi" simulates an
 * unreachable backend. Markers are separate words, matched ignoring case.
 */
object KeyParser {
    class KeyFlags(
        @JvmField val isDebug: Boolean,
        @JvmField val hysteriaOnly: Boolean,
        @JvmField val simulateNoApi: Boolean,
    )

    @JvmStatic
    fun parse(key: String?): KeyFlags {
        val words = key.orEmpty().substringAfter('#', "").lowercase()
            .split(Regex("[^a-z0-9]+")).toSet()
        return KeyFlags("debug" in words, "hysteria" in words, "noapi" in words)
    }
}
