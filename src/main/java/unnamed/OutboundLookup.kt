package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Finds outbounds by tag.
 */
interface OutboundLookup {
    fun find(tag: String): OutboundInfo?

    companion object {
        /** Outbound types that carry traffic to a server. */
        val proxyTypes = setOf("vless", "trojan", "hysteria2", "hysteria", "snell", "shadowsocks", "vmess", "tuic")

        fun findByTag(outbounds: JSONArray, tag: String): JSONObject? =
            (0 until outbounds.length())
                .asSequence()
                .mapNotNull { outbounds.optJSONObject(it) }
                .firstOrNull { it.optString("tag") == tag }
    }
}
