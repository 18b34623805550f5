/*
 * Applies and removes the RU-bypass pieces of a parsed config in place: tun inbounds get an
 * exclude_package list, rules sending the geosite-ru and geoip-ru rule sets direct are put first
 * in the route and dns rules, and matching local rule-set entries are added. Bypass rules are
 * recognised only by the rule sets they name, so calling resetRules before the add methods keeps a
 * rebuilt config from collecting duplicates. removeBypass undoes all three parts. Missing route,
 * rules and rule_set containers are created, except that addDnsRules does nothing without a dns
 * object.
 */
package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.utils.UserSettingsHelper
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The RU-bypass part of the config: Russian apps stay outside the tunnel, and Russian domains
 * (rule set geosite-ru, from rule-set/ru-domains.json) and addresses (geoip-ru) go direct.
 */
object RuBypassConfigEditor {
    /**
     * A rule whose rule_set array names either tag counts as a bypass rule and is removed, even if
     * it names other sets too.
     */
    private val ruleSetTags = setOf("geosite-ru", "geoip-ru")

    /** Drops the bypass rules a config already holds, so they are not added twice. */
    fun resetRules(root: JSONObject) {
        root.optJSONObject("route")?.optJSONArray("rules")?.let { removeBypassRules(it) }
        root.optJSONObject("dns")?.optJSONArray("rules")?.let { removeBypassRules(it) }
    }

    /** Drops every bypass entry: the rules, the rule sets and the excluded apps. */
    fun removeBypass(root: JSONObject) {
        resetRules(root)
        root.optJSONObject("route")?.optJSONArray("rule_set")?.let { sets ->
            for (i in sets.length() - 1 downTo 0) {
                // Removing from the end keeps the indexes of entries not yet visited valid.
                if (sets.optJSONObject(i)?.optString("tag") in ruleSetTags) sets.remove(i)
            }
        }
        tunInbounds(root).forEach { it.remove("exclude_package") }
    }

    /** Excludes the known and the stored Russian apps from the tun; returns their count. */
    fun addAppPackages(root: JSONObject): Int {
        // Entries are trimmed, blanks and duplicates dropped, and the app's own package filtered
        // out so it is never excluded from its own tunnel; the returned count is of distinct
        // names.
        val packages = (KnownPackageNames.appPackages + UserSettingsHelper.getRuBannedApps(App.instance))
            .map { it.trim() }
            .filter { it.isNotEmpty() && it != App.instance.packageName }
            .distinct()
        // Each tun inbound gets the same list, replacing any earlier one; with no tun inbound
        // nothing changes, but the count is still returned.
        tunInbounds(root).forEach { inbound ->
            inbound.put("exclude_package", JSONArray(packages))
        }
        return packages.size
    }

    fun addDomainRules(root: JSONObject) {
        prependRule(routeRules(root), JSONObject().put("rule_set", JSONArray().put("geosite-ru")).put("outbound", "direct"))
    }

    fun addIpRules(root: JSONObject) {
        prependRule(routeRules(root), JSONObject().put("rule_set", JSONArray().put("geoip-ru")).put("outbound", "direct"))
    }

    fun addDnsRules(root: JSONObject) {
        val dns = root.optJSONObject("dns") ?: return
        val rules = dns.optJSONArray("rules") ?: JSONArray().also { dns.put("rules", it) }
        prependRule(rules, JSONObject().put("rule_set", JSONArray().put("geosite-ru")).put("server", "dns-direct"))
    }

    fun routeRuleSets(root: JSONObject): JSONArray {
        val route = root.optJSONObject("route") ?: JSONObject().also { root.put("route", it) }
        return route.optJSONArray("rule_set") ?: JSONArray().also { route.put("rule_set", it) }
    }

    /** Adds the local rule set installed under files/rule-set, unless it is already listed. */
    fun addRuleSet(ruleSets: JSONArray, tag: String) {
        for (i in 0 until ruleSets.length()) {
            if (ruleSets.optJSONObject(i)?.optString("tag") == tag) return
        }
        val dir = File(App.instance.filesDir, "rule-set")
        // Only geoip-ru maps to the binary geoip-ru.srs; any other tag, geosite-ru included, gets
        // the source-format ru-domains.json.
        val (format, file) = if (tag == "geoip-ru") "binary" to "geoip-ru.srs" else "source" to "ru-domains.json"
        ruleSets.put(
            JSONObject()
                .put("tag", tag)
                .put("type", "local")
                .put("format", format)
                .put("path", File(dir, file).absolutePath),
        )
    }

    private fun routeRules(root: JSONObject): JSONArray {
        val route = root.optJSONObject("route") ?: JSONObject().also { root.put("route", it) }
        return route.optJSONArray("rules") ?: JSONArray().also { route.put("rules", it) }
    }

    private fun prependRule(rules: JSONArray, rule: JSONObject) {
        // JSONArray has no insert, so the array is emptied and refilled with the new rule first:
        // rules [A, B] become [new, A, B] in the same array object, which stays attached to its
        // parent.
        val existing = (0 until rules.length()).map { rules.opt(it) }
        while (rules.length() > 0) rules.remove(0)
        rules.put(rule)
        existing.forEach { rules.put(it) }
    }

    private fun removeBypassRules(rules: JSONArray) {
        for (i in rules.length() - 1 downTo 0) {
            val sets = rules.optJSONObject(i)?.optJSONArray("rule_set") ?: continue
            if ((0 until sets.length()).any { sets.optString(it) in ruleSetTags }) rules.remove(i)
        }
    }

    private fun tunInbounds(root: JSONObject): List<JSONObject> {
        val inbounds = root.optJSONArray("inbounds") ?: return emptyList()
        return (0 until inbounds.length())
            .mapNotNull { inbounds.optJSONObject(it) }
            .filter { it.optString("type") == "tun" }
    }
}
