/*
 * Refreshes the locally stored bypass lists of app packages and domains from Firebase Realtime
 * Database, at most once per 24 hours. refresh checks the key flag and the last-refresh timestamp,
 * then fetches each list through fetchWithRetry, which calls fetchTargets up to three times. It
 * appends the results plus the KnownPackageNames lists to the stored settings, re-filters and
 * deduplicates the whole stored lists, and records the refresh time. The companion functions do
 * the parsing and filtering used both when fetching and when re-filtering.
 */
package unnamed

import android.content.Context

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

class RuBypassTargetsUpdater(
    val settings: VpnSettingsRepository,
) {
    /**
     * Created on first use only; Kotlin's default lazy is synchronized, so concurrent fetches
     * share one instance.
     */
    val databaseLazy = lazy { FirebaseDatabase.getInstance() }

    /**
     * Any Throwable from reading or parsing is logged and becomes an empty list, so callers cannot
     * tell a failure from an empty node.
     */
    suspend fun fetchTargets(target: RuBypassTargetType): List<String> {
        return try {
            val tag = "RuBypassTargetsUpdater"
            val reference = databaseLazy.value.reference.child(target.path)
            // One-shot read of the reference; the snapshot is fully loaded before it is parsed.
            val snapshot = reference.get().await()
            val out = extractTargets(snapshot, target)

            // These three children feed only the log line; a missing child reads as null, logged
            // as -1 for version and as empty text for updatedAt.
            val version = snapshot.child("version").getValue(Long::class.java)
            val updatedAt = snapshot.child("updated_at").getValue(String::class.java).orEmpty()
            val declaredCount = snapshot.child("count").getValue(Int::class.java)
            FileLogger.d(
                tag,
                "${target.name} RTDB snapshot: fetched=${out.size}, declaredCount=$declaredCount, version=${version ?: -1}, updatedAt=$updatedAt",
            )

            out
        } catch (t: Throwable) {
            FileLogger.w("RuBypassTargetsUpdater", "RTDB ${target.name} fetch failed: ${t.message}")
            emptyList()
        }
    }

    /**
     * Returns the first non-empty result, otherwise the last empty one; waits are 500 ms after
     * attempt 0 and 1000 ms after attempt 1.
     */
    suspend fun fetchWithRetry(target: RuBypassTargetType): List<String> {
        val maxRetries = 3
        var lastResult: List<String> = emptyList()
        for (attempt in 0 until maxRetries) {
            val result = fetchTargets(target)
            lastResult = result
            if (result.isNotEmpty()) {
                FileLogger.d("RuBypassTargetsUpdater", "${target.name} success on attempt ${attempt + 1}: count=${result.size}")
                return result
            }
            FileLogger.w("RuBypassTargetsUpdater", "${target.name} empty result on attempt ${attempt + 1}")
            // Skips the wait after the third and final attempt, since no further fetch follows.
            if (attempt < 2) {
                val delayMs = 500L * (attempt + 1)
                delay(delayMs)
            }
        }
        return lastResult
    }

    companion object {
        fun extractTargets(
            snapshot: DataSnapshot,
            target: RuBypassTargetType,
        ): List<String> {
            // Read the target's own node when it exists, otherwise the children of the whole snapshot
            val targetSnapshot = snapshot.child(target.nodeKey)
            // hasChildren is false for a missing or leaf node, in which case the top-level
            // children are read instead.
            val source = if (targetSnapshot.hasChildren()) targetSnapshot else snapshot
            return source.children
                .mapNotNull { child -> child.getValue(String::class.java) }
                .asSequence()
                .filter { value -> isValidTarget(value, target) }
                .map { value ->
                    when (target) {
                        // Trimming happens before distinct, so " com.app " and "com.app" collapse
                        // into one entry.
                        RuBypassTargetType.Apps -> value.trim()
                        // Example: " example.com. " becomes "example.com", so it deduplicates
                        // against "example.com".
                        RuBypassTargetType.Domains -> value.trim().removeSuffix(".")
                    }
                }
                .distinct()
                .toList()
        }

        fun isValidTarget(
            value: String,
            target: RuBypassTargetType,
        ): Boolean {
            val trimmed = value.trim()

            // Checks the trimmed value, so inner spaces still fail below while surrounding ones do
            // not.
            if (trimmed.isBlank()) return false
            if (isErrorCode(trimmed)) return false

            return when (target) {
                // An app entry needs a dot and no space: "com.app" passes, "app" fails.
                RuBypassTargetType.Apps -> trimmed.contains(".") && !trimmed.contains(" ")
                RuBypassTargetType.Domains -> !trimmed.contains(" ")
            }
        }

        /**
         * Rejects the five listed HTTP status strings so that they are not stored as targets.
         */
        fun isErrorCode(value: String): Boolean {
            val trimmed = value.trim()

            return trimmed == "400" ||
                trimmed == "403" ||
                trimmed == "404" ||
                trimmed == "500" ||
                trimmed == "429"
        }
    }

    /** The start-up refresh of the lists. */
    suspend fun update() = refresh("startup", AppContextProvider.get())

    suspend fun refresh(
        tag: String,
        context: Context,
    ) {
        // When keyIsOurs is false, nothing is fetched and the timestamp is left untouched.
        if (!settings.keyIsOurs) {
            FileLogger.d("RuBypassTargetsUpdater", "Skip refresh($tag): non-exampleco key")
            return
        }

        val lastRefreshMs = UserSettingsHelper.getRuBypassLastRefreshMs(context)
        val now = System.currentTimeMillis()
        val timeSinceLastRefresh = now - lastRefreshMs
        // The window is 86,400,000 ms. Example: 5.5 h since the last refresh logs "5h ago, next in
        // ~18h", because integer division floors both values.
        if (timeSinceLastRefresh < 24 * 3600 * 1000) {
            val hours = timeSinceLastRefresh / 3_600_000
            val nextHours = (24 * 3600 * 1000 - timeSinceLastRefresh) / 3_600_000
            FileLogger.d(
                "RuBypassTargetsUpdater",
                "Skip refresh($tag): last refresh ${hours}h ago, next in ~${nextHours}h",
            )
            return
        }

        FileLogger.d("RuBypassTargetsUpdater", "Refresh start ($tag): source=FirebaseRTDB")

        // The fetches run one after the other. The timestamp below is written even if both come
        // back empty.
        val apiApps = fetchWithRetry(RuBypassTargetType.Apps)
        val apiDomains = fetchWithRetry(RuBypassTargetType.Domains)

        // The before lists are read only for the size change in the final log.
        val beforeApps = UserSettingsHelper.getRuBannedApps(context)
        val beforeDomains = UserSettingsHelper.getRuBannedDomains(context)

        UserSettingsHelper.appendRuBannedApps(context, KnownPackageNames.appPackages + apiApps)
        UserSettingsHelper.appendRuBannedDomains(context, KnownPackageNames.webDomains + apiDomains)

        // The whole stored list is re-filtered, including earlier entries, and the set call below
        // replaces it.
        val afterApps =
            (
                UserSettingsHelper
                    .getRuBannedApps(context)
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .filterNot { isErrorCode(it) }
                    .filter { isValidTarget(it, RuBypassTargetType.Apps) }
            ).distinct()
        val afterDomains =
            (
                UserSettingsHelper
                    .getRuBannedDomains(context)
                    .map { it.trim() }
                    .map { it.removeSuffix(".") }
                    .filter { it.isNotBlank() }
                    .filterNot { isErrorCode(it) }
                    .filter { isValidTarget(it, RuBypassTargetType.Domains) }
            ).distinct()

        UserSettingsHelper.setRuBannedApps(context, afterApps)
        UserSettingsHelper.setRuBannedDomains(context, afterDomains)

        // Stamped only after both lists are saved.
        UserSettingsHelper.setRuBypassLastRefreshMs(context, System.currentTimeMillis())
        FileLogger.i(
            "RuBypassTargetsUpdater",
            "Updated banned targets ($tag): apiApps=${apiApps.size}, apiDomains=${apiDomains.size}, " +
                "storedApps=${beforeApps.size}->${afterApps.size}, storedDomains=${beforeDomains.size}->${afterDomains.size}",
        )
    }
}
