package unnamed

/**
 * One outbound of the running config as the diagnostics log describes it.
 */
data class OutboundInfo(
    val tag: String,
    val type: String,
    val server: String?,
    val serverPort: Int?,
    val chips: List<String>,
) {
    /** "tag (type host:port)", or "tag (type)" for groups. */
    val name: String
        get() = "$tag ($type${server?.let { " $it${serverPort?.let { port -> ":$port" }.orEmpty()}" }.orEmpty()})"

    fun describe(): String = if (chips.isEmpty()) name else "$name ${chips.joinToString(" ")}"
}
