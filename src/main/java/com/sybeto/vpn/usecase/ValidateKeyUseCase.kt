/*
 * Checks whether pasted text holds a single trojan or vless key and whether that key can be used.
 * The extract functions pull one URL out of free text and throw "MULTIPLE_KEYS" when there is more
 * than one. Each validity check first requires user info, host, an explicit port and the
 * protocol's query parameters. It then builds an outbound from the URL, puts it ahead of the
 * template's outbounds and has Libbox check the whole config. If any part of that deeper check
 * throws, the answer comes from the field-only format check.
 */
package com.sybeto.vpn.usecase

import android.net.Uri
import com.sybeto.vpn.App
import com.sybeto.vpn.bg.BoxService
import io.nekohasekai.libbox.Libbox
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ProxyConfigs
import java.util.regex.Pattern

class ValidateKeyUseCase @javax.inject.Inject constructor() {

    private fun hasCoreFields(uri: Uri): Boolean {
        val user  = uri.userInfo
        val host  = uri.host
        return !(user.isNullOrBlank() || host.isNullOrBlank() || uri.port <= 0)
    }

    fun extractTrojanUrl(text: String): String? {
        val matches = "trojan://[^\\s]+".toRegex().findAll(text).toList()
        return when {
            matches.isEmpty() -> null
            // Two or more keys cause a throw rather than a null result, so callers must catch this
            // to tell "too many keys" apart from "no key".
            matches.size > 1  -> throw IllegalArgumentException("MULTIPLE_KEYS")
            else              -> matches.first().value
        }
    }

    /**
     * Same rules as extractTrojanUrl, applied to the vless scheme.
     */
    fun extractVlessUrl(text: String): String? {
        val matches = "vless://[^\\s]+".toRegex().findAll(text).toList()
        return when {
            matches.isEmpty() -> null
            matches.size > 1  -> throw IllegalArgumentException("MULTIPLE_KEYS")
            else              -> matches.first().value
        }
    }

    /**
     * Needs exactly five digits 0-9 with nothing around them: "12345" passes, while "1234",
     * "123456" and " 12345" fail.
     */
    fun isFiveDigitCode(key: String): Boolean =
        Pattern.compile("^\\d{5}$").matcher(key).matches()

    fun isVlessKeyValid(key: String): Boolean {
        return try {
            val uri = Uri.parse(key)
            // These early returns give false directly; only a thrown exception leads to the format
            // fallback.
            if (!hasCoreFields(uri)) return false
            if (uri.getQueryParameter("sni").isNullOrBlank()) return false
            if (uri.getQueryParameter("pbk").isNullOrBlank()) return false

            // If Libbox cannot be initialized, the result is false and no format fallback is
            // tried.
            if (!BoxService.ensureLibboxInitialized(App.instance)) return false

            val template = JSONObject(ProxyConfigs.readConfigTemplate())

            // Defaults used when the URL omits them: security "reality" and fingerprint "chrome"
            // (a blank fp also counts as missing). short_id may stay null.
            val security = uri.getQueryParameter("security") ?: "reality"
            val user = uri.userInfo ?: error("reality URL needs user-id")
            val port = uri.port
            val host = uri.host.orEmpty()
            val serverName = uri.getQueryParameter("sni")
            val pbk = uri.getQueryParameter("pbk")
            val fingerprint = uri.getQueryParameter("fp")?.takeIf { it.isNotBlank() } ?: "chrome"
            val shortId = uri.getQueryParameter("short_id")

            val outbound = ProxyConfigs.buildOutbound(user, port, host, serverName, pbk, fingerprint, security, shortId, "vless")

            // The key's outbound goes first, followed by the template's own outbounds
            val originalOutbounds: JSONArray = template.getJSONArray("outbounds")

            // Removing the array and putting a new one keeps the key's outbound at index 0, ahead
            // of the template's entries in their original order.
            template.remove("outbounds")
            val resultArray = JSONArray()
            resultArray.put(outbound)
            for (i in 0 until originalOutbounds.length()) {
                resultArray.put(originalOutbounds.getJSONObject(i))
            }

            template.put("outbounds", resultArray)

            val finalConfig = template.toString()

            // Rejection is reported by a throw, which the catch below turns into the field-only
            // check.
            Libbox.checkConfig(finalConfig)
            true
        } catch (_: Exception) {
            // A key whose built config is rejected, or whose template cannot be read, still
            // returns true here if its fields pass the basic check.
            isBasicVlessFormatValid(key)
        }
    }

    fun isTrojanKeyValid(key: String): Boolean {
        return try {
            val uri = Uri.parse(key)
            if (!hasCoreFields(uri)) return false
            if (uri.getQueryParameter("sni").isNullOrBlank()) return false

            if (!BoxService.ensureLibboxInitialized(App.instance)) return false

            val template = JSONObject(ProxyConfigs.readConfigTemplate())

            // Trojan defaults to "tls" security, and unlike vless it needs no pbk.
            val security = uri.getQueryParameter("security") ?: "tls"
            val user = uri.userInfo ?: error("trojan URL needs password")
            val port = uri.port
            val host = uri.host.orEmpty()
            val serverName = uri.getQueryParameter("sni")
            // The public key is passed only for reality security; with the "tls" default it is
            // null even if the URL carries pbk.
            val pbk = if (security == "reality") uri.getQueryParameter("pbk") else null
            val fingerprint = uri.getQueryParameter("fp")?.takeIf { it.isNotBlank() } ?: "chrome"
            val shortId = uri.getQueryParameter("short_id")

            val outbound = ProxyConfigs.buildOutbound(user, port, host, serverName, pbk, fingerprint, security, shortId, "trojan")

            // The key's outbound goes first, followed by the template's own outbounds
            val originalOutbounds: JSONArray = template.getJSONArray("outbounds")

            template.remove("outbounds")
            val resultArray = JSONArray()
            resultArray.put(outbound)
            for (i in 0 until originalOutbounds.length()) {
                resultArray.put(originalOutbounds.getJSONObject(i))
            }

            template.put("outbounds", resultArray)

            val finalConfig = template.toString()

            Libbox.checkConfig(finalConfig)
            true
        } catch (_: Exception) {
            isBasicTrojanFormatValid(key)
        }
    }

    /**
     * Repeats the field checks from isVlessKeyValid without building a config, and turns any parse
     * error into false.
     */
    private fun isBasicVlessFormatValid(key: String): Boolean {
        return try {
            val uri = Uri.parse(key)
            hasCoreFields(uri) &&
            !uri.getQueryParameter("sni").isNullOrBlank() &&
            !uri.getQueryParameter("pbk").isNullOrBlank()
        } catch (_: Exception) { false }
    }

    private fun isBasicTrojanFormatValid(key: String): Boolean {
        return try {
            val uri = Uri.parse(key)
            hasCoreFields(uri) &&
            !uri.getQueryParameter("sni").isNullOrBlank()
        } catch (_: Exception) { false }
    }
}
