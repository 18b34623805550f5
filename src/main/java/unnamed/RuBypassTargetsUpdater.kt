package unnamed

import android.content.Context

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository

import kotlinx.coroutines.delay

class RuBypassTargetsUpdater(
    val settings: VpnSettingsRepository,
) {
    /**
     * Resolved on first use and reused for every fetch.
     */
    val databaseLazy = c69.h(z95(8))

    /**
     * Never throws: any failure is logged and becomes an empty list, so callers cannot tell a
     * failed read from an empty node.
     */
    suspend fun fetchTargets(target: RuBypassTargetType): List<String> {
        return try {
            val tag = "RuBypassTargetsUpdater"
            val reference = (databaseLazy.getValue() as ti2).a().a(target.path)
            // One-shot read of the reference, run on the repo's executor and completed through a task
            val repo = reference.a
            val taskSource = xc7()
            val readTask = j0(repo, reference, taskSource, repo, 3)
            (((repo.i as jk1).g as ay0).Y as zs).execute(readTask)
            // Blocks until the read task started above completes, so the snapshot is fully loaded
            // before it is parsed.
            val snapshot = zu8.a(taskSource.a) as cj1
            val out = extractTargets(snapshot, target)

            // These metadata fields only feed the log; a missing version is logged as -1.
            val version = snapshot.a("version").b(Long::class.java)
            val updatedAt = snapshot.a("updated_at").b(String::class.java).orEmpty()
            val declaredCount = snapshot.a("count").b(Int::class.java)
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
     * Makes up to 3 attempts, waiting 500 ms after the first empty result and 1000 ms after the
     * second, with no wait after the last. If all three are empty, the empty list is returned.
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
            if (attempt < 2) {
                val delayMs = 500L * (attempt + 1)
                delay(delayMs)
            }
        }
        return lastResult
    }

    companion object {
        fun extractTargets(
            snapshot: cj1,
            target: RuBypassTargetType,
        ): List<String> {
            // Read the target's own node when it exists, otherwise the children of the whole snapshot
            val targetSnapshot = snapshot.a(target.nodeKey)
            // A missing or empty target node falls back to the whole snapshot's children.
            val source = if (!targetSnapshot.a.X.isEmpty()) targetSnapshot else snapshot
            return (source.a as Iterable<hv4>)
                .mapNotNull { child ->
                    source.b.a(child.a.X)
                    yh1.b(String::class.java, ua3.d(child.b).X.getValue()) as String?
                }
                .asSequence()
                .filter { value -> isValidTarget(value, target) }
                .map { value ->
                    when (target) {
                        RuBypassTargetType.Apps -> b37.o0(value).toString()
                        RuBypassTargetType.Domains -> b37.Q(b37.o0(value).toString(), ".")
                    }
                }
                .distinct()
                .toList()
        }

        fun isValidTarget(
            value: String,
            target: RuBypassTargetType,
        ): Boolean {
            val trimmed = b37.o0(value).toString()

            if (trimmed.isBlank()) return false
            // A value equal to one of these status strings after trimming is never accepted as a
            // target.
            if (isErrorCode(trimmed)) return false

            return when (target) {
                RuBypassTargetType.Apps -> b37.v(trimmed, ".", false) && !b37.v(trimmed, " ", false)
                RuBypassTargetType.Domains -> !b37.v(trimmed, " ", false)
            }
        }

        fun isErrorCode(value: String): Boolean {
            val trimmed = b37.o0(value).toString()

            return trimmed == "400" ||
                trimmed == "403" ||
                trimmed == "404" ||
                trimmed == "500" ||
                trimmed == "429"
        }
    }

    suspend fun refresh(
        tag: String,
        context: Context,
    ) {
        // Refresh runs only when the repository reports its own key.
        if (!settings.getKeyIsOurs()) {
            FileLogger.d("RuBypassTargetsUpdater", "Skip refresh($tag): non-exampleco key")
            return
        }

        val lastRefreshMs = UserSettingsHelper.getRuBypassLastRefreshMs(context)
        val now = System.currentTimeMillis()
        val timeSinceLastRefresh = now - lastRefreshMs
        // The threshold is 86,400,000 ms. At 5.5 h (19,800,000 ms) it logs "5h ago, next in ~18h",
        // since both values round down. If the clock moved back, the difference is negative and
        // the refresh is skipped.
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

        val apiApps = fetchWithRetry(RuBypassTargetType.Apps)
        val apiDomains = fetchWithRetry(RuBypassTargetType.Domains)

        // These are read before appending and are used only for the before-to-after counts in the
        // log.
        val beforeApps = UserSettingsHelper.getRuBannedApps(context)
        val beforeDomains = UserSettingsHelper.getRuBannedDomains(context)

        // Built-in names are merged with the fetched ones, so an empty fetch still stores the
        // known lists.
        UserSettingsHelper.appendRuBannedApps(context, f01.Y(KnownPackageNames.appPackages, apiApps))
        UserSettingsHelper.appendRuBannedDomains(context, f01.Y(KnownPackageNames.webDomains, apiDomains))

        // Entries that were already stored are re-normalized and re-validated, so invalid older
        // entries are dropped on write-back.
        val afterApps =
            f01.E(
                UserSettingsHelper
                    .getRuBannedApps(context)
                    .map { b37.o0(it).toString() }
                    .filter { it.isNotBlank() }
                    .filterNot { isErrorCode(it) }
                    .filter { isValidTarget(it, RuBypassTargetType.Apps) },
            )
        val afterDomains =
            f01.E(
                UserSettingsHelper
                    .getRuBannedDomains(context)
                    .map { b37.o0(it).toString() }
                    .map { b37.Q(it, ".") }
                    .filter { it.isNotBlank() }
                    .filterNot { isErrorCode(it) }
                    .filter { isValidTarget(it, RuBypassTargetType.Domains) },
            )

        UserSettingsHelper.setRuBannedApps(context, afterApps)
        UserSettingsHelper.setRuBannedDomains(context, afterDomains)

        // Stamped even when both fetches came back empty, which blocks another attempt for 24 h.
        UserSettingsHelper.setRuBypassLastRefreshMs(context, System.currentTimeMillis())
        FileLogger.i(
            "RuBypassTargetsUpdater",
            "Updated banned targets ($tag): apiApps=${apiApps.size}, apiDomains=${apiDomains.size}, " +
                "storedApps=${beforeApps.size}->${afterApps.size}, storedDomains=${beforeDomains.size}->${afterDomains.size}",
        )
    }
}
