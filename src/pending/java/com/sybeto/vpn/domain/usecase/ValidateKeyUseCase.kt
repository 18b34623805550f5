/*
 * Checks a user key in one of two ways: it must be exactly five digits, or it must be a vless key.
 * A vless key is turned into an outbound and placed before the template's outbounds, and
 * Libbox.checkConfig must accept the resulting JSON. Any exception from parsing or checking
 * returns false.
 */
package com.sybeto.vpn.domain.usecase

import com.sybeto.vpn.utils.configTemplate
import com.sybeto.vpn.utils.vlessToOutbounds

import io.nekohasekai.libbox.Libbox

import org.json.JSONArray
import org.json.JSONObject

class ValidateKeyUseCase() {
     fun isFiveDigitCode(key: String): Boolean =
        Regex("^\\d{5}$").matches(key)

    suspend fun isVlessKeyValid(key: String): Boolean = try {
        val configJson = JSONObject(configTemplate)
        val outboundJson = key.vlessToOutbounds(
            usingEndpoint = false,
            endpointOutboundJson = null,
        )

        val outbounds = configJson.getJSONArray("outbounds")
        configJson.remove("outbounds")
        val newOutbounds = JSONArray()

        // The key's outbound goes first, and the template outbounds follow it in their original
        // order.
        newOutbounds.put(outboundJson)
        for (i in 0 until outbounds.length()) {
            newOutbounds.put(outbounds.getJSONObject(i))
        }

        configJson.put("outbounds", newOutbounds)
        Libbox.checkConfig(configJson.toString())
        true
    } catch (ex: Exception) {
        false
    }
}
