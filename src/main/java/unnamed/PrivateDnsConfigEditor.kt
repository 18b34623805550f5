/*
 * Adds a route rule that sends tcp port 853 to the "proxy" outbound, at most once, and reports
 * through DotRulesResult whether it was added or why not.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

sealed interface DotRulesResult

data object DotRulesAdded : DotRulesResult

data class DotRulesSkipped(val reason: String) : DotRulesResult

/**
 * Android's Private DNS speaks DNS-over-TLS on tcp/853; these rules send it through "proxy" like
 * the rest of the traffic.
 */
object PrivateDnsConfigEditor {
    fun addDotRules(root: JSONObject): DotRulesResult {
        val tags = VpnConfigProvider.collectTags(root.optJSONArray("outbounds") ?: JSONArray())
        if ("proxy" !in tags) return DotRulesSkipped("no proxy outbound")
        // A missing route object is not created here, so such a config is left untouched.
        val route = root.optJSONObject("route") ?: return DotRulesSkipped("no route")
        val rules = route.optJSONArray("rules") ?: JSONArray().also { route.put("rules", it) }
        for (i in 0 until rules.length()) {
            // Any rule on port 853 counts as present, whatever its outbound.
            if (rules.optJSONObject(i)?.optInt("port") == 853) return DotRulesSkipped("already present")
        }
        rules.put(JSONObject().put("network", "tcp").put("port", 853).put("outbound", "proxy"))
        return DotRulesAdded
    }
}
