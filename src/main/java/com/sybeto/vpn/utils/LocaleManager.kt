/*
 * Stores the chosen UI language in its own preferences and builds contexts whose configuration
 * uses it. Before a read or write, a value is copied once from an older preferences file.
 * setNewLocale writes both files so that they stay the same.
 */
package com.sybeto.vpn.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import androidx.core.content.edit
import com.sybeto.vpn.App
import java.util.Locale

object LocaleManager {

    private const val PREFS = "app_locale_v1"
    private const val KEY = "language"
    private const val LEGACY_PREFS = "SETTINGS_7"
    private const val LEGACY_KEY = "language"

    private fun migrateLegacyLanguage(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Migration happens only while the new key is absent. Once a value is copied, including
        // the "system" default, it never runs again.
        if (prefs.contains(KEY)) return

        val legacyPrefs = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE)
        val legacyLanguage = legacyPrefs.getString(LEGACY_KEY, null)?.takeIf { it.isNotEmpty() } ?: "system"

        prefs.edit(commit = true) { putString(KEY, legacyLanguage) }
    }

    fun getCurrentLanguage(context: Context? = null): String {
        // If no context is passed and App.instance throws, the result is "system" and no migration
        // is done.
        val appContext = context ?: try {
            App.instance
        } catch (e: Exception) {
            return "system"
        }
        migrateLegacyLanguage(appContext)
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, "system")
            ?.takeIf { it.isNotEmpty() } ?: "system"
    }

    fun setLocale(context: Context): Context {
        val currentLanguage = getCurrentLanguage(context)
        return createLocalizedContext(context, currentLanguage)
    }

    fun setNewLocale(context: Context, language: String): Context {
        migrateLegacyLanguage(context)
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit(commit = true) { putString(KEY, language) }

        val legacyPrefs = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE)
        legacyPrefs.edit(commit = true) { putString(LEGACY_KEY, language) }

        return createLocalizedContext(context, language)
    }

    private fun createLocalizedContext(context: Context, language: String): Context {
        // "system" and any value other than "en" or "ru", such as "de", both resolve to the
        // device's first system locale.
        val locale = when (language) {
            "en" -> Locale("en")
            "ru" -> Locale("ru")
            "system" -> Resources.getSystem().configuration.locales[0]
            else -> Resources.getSystem().configuration.locales[0]
        }

        // Sets the process-wide default Locale and LocaleList, which changes formatting everywhere
        // in the app, not just in the returned context.
        Locale.setDefault(locale)

        val currentConfig = context.resources.configuration
        val config = Configuration(currentConfig)
        config.setLocale(locale)

        LocaleList.setDefault(LocaleList(locale))
        config.setLocales(LocaleList(locale))

        // The passed context is left unchanged; only the returned context carries the new locale.
        return context.createConfigurationContext(config)
    }
}
