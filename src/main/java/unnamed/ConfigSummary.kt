package unnamed

/**
 * What the diagnostics log keeps of the config the engine was started with.
 */
data class ConfigSummary(
    val outbounds: List<OutboundInfo>,
    val selectorDefault: String?,
    val routeFinal: String?,
    val inbounds: List<String>,
    val tunMtu: Int?,
    val tunStack: String?,
    val dns: List<String>,
) : OutboundLookup {
    fun outbound(tag: String): OutboundInfo? = outbounds.firstOrNull { it.tag == tag }

    override fun find(tag: String): OutboundInfo? = outbound(tag)
}
