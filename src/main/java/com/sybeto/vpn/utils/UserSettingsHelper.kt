/*
 * Stores the user's VPN preferences in one private SharedPreferences file: the per-app selection,
 * the only-selected-apps mode, logging, the RU bypass toggle, the banned app and domain lists with
 * their refresh time, and the Snell-only switch. Lists are saved as JSON array strings and read
 * back by a parser that falls back to an empty list on bad data. The save* methods first write
 * their value and then raise a changed flag synchronously. Readers can check that flag with
 * isSettingsChanged or observe it through listeners registered on the same preferences file.
 */
package com.sybeto.vpn.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONArray

/**
 * Holds no state of its own: each call opens the preferences by name, so any Context works and no
 * initialization order is needed.
 */
object UserSettingsHelper {
    private const val PREFS_NAME = "user_settings"

    private const val KEY_ENABLED_APPS = "enabled_apps"
    private const val KEY_ONLY_SELECTED_APPS = "only_selected_apps"
    private const val KEY_LOGGING_ENABLED = "logging_enabled"
    private const val KEY_RU_BANNED_APPS = "ru_banned_apps"
    private const val KEY_RU_BANNED_DOMAINS = "ru_banned_domains"
    private const val KEY_RU_BYPASS_ENABLED = "ru_bypass_enabled"
    private const val KEY_RU_BYPASS_LAST_REFRESH_MS = "ru_bypass_last_refresh_ms"
    private const val KEY_SETTINGS_CHANGED = "key_settings_changed"
    private const val KEY_SNELL_ONLY_ENABLED = "snell_only_enabled"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getEnabledApps(context: Context): List<String> {
        // Returns an empty list when the key is missing or empty, or when parsing throws;
        // otherwise the entries come back in the order setEnabledApps wrote them.
        val prefs = getPrefs(context)
        // Stored as a JSON array of strings
        val json = prefs.getString(KEY_ENABLED_APPS, "") ?: ""
        if (json.isEmpty()) return emptyList()
        return try {
            val arr = JSONArray(json)
            (0 until arr.length()).map { arr.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun setEnabledApps(context: Context, apps: List<String>) {
        // Replaces the whole list and stores duplicates and blanks exactly as given, unlike
        // appendStringList. The edit is applied asynchronously, so reads in this process see it at
        // once while the disk write may come later.
        val prefs = getPrefs(context)
        // JSONArray takes care of escaping
        val arr = JSONArray()
        apps.forEach { arr.put(it) }
        prefs.edit { putString(KEY_ENABLED_APPS, arr.toString()) }
    }

    fun getOnlySelectedApps(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_ONLY_SELECTED_APPS, false)
    }

    fun setOnlySelectedApps(context: Context, value: Boolean) {
        getPrefs(context).edit { putBoolean(KEY_ONLY_SELECTED_APPS, value) }
    }

    fun getLoggingEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_LOGGING_ENABLED, false)
    }

    fun setLoggingEnabled(context: Context, enabled: Boolean) {
        // The logger is switched immediately as well, so it follows the new value right away and
        // does not wait for a later read of the preference.
        getPrefs(context).edit { putBoolean(KEY_LOGGING_ENABLED, enabled) }
        FileLogger.setEnabled(enabled)
    }

    // RU BANNED LISTS
    private fun getStringList(context: Context, key: String): List<String> {
        // This is the shared reader for the RU lists: a missing, blank (including whitespace-only)
        // or unparsable value yields an empty list, so bad stored data never reaches callers as an
        // exception.
        val prefs = getPrefs(context)
        val json = prefs.getString(key, "") ?: ""
        if (json.isBlank()) return emptyList()
        return runCatching {
            val arr = JSONArray(json)
            (0 until arr.length()).map { arr.getString(it) }
        }.getOrDefault(emptyList())
    }

    private fun setStringList(context: Context, key: String, items: List<String>) {
        // Replaces the stored list wholesale with the items as given, duplicates included.
        val arr = JSONArray()
        items.forEach { arr.put(it) }
        getPrefs(context).edit { putString(key, arr.toString()); }
    }

    private fun appendStringList(context: Context, key: String, items: List<String>) {
        // An empty input returns before any read or write, leaving the stored list untouched.
        // Existing entries keep their order and come first. New items are trimmed, blanks are
        // dropped, and items already present are skipped. Example: stored [a, b] plus [" b ", "c",
        // "  "] becomes [a, b, c].
        if (items.isEmpty()) return
        val set = LinkedHashSet<String>()
        set.addAll(getStringList(context, key))
        set.addAll(items.map { it.trim() }.filter { it.isNotBlank() })
        setStringList(context, key, set.toList())
    }

    // --- RU bypass: toggle + lists + refresh timestamp ---
    fun getRuBypassEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_RU_BYPASS_ENABLED, true) // enabled by default
    }
    fun setRuBypassEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit { putBoolean(KEY_RU_BYPASS_ENABLED, enabled) }
    }

    fun getSnellOnlyEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_SNELL_ONLY_ENABLED, false)
    }
    fun setSnellOnlyEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit { putBoolean(KEY_SNELL_ONLY_ENABLED, enabled) }
    }
    fun getRuBypassLastRefreshMs(context: Context): Long {
        // Returns 0 until a refresh time has been stored; the value is whatever the caller passed
        // to setRuBypassLastRefreshMs.
        return getPrefs(context).getLong(KEY_RU_BYPASS_LAST_REFRESH_MS, 0L)
    }
    fun setRuBypassLastRefreshMs(context: Context, timestampMs: Long) {
        getPrefs(context).edit { putLong(KEY_RU_BYPASS_LAST_REFRESH_MS, timestampMs) }
    }

    fun getRuBannedApps(context: Context): List<String> {
        return getStringList(context, KEY_RU_BANNED_APPS)
    }
    fun setRuBannedApps(context: Context, apps: List<String>) {
        setStringList(context, KEY_RU_BANNED_APPS, apps)
    }
    fun appendRuBannedApps(context: Context, apps: List<String>) {
        // Merges into the existing list instead of replacing it; trimming and de-duplication
        // follow appendStringList.
        appendStringList(context, KEY_RU_BANNED_APPS, apps)
    }

    fun getRuBannedDomains(context: Context): List<String> {
        return getStringList(context, KEY_RU_BANNED_DOMAINS)
    }
    fun setRuBannedDomains(context: Context, domains: List<String>) {
        setStringList(context, KEY_RU_BANNED_DOMAINS, domains)
    }
    fun appendRuBannedDomains(context: Context, domains: List<String>) {
        appendStringList(context, KEY_RU_BANNED_DOMAINS, domains)
    }

    // --- Changes made on the settings screen: saved, and the main screen reconnects with them ---
    fun saveOnlySelectedApps(context: Context, value: Boolean) {
        // The value is written before the flag, so anything reacting to the flag already reads the
        // new mode.
        setOnlySelectedApps(context, value)
        setSettingsChanged(context, true)
        FileLogger.d("ScreenSettings", "Only selected apps mode changed: $value")
    }

    fun saveEnabledApps(context: Context, apps: List<String>) {
        // The old size is read before the overwrite only so the log shows the count change, e.g. 3
        // -> 5.
        val oldSize = getEnabledApps(context).size
        setEnabledApps(context, apps)
        setSettingsChanged(context, true)
        FileLogger.d("ScreenSettings", "VPN app selection updated: $oldSize -> ${apps.size}")
    }

    fun saveRuBypassEnabled(context: Context, enabled: Boolean) {
        // Unlike the other save methods, this one logs nothing.
        setRuBypassEnabled(context, enabled)
        setSettingsChanged(context, true)
    }

    fun setSettingsChanged(context: Context, changed: Boolean) {
        // commit() writes the flag synchronously
        getPrefs(context).edit(commit = true) {
            putBoolean(KEY_SETTINGS_CHANGED, changed)
        }
    }

    fun isSettingsChanged(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_SETTINGS_CHANGED, false)
    }

    fun addOnChangeListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // The listener fires for every key in this file, not only the changed flag, so it must
        // filter by key. SharedPreferences keeps listeners weakly, so the caller must hold a
        // reference and pass the same object to removeOnChangeListener.
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener)
    }

    fun removeOnChangeListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)
    }
}
