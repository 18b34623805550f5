package unnamed

/**
 * Reads the markers a stored key carries. Request only needs the noapi marker, which makes the
 * HTTP API calls answer 999 as if the API were unreachable.
 */
object KeyParser {
    class ParsedKey(val simulateNoApi: Boolean)

    fun parse(key: String?): ParsedKey =
        ParsedKey(simulateNoApi = key.orEmpty().contains("noapi", ignoreCase = true))
}
