package unnamed

/**
 * The protocols a server slot is offered over, in their default order; an outbound of a slot is
 * tagged "<name>-out-<n>".
 */
object ProxyProtocols {
    @JvmField
    val PROTOCOL_NAMES: List<String> = listOf("trojan", "hysteria", "snell", "xbyte")
}
