package unnamed

/**
 * The tag prefixes of the per-server protocol outbounds ("trojan-out-", "hysteria-out-" ...).
 */
object ServerTagPrefixes {
    val all: List<String> = ProxyProtocols.PROTOCOL_NAMES.map { "$it-out-" }
}
