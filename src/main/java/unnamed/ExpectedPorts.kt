package unnamed

/**
 * Which local listeners the running config declares: the dns inbound, the mixed inbound and the
 * clash api.
 */
data class ExpectedPorts(val dns: Boolean, val mixed: Boolean, val clashApi: Boolean)
