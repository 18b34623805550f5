/*
 * Turns JSON from a proxy configuration into short display data. parseOutbounds builds one
 * OutboundInfo per outbound object, with a list of key=value chips; describeInbounds and
 * parseServers reduce each inbound or DNS server to one string; parseStrings is the shared helper
 * that collects non-blank array strings. resolveChain walks next-hop names from a primary tag
 * through a caller-supplied suspend lookup, and describeChain formats such a list. Every parser
 * returns an empty list for null input and skips entries that are not JSON objects. Keys are read
 * through org.json's opt methods, so a missing key gives a default instead of an exception.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

internal object OutboundParser {
    val RESERVED_TAGS = setOf("direct", "block", "dns")

    // "path=a -> b -> c | <name of the last outbound, or its tag>"
    fun describeChain(lookup: OutboundLookup?, chain: List<String>): String {
        // An empty chain gives "n/a". A null lookup, a failed find or a null name falls back to
        // the raw tag, so chain [proxy, hk] with hk named HK gives "path=proxy -> hk | HK".
        val last = chain.lastOrNull() ?: return "n/a"
        val terminal = lookup?.find(last)?.name ?: last
        val path = chain.joinToString(" -> ")
        return "path=$path | $terminal"
    }

    // Follows next hops from the last entry until a hop is missing, blank or repeated, or five entries are collected.
    suspend fun resolveChain(
        primary: String,
        nextHop: suspend (String) -> String?,
    ): List<String> {
        val chain = mutableListOf(primary)
        // Growth is allowed while the size is at most four, so the list peaks at five. Example:
        // A→B and B→A stop at [A, B] because A is already in the chain.
        while (chain.size <= 4) {
            val name = chain.last()
            val next = nextHop(name) ?: break
            if (next.isBlank() || next in chain) break
            chain += next
        }
        return chain
    }

    fun parseOutbounds(outbounds: JSONArray?): List<OutboundInfo> {
        if (outbounds == null) return emptyList()
        return buildList<OutboundInfo> {
            for (i in 0 until outbounds.length()) {
                val outbound = outbounds.optJSONObject(i) ?: continue
                with(outbound) {
                    val type = optString("type")
                    val chips = mutableListOf<String>().apply {
                        // Selector and urltest groups get member and probe chips; every other type
                        // gets transport and TLS chips, in the order the adds run.
                        when (type) {
                            "selector", "urltest" -> {
                                val members = parseStrings(optJSONArray("outbounds"))
                                add("members=[${members.joinToString(", ")}]")
                                // optString returns "" for an absent key, so the blank check drops
                                // missing options instead of emitting "default=".
                                optString("default").takeIf { it.isNotBlank() }?.let { add("default=$it") }
                                optString("interval").takeIf { it.isNotBlank() }?.let { add("interval=$it") }
                                optString("url").takeIf { it.isNotBlank() }?.let { add("url=$it") }
                                // The has check keeps an absent tolerance from showing as 0; a
                                // tolerance of 50 gives "tolerance=50ms".
                                if (has("tolerance")) add("tolerance=${optInt("tolerance")}ms")
                            }
                            else -> {
                                optString("flow").takeIf { it.isNotBlank() }?.let { add("flow=$it") }
                                optString("network").takeIf { it.isNotBlank() }?.let { add("network=$it") }
                                optString("packet_encoding").takeIf { it.isNotBlank() }?.let { add("packet_encoding=$it") }
                                optString("mode").takeIf { it.isNotBlank() }?.let { add("mode=$it") }
                                // opt prints the raw value, so a number and a string both appear
                                // as written.
                                if (has("version")) add("version=${opt("version")}")
                                optJSONObject("obfs")?.optString("type")?.takeIf { it.isNotBlank() }?.let { add("obfs=$it") }
                                if (has("up_mbps")) add("up_mbps=${opt("up_mbps")}")
                                if (has("down_mbps")) add("down_mbps=${opt("down_mbps")}")
                                optJSONObject("transport")?.optString("type")?.takeIf { it.isNotBlank() }?.let { add("transport=$it") }
                                if (optJSONObject("multiplex")?.optBoolean("enabled", false) == true) add("multiplex=on")
                                // TLS chips appear only when tls.enabled is true; an enabled
                                // reality block turns "tls=on" into "tls=reality".
                                optJSONObject("tls")?.takeIf { it.optBoolean("enabled", false) }?.let { tls ->
                                    val reality = tls.optJSONObject("reality")?.optBoolean("enabled", false) == true
                                    buildList<String> {
                                        add(if (reality) "tls=reality" else "tls=on")
                                        tls.optString("server_name").takeIf { it.isNotBlank() }?.let { add("sni=$it") }
                                        tls.optJSONObject("utls")?.takeIf { it.optBoolean("enabled", false) }
                                            ?.optString("fingerprint")?.takeIf { it.isNotBlank() }?.let { add("utls=$it") }
                                        // Members join with ", " but ALPN joins with a bare comma,
                                        // e.g. "alpn=h2,http/1.1".
                                        parseStrings(tls.optJSONArray("alpn")).takeIf { it.isNotEmpty() }
                                            ?.let { add("alpn=${it.joinToString(",")}") }
                                        if (tls.optBoolean("insecure", false)) add("insecure=true")
                                    }.let { addAll(it) }
                                }
                            }
                        }
                    }
                    // A blank server becomes null, and a missing or non-positive port (default -1)
                    // becomes null.
                    add(
                        OutboundInfo(
                            tag = optString("tag"),
                            type = type,
                            server = optString("server").takeIf { it.isNotBlank() },
                            serverPort = optInt("server_port", -1).takeIf { it > 0 },
                            chips = chips,
                        )
                    )
                }
            }
        }
    }

    fun describeInbounds(inbounds: JSONArray?): List<String> {
        if (inbounds == null) return emptyList()
        return buildList {
            for (i in 0 until inbounds.length()) {
                val inbound = inbounds.optJSONObject(i) ?: continue
                // {"type":"mixed","listen_port":2080} gives "mixed:2080"; without a positive port,
                // just "mixed".
                val port = inbound.optInt("listen_port", -1).takeIf { it > 0 }
                add("${inbound.optString("type")}${port?.let { ":$it" }.orEmpty()}")
            }
        }
    }

    fun parseServers(dns: JSONObject?): List<String> {
        val servers = dns?.optJSONArray("servers") ?: return emptyList()
        return buildList {
            for (i in 0 until servers.length()) {
                val it = servers.optJSONObject(i) ?: continue
                val tag = it.optString("tag")
                // The address falls back to the server key. An entry is kept if either part is
                // non-blank, so tag "local" with no address gives "local=".
                val address = it.optString("address").ifBlank { it.optString("server") }
                if (tag.isNotBlank() || address.isNotBlank()) add("$tag=$address")
            }
        }
    }

    fun parseStrings(array: JSONArray?): List<String> {
        if (array == null) return emptyList()
        return buildList {
            for (i in 0 until array.length()) {
                // optString converts non-string entries to text; blank and missing entries are
                // dropped.
                array.optString(i).takeIf { it.isNotBlank() }?.let { add(it) }
            }
        }
    }
}
