/*
 * Moves legacy VPN settings into a single key string in VpnSettingsRepository. migrate tries six
 * scenarios in fixed order and stops at the first that applies; each writes a vless or trojan key
 * plus keyIsOurs, then resets the old split fields to defaults. Settings.vlessAvo decides whether
 * a key is marked as ours. If none applies, all settings are cleared. needsMigration decides
 * whether migrate is needed at all.
 */
package com.sybeto.vpn.usecase

import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository

class SettingsMigrationUseCase(private val vpnSettings: VpnSettingsRepository) {
    private val TAG = "SettingsMigration"

    private companion object {
        @Deprecated("Legacy default public key")
        const val DEFAULT_PBK = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
    }

    private fun extractUuidFromKey(key: String?): String? {
        if (key.isNullOrEmpty()) return null
        return try {
            val afterProtocol = key.substringAfter("://", key)
            val uuidPart = afterProtocol.substringBefore("@")
            uuidPart.takeIf { it.isNotEmpty() && it != key }
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
            null
        }
    }

    /**
     * All four split connection fields must be present; a port of 0 or below fails the check.
     */
    private fun hasBasicFields(): Boolean {
        return !vpnSettings.uuid.isNullOrEmpty() &&
               !vpnSettings.ip.isNullOrEmpty() &&
               vpnSettings.port > 0 &&
               vpnSettings.sni.isNotEmpty()
    }

    /**
     * A pbk equal to DEFAULT_PBK counts as missing, since applyLegacyFieldsClear writes that value
     * as the reset default.
     */
    private fun hasPbk(): Boolean {
        return vpnSettings.pbk?.isNotEmpty() == true && vpnSettings.pbk != DEFAULT_PBK
    }

    /**
     * Always called after the key is built, because createVlessKey and createTrojanKey read the
     * ip, port, sni and pbk that this overwrites; uuid is kept. These are the same defaults
     * hasLegacySettingsForRestore compares against.
     */
    private fun applyLegacyFieldsClear() {
        Settings.clearOldSettings()
        vpnSettings.port = 443
        vpnSettings.ip = null
        vpnSettings.sni = "yahoo.com"
        vpnSettings.pbk = DEFAULT_PBK
        vpnSettings.fp = "chrome"
        vpnSettings.security = null
    }

    private fun tryMigrateSituation1(): Boolean {
        if (!hasBasicFields() || vpnSettings.security != "tls") return false

        if (!Settings.vlessAvo) return false

        FileLogger.d(TAG, "Migrating: trojan, our key")
        createTrojanKey(isOurs = true)
        applyLegacyFieldsClear()
        return true
    }

    private fun tryMigrateSituation2(): Boolean {
        if (!hasBasicFields() || vpnSettings.security != "reality") return false

        if (!hasPbk()) return false

        if (!Settings.vlessAvo) return false

        FileLogger.d(TAG, "Migrating: vless reality, our key")
        createVlessKey(isOurs = true)
        applyLegacyFieldsClear()
        return true
    }

    /**
     * Takes every record with basic fields when Settings.vlessAvo is false, whatever its security;
     * a vless key is built only for "reality" with a usable pbk, anything else becomes a trojan
     * key.
     */
    private fun tryMigrateSituation3(): Boolean {
        if (!hasBasicFields()) return false

        if (Settings.vlessAvo) return false

        val isVless = vpnSettings.security == "reality" && hasPbk()
        FileLogger.d(TAG, "Migrating: third-party key (${if (isVless) "vless" else "trojan"})")
        if (isVless) {
            createVlessKey(isOurs = false)
        } else {
            createTrojanKey(isOurs = false)
        }
        applyLegacyFieldsClear()
        return true
    }

    /**
     * Checked before scenario 5, so when uuid and Settings.uuidIp are also present the stored
     * Settings.vlessKey is not copied; a new key is built from uuid and uuidIp with port 443, sni
     * "yahoo.com" and DEFAULT_PBK instead.
     */
    private fun tryMigrateSituation4(): Boolean {
        val uuid = vpnSettings.uuid
        val uuidIp = Settings.uuidIp
        val vlessKey = Settings.vlessKey
        if (uuid.isNullOrEmpty() || uuidIp.isNullOrEmpty() || vlessKey.isNullOrEmpty()) return false

        if (!Settings.vlessAvo) return false

        FileLogger.d(TAG, "Migrating: legacy vless with uuidIp")
        val key = "vless://$uuid@$uuidIp:443?security=reality&sni=yahoo.com&pbk=$DEFAULT_PBK&flow=xtls-rprx-vision&#provider.example"
        vpnSettings.key = key
        vpnSettings.keyIsOurs = true
        vpnSettings.uuid = uuid
        applyLegacyFieldsClear()
        return true
    }

    private fun tryMigrateSituation5(): Boolean {
        val vlessKey = Settings.vlessKey
        if (vlessKey.isNullOrEmpty()) return false

        if (!Settings.vlessAvo) return false

        FileLogger.d(TAG, "Migrating: vlessKey, our")
        vpnSettings.key = vlessKey
        vpnSettings.keyIsOurs = true

        // A uuid that cannot be extracted does not stop the migration: the key is still saved and
        // only a warning is logged.
        val uuid = extractUuidFromKey(vlessKey)
        if (!uuid.isNullOrEmpty()) {
            vpnSettings.uuid = uuid
        } else {
            FileLogger.w(TAG, "Failed to extract uuid from key")
        }
        applyLegacyFieldsClear()
        return true
    }

    private fun tryMigrateSituation6(): Boolean {
        val vlessKey = Settings.vlessKey
        if (vlessKey.isNullOrEmpty()) return false

        // Reached only when scenarios 1 to 5 did not apply; a record with basic fields and
        // Settings.vlessAvo false is taken by scenario 3 first.
        if (Settings.vlessAvo) return false

        FileLogger.d(TAG, "Migrating: vlessKey, third-party")
        vpnSettings.key = vlessKey
        vpnSettings.keyIsOurs = false

        val uuid = extractUuidFromKey(vlessKey)
        if (!uuid.isNullOrEmpty()) {
            vpnSettings.uuid = uuid
        } else {
            FileLogger.w(TAG, "Failed to extract uuid from key")
        }
        applyLegacyFieldsClear()
        return true
    }

    private fun createVlessKey(isOurs: Boolean) {
        val uuid = vpnSettings.uuid ?: ""
        val ip = vpnSettings.ip ?: ""
        val port = vpnSettings.port
        val sni = vpnSettings.sni
        val pbk = vpnSettings.pbk
        val domain = if (isOurs) "provider.example" else "na"
        val key = "vless://$uuid@$ip:$port?security=reality&sni=$sni&pbk=$pbk&flow=xtls-rprx-vision&#$domain"
        vpnSettings.key = key
        vpnSettings.keyIsOurs = isOurs
        vpnSettings.uuid = uuid
        if (!isOurs) {
            vpnSettings.ref = null
        }
    }

    private fun createTrojanKey(isOurs: Boolean) {
        val uuid = vpnSettings.uuid ?: ""
        val ip = vpnSettings.ip ?: ""
        val port = vpnSettings.port
        val sni = vpnSettings.sni
        val domain = if (isOurs) "provider.example" else "na"
        val key = "trojan://$uuid@$ip:$port?security=tls&sni=$sni&encryption=none#$domain"
        vpnSettings.key = key
        vpnSettings.keyIsOurs = isOurs
        vpnSettings.uuid = uuid
        if (!isOurs) {
            vpnSettings.ref = null
        }
    }

    /**
     * True when any legacy credential exists or any connection field differs from the defaults
     * written by applyLegacyFieldsClear.
     */
    private fun hasLegacySettingsForRestore(): Boolean {
        val hasCredentials = !Settings.vlessKey.isNullOrEmpty() ||
                !Settings.uuidIp.isNullOrEmpty() ||
                Settings.vlessAvo
        val hasNonDefaultConnection =
            !vpnSettings.uuid.isNullOrEmpty() ||
                !vpnSettings.ip.isNullOrEmpty() ||
                vpnSettings.port != 443 ||
                vpnSettings.sni != "yahoo.com" ||
                !vpnSettings.security.isNullOrEmpty() ||
                vpnSettings.pbk != DEFAULT_PBK

        return hasCredentials || hasNonDefaultConnection
    }

    suspend fun migrate(): Boolean {
        var migrated = false

        // The checks overlap, so order decides the outcome; only the first match runs and at most
        // one scenario changes settings.
        if (tryMigrateSituation1()) migrated = true
        else if (tryMigrateSituation2()) migrated = true
        else if (tryMigrateSituation3()) migrated = true
        else if (tryMigrateSituation4()) migrated = true
        else if (tryMigrateSituation5()) migrated = true
        else if (tryMigrateSituation6()) migrated = true
        else {
            // On this path migrate returns false and the cache is neither invalidated nor
            // force-saved.
            FileLogger.w(TAG, "No migration scenario matched, clearing settings")
            vpnSettings.clearAllSettings()
        }

        if (migrated) {
            vpnSettings.invalidateConfigCache()
            vpnSettings.forceSave()
        }
        return migrated
    }

    /**
     * A non-empty key returns false at once; every scenario writes a key, so a migrated record is
     * not migrated again.
     */
    fun needsMigration(): Boolean {
        if (vpnSettings.key?.isNotEmpty() == true) return false

        if (vpnSettings.uuid?.isNotEmpty() == true) return true

        return hasLegacySettingsForRestore()
    }
}
