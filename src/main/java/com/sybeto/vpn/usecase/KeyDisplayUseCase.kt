/*
 * Chooses the text shown for the stored key: for our keys the stored uuid, falling back to the
 * part before "@" in the key, and for other keys that part of the key, or an empty string when no
 * key is stored.
 */
package com.sybeto.vpn.usecase

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository

class KeyDisplayUseCase(private val settings: VpnSettingsRepository) {
    private val TAG = "KeyDisplay"

    private fun getOurKeyDisplay(): String {
        val uuid = settings.uuid?.trim().orEmpty()
        if (uuid.isNotBlank()) return uuid
        return extractUuidFromKey(settings.key.orEmpty())
    }

    private fun getOtherKeyDisplay(): String {
        val key = settings.key
        if (key.isNullOrEmpty()) return ""
        return extractUuidFromKey(key)
    }

    private fun extractUuidFromKey(key: String): String {
        if (key.isBlank()) return ""
        return try {
            val afterProtocol = key.substringAfter("://", key)
            val uuidPart = afterProtocol.substringBefore("@")
            uuidPart.takeIf { it.isNotEmpty() && it != key } ?: key
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
            key
        }
    }

    fun getDisplayKey(): String {
        val keyIsOurs = settings.keyIsOurs
        FileLogger.d(TAG, "getDisplayKey called, keyIsOurs=$keyIsOurs")

        return if (keyIsOurs) {
            getOurKeyDisplay()
        } else {
            getOtherKeyDisplay()
        }
    }
}
