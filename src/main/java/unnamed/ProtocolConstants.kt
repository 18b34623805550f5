package unnamed

/**
 * Tags of the generated config: the single-server protocol outbounds, and the per-server urltest
 * groups ("server-1", "server-2" ...).
 */
object ProtocolConstants {
    @JvmField
    val DEFAULT_PROTOCOLS: List<String> = listOf("trojan-out", "hysteria-out", "snell-out")

    /**
     * Outbounds every multi-outbound config carries besides the protocol ones; the template
     * already holds direct, block and dns, so none are added here.
     */
    const val DEFAULT_OUTBOUNDS_JSON = "[]"

    @JvmStatic
    fun groupTag(serverIndex: Int): String = "server-${serverIndex + 1}"
}
