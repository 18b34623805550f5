package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Edits of the "proxy" selector and what routes to it.
 */
object ProxySelectorEditor {
    val preferredTags: List<String> = ProtocolConstants.DEFAULT_PROTOCOLS

    /**
     * The route ends at "proxy", and rules or dns servers that name an outbound the config no
     * longer has are pointed at "proxy".
     */
    fun syncRouting(root: JSONObject) {
        val tags = VpnConfigProvider.collectTags(root.optJSONArray("outbounds") ?: JSONArray())
        if ("proxy" !in tags) return
        val route = root.optJSONObject("route") ?: JSONObject().also { root.put("route", it) }
        route.put("final", "proxy")
        route.optJSONArray("rules")?.let { rules ->
            for (i in 0 until rules.length()) {
                val rule = rules.optJSONObject(i) ?: continue
                val outbound = rule.optString("outbound")
                if (outbound.isNotBlank() && outbound !in tags) rule.put("outbound", "proxy")
            }
        }
        root.optJSONObject("dns")?.optJSONArray("servers")?.let { servers ->
            for (i in 0 until servers.length()) {
                val server = servers.optJSONObject(i) ?: continue
                val detour = server.optString("detour")
                if (detour.isNotBlank() && detour !in tags) server.put("detour", "proxy")
            }
        }
    }

    /**
     * Selector and urltest groups keep only members in [tags]; a default that was dropped becomes
     * the first member left.
     */
    fun retainTags(root: JSONObject, tags: Set<String>) {
        val outbounds = root.optJSONArray("outbounds") ?: return
        for (i in 0 until outbounds.length()) {
            val group = outbounds.optJSONObject(i) ?: continue
            if (group.optString("type") != "selector" && group.optString("type") != "urltest") continue
            val members = group.optJSONArray("outbounds") ?: continue
            val kept = JSONArray()
            for (j in 0 until members.length()) {
                val member = members.optString(j)
                if (member in tags) kept.put(member)
            }
            group.put("outbounds", kept)
            val default = group.optString("default")
            if (default.isNotBlank() && default !in tags) {
                if (kept.length() > 0) group.put("default", kept.optString(0)) else group.remove("default")
            }
        }
    }
}
