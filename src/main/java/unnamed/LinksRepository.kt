/*
 * Reads link strings from a Remote Config cache and picks the bot, help, key or cabinet link from
 * them. The bot, help and key getters each call fetchLinks, which resolves all four link keys on
 * every call before one entry is picked. getCabinetLink resolves only its own key. The key link
 * also depends on the app's language setting, with the system locale as the fallback.
 */
package unnamed

import android.content.res.Resources
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.LocaleManager

class LinksRepository(val firebaseConfigCache: FirebaseConfigCache) {

    suspend fun getBotLink(): String {
        val links = fetchLinks()
        // Callers get a non-null string; a missing entry yields an empty string.
        val selectedLink = links["bot"] ?: ""
        FileLogger.i("LinksRepository", "Bot link selected: $selectedLink")
        return selectedLink
    }

    suspend fun getHelpLink(): String {
        val links = fetchLinks()
        val selectedLink = links["help"] ?: ""
        FileLogger.i("LinksRepository", "Help link selected: $selectedLink")
        return selectedLink
    }

    suspend fun getKeyLink(): String {
        val links = fetchLinks()
        val isRu = isRussian()
        // Russian users get the value of getkey_link; every other language gets getkey_white_link.
        val keyToUse = if (isRu) "getkey" else "getkey_white"
        val selectedLink = links[keyToUse] ?: ""
        FileLogger.i("LinksRepository", "Get key link selected (isRussian=${isRussian()}, key=$keyToUse): $selectedLink")
        return selectedLink
    }

    suspend fun getCabinetLink(): String {
        val link = resolveLink("cabinet_link")
        FileLogger.i("LinksRepository", "Cabinet domain selected: $link")
        return link
    }

    suspend fun fetchLinks(): Map<String, String> {
        val links = mapOf(
            "bot" to resolveLink("bot_link"),
            "help" to resolveLink("help_link"),
            "getkey" to resolveLink("getkey_link"),
            "getkey_white" to resolveLink("getkey_white_link")
        )
        FileLogger.i("LinksRepository", "Resolved links from Remote Config: $links")
        return links
    }

    suspend fun resolveLink(key: String): String {
        // A value of only whitespace trims to an empty string, so it counts as blank.
        val fetched = firebaseConfigCache.fetchRemoteValue(key).trim()
        if (fetched.isNotBlank()) {
            FileLogger.d("LinksRepository", "Remote Config key '$key' resolved to: $fetched")
            return fetched
        }

        FileLogger.w("LinksRepository", "Remote Config key '$key' is blank")
        // No default replaces a blank value; the trimmed blank string is returned as it is.
        return fetched
    }

    companion object {
        fun isRussian(): Boolean {
            val language = LocaleManager.getCurrentLanguage(AppContextProvider.get())
            // An explicit app language wins over the system locale, so a Russian system with the
            // app set to "en" returns false.
            if (language == "ru") return true
            if (language == "en") return false
            // Any other setting follows the system locale
            return Resources.getSystem().configuration.locales[0].language == "ru"
        }
    }
}
