/*
 * Holds the app's key-value settings in one preferences file, using the get, set and edit helpers
 * inherited from Preferences. Nullable strings are stored as an empty string and read back as
 * null, several strings fall back to a default when empty, and the last working server index uses
 * -1 to mean none. Three fields form a cached config: its text, the time it was stored and the
 * UUID it was built for. isConfigCacheValid checks them together and invalidateConfigCache clears
 * them together. Two reset methods write default values in a single edit. The language property is
 * passed through to LocaleManager and is not stored under a key here.
 */
package com.sybeto.vpn.data.repository

import com.sybeto.vpn.utils.LocaleManager
import com.sybeto.vpn.utils.Preferences

import unnamed.AppContextProvider

/**
 * Centralized settings manager backed by SharedPreferences.
 */
object Settings : Preferences(AppContextProvider.get(), "SETTINGS_7") {

    var vlessAvo: Boolean
        get() = get("vlessAvo", false)
        set(value) = set("vlessAvo", value)
    /**
     * Setting null writes an empty string, and an empty string reads back as null, so null and
     * empty cannot be told apart.
     */
    var vlessKey: String?
        get() = get("vlessKey", "").ifEmpty { null }
        set(value) = set("vlessKey", value ?: "")
    var uuidIp: String?
        get() = get("uuidIp", "").ifEmpty { null }
        set(value) = set("uuidIp", value ?: "")
    /**
     * Reads 443 until a value is written.
     */
    var port: Int
        get() = get("port", 443)
        set(value) = set("port", value)
    var ip: String?
        get() = get("ip", "").ifEmpty { null }
        set(value) = set("ip", value ?: "")
    /**
     * Writing an empty string does not clear the field; the getter returns the fallback again, as
     * it does for pbk and fp.
     */
    var sni: String
        get() = get("sni", "").ifEmpty { "yahoo.com" }
        set(value) = set("sni", value)
    var pbk: String
        get() = get("pbk", "").ifEmpty { "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw" }
        set(value) = set("pbk", value)
    var fp: String
        get() = get("fp", "").ifEmpty { "chrome" }
        set(value) = set("fp", value)
    var security: String?
        get() = get("security", "").ifEmpty { null }
        set(value) = set("security", value ?: "")

    // Authentication fields
    var ref: String?
        get() = get("ref", "").ifEmpty { null }
        set(value) = set("ref", value ?: "")
    var key: String?
        get() = get("key", "").ifEmpty { null }
        set(value) = set("key", value ?: "")
    var keyIsOurs: Boolean
        get() = get("keyIsOurs", false)
        set(value) = set("keyIsOurs", value)
    var uuid: String?
        get() = get("uuid", "").ifEmpty { null }
        set(value) = set("uuid", value ?: "")
    var shortId: String?
        get() = get("shortId", "").ifEmpty { null }
        set(value) = set("shortId", value ?: "")
    var userId: String?
        get() = get("userId", "").ifEmpty { null }
        set(value) = set("userId", value ?: "")

    var deviceId: String?
        get() = get("deviceId", "").ifEmpty { null }
        set(value) = set("deviceId", value ?: "")

    var domain: String?
        get() = get("domain", "").ifEmpty { null }
        set(value) = set("domain", value ?: "")

    var secret: String?
        get() = get("secret", "").ifEmpty { null }
        set(value) = set("secret", value ?: "")

    var connectionSettings: String?
        get() = get("connectionSettings", "").ifEmpty { null }
        set(value) = set("connectionSettings", value ?: "")

    var activeServerIndex: Int
        get() = get("activeServerIndex", 0)
        set(value) = set("activeServerIndex", value)
    /**
     * Any negative stored value reads as null: a stored 2 reads 2, and -1 or -5 read null. Setting
     * null writes -1.
     */
    var lastWorkingServerIndex: Int?
        get() {
            val index = get("lastWorkingServerIndex", -1)
            return if (index >= 0) index else null
        }
        set(value) = set("lastWorkingServerIndex", value ?: -1)

    // Per-network server scores
    var wifiServerScores: String?
        get() = get("wifiServerScores", "").ifEmpty { null }
        set(value) = set("wifiServerScores", value ?: "")
    var cellularServerScores: String?
        get() = get("cellularServerScores", "").ifEmpty { null }
        set(value) = set("cellularServerScores", value ?: "")

    // Config file cache
    var cachedConfigFile: String?
        get() = get("cachedConfigFile", "").ifEmpty { null }
        set(value) = set("cachedConfigFile", value ?: "")
    /**
     * A value of 0 or less means no cache time is recorded.
     */
    var configFileTimestamp: Long
        get() = get("configFileTimestamp", 0L)
        set(value) = set("configFileTimestamp", value)
    /**
     * isConfigCacheValid compares this field with uuid, not with secret.
     */
    var cachedConfigSecret: String? // Track secret used for cached config
        get() = get("cachedConfigSecret", "").ifEmpty { null }
        set(value) = set("cachedConfigSecret", value ?: "")

    // Configurable referral link domain
    var refLinkDomain: String
        get() = get("refLinkDomain", "").ifEmpty { "https://referral.example" }
        set(value) = set("refLinkDomain", value)

    // App language preference
    var language: String
        get() = LocaleManager.getCurrentLanguage(AppContextProvider.get())
        set(value) {
            // The setter only forwards to LocaleManager, and the getter asks it for the current
            // language, so neither reset method affects this value.
            LocaleManager.setNewLocale(AppContextProvider.get(), value)
        }

    // Cache is invalid if secret changed or cache is missing or too old (5 minutes default)
    fun isConfigCacheValid(maxAgeMs: Long = 5 * 60 * 1000L): Boolean {
        // A null stored value and a null uuid are equal, so this check passes when both are unset.
        if (cachedConfigSecret != uuid) return false
        if (cachedConfigFile.isNullOrEmpty()) return false
        if (configFileTimestamp <= 0) return false
        // With the default of 300000 ms and a timestamp of 1000, a current time of 301000 gives an
        // age of 300000, which is still valid, while 301001 is not. A timestamp in the future
        // gives a negative age, which passes.
        val age = System.currentTimeMillis() - configFileTimestamp
        return age <= maxAgeMs
    }

    /**
     * Each field is cleared through its own setter, and each one alone would make
     * isConfigCacheValid return false.
     */
    fun invalidateConfigCache() {
        cachedConfigFile = null
        configFileTimestamp = 0L
        cachedConfigSecret = null
    }

    /**
     * All writes happen in one edit block and store the same values the getters treat as defaults:
     * empty strings read back as null, and -1 reads back as a null index. refLinkDomain and
     * language are not written.
     */
    fun clearAllSettings() {
        edit {
            putBoolean("vlessAvo", false)
            putString("vlessKey", "")
            putString("uuidIp", "")
            putInt("port", 443)
            putString("ip", "")
            putString("sni", "yahoo.com")
            putString("pbk", "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw")
            putString("fp", "chrome")
            putString("security", "")
            putBoolean("isOurs", false)
            putString("ref", "")
            putString("key", "")
            putBoolean("keyIsOurs", false)
            putString("uuid", "")
            putString("shortId", "")
            putString("userId", "")
            putString("deviceId", "")
            putString("domain", "")
            putString("secret", "")
            putString("connectionSettings", "")
            putInt("activeServerIndex", 0)
            putInt("lastWorkingServerIndex", -1)
            putString("wifiServerScores", "")
            putString("cellularServerScores", "")
            putString("cachedConfigFile", "")
            putLong("configFileTimestamp", 0L)
            putString("cachedConfigSecret", "")
        }
    }

    /**
     * The connection fields are reset to the same values as in clearAllSettings. Server indices,
     * scores and the config cache are left as they are.
     */
    fun clearOldSettings() {
        edit {
            putBoolean("vlessAvo", false)
            putString("vlessKey", "")
            putString("uuidIp", "")
            putInt("port", 443)
            putString("ip", "")
            putString("sni", "yahoo.com")
            putString("pbk", "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw")
            putString("fp", "chrome")
            putString("security", "")
            putBoolean("isOurs", false)
            // Keep auth data: ref, key, keyIsOurs, uuid, shortId, userId, domain, secret, etc.
        }
    }
}
