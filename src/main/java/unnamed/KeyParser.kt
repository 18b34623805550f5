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

    private const val OWN_KEY_NAME = "provider.example"
    private const val DEFAULT_PBK = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"

    /** Reads a vless link's own-key marker and the user id, device id, pbk and flow it carries. */
    @JvmStatic
    fun parseKey(link: String?): KeyInfo {
        val text = link.orEmpty().trim()
        val query = text.substringAfter('?', "").substringBefore('#')
            .split('&').mapNotNull { part -> part.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }.toMap()
        return KeyInfo(
            enabled = text.substringAfter('#', "").contains(OWN_KEY_NAME),
            value1 = query["user_id"]?.takeIf { it.isNotBlank() },
            value2 = query["device_id"]?.takeIf { it.isNotBlank() },
            value3 = !query["pbk"].isNullOrBlank(),
            value4 = !query["flow"].isNullOrBlank(),
        )
    }

    @JvmStatic
    fun parseKeyInfo(key: String?): KeyInfo = parseKey(key)

    /** The provider's own vless link for these values (the reverse of [parseKey]). */
    @JvmStatic
    fun buildLink(
        uuid: String,
        host: String,
        shortId: String?,
        userId: String?,
        deviceId: String?,
        usePublicKey: Boolean,
        useFlow: Boolean,
    ): String = buildString {
        append("vless://").append(uuid).append('@').append(host).append(":443?security=reality&sni=yahoo.com")
        if (usePublicKey) append("&pbk=").append(DEFAULT_PBK)
        if (useFlow) append("&flow=xtls-rprx-vision")
        if (!shortId.isNullOrBlank()) append("&short_id=").append(shortId)
        if (!userId.isNullOrBlank()) append("&user_id=").append(userId)
        if (!deviceId.isNullOrBlank()) append("&device_id=").append(deviceId)
        append('#').append(OWN_KEY_NAME)
    }

    fun buildKey(
        uuid: String,
        ip: String,
        shortId: String?,
        userId: String?,
        deviceId: String?,
        usePublicKey: Boolean,
        useFlow: Boolean,
    ): String = buildLink(uuid, ip, shortId, userId, deviceId, usePublicKey, useFlow)

    @JvmStatic
    fun parse(key: String?): KeyFlags {
        val words = key.orEmpty().substringAfter('#', "").lowercase()
            .split(Regex("[^a-z0-9]+")).toSet()
        return KeyFlags("debug" in words, "hysteria" in words, "noapi" in words)
    }
}

/**
 * What a key link says about itself: [enabled] when it is one of the provider's own keys (its
 * name is "provider.example"), [value1] the user id, [value2] the device id, [value3] whether it
 * carries a public key, [value4] whether it carries a flow.
 */
class KeyInfo(
    @JvmField val enabled: Boolean,
    @JvmField val value1: String?,
    @JvmField val value2: String?,
    @JvmField val value3: Boolean,
    @JvmField val value4: Boolean,
) {
    val usesPublicKey: Boolean get() = value3
    val usesFlow: Boolean get() = value4
}

/** A proxy as a key or a config describes it, ready to be stored in the settings. */
class ProxyProfile(
    val key: String,
    val uuid: String,
    val ip: String,
    val port: Int,
    val sni: String,
    val pbk: String,
    val fp: String,
    val security: String,
    val shortId: String?,
    val userId: String?,
    val deviceId: String?,
    val domain: String?,
    val secret: String?,
    val keyIsOurs: Boolean,
)
