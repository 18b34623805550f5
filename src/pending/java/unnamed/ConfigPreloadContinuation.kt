/*
 * Two suspend extensions: one fills FirebaseConfigCache's resolvedIps from a remote fetch bounded
 * by fetchTimeoutMs, falling back to defaults; the other copies a ClipboardViewModel's selected
 * text and can collapse the selection.
 */
package unnamed

import com.sybeto.vpn.utils.FileLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun FirebaseConfigCache.preloadConfigs() {
    try {
        FileLogger.i("FirebaseConfigCache", "Preloading all Firebase configs...")
        // Defaults go in first so they stay in effect if the fetch fails or times out.
        applyDefaults()

        val shouldFetch = isCacheExpired()
        // null when the fetch does not finish within fetchTimeoutMs
        val fetched = withTimeoutOrNull(fetchTimeoutMs.milliseconds) {
            FirebaseConfigCache.fetchRemoteConfig(shouldFetch)
        } ?: false

        if (shouldFetch && fetched) {
            // The fetch time is recorded only when a fetch was requested and it succeeded.
            markFetchTime()
        }

        if (fetched) {
            for (key in defaultValues.keys) {
                // Each key has its own try, so one failure is logged and the loop continues.
                try {
                    // A blank fetched value falls back to the default, then to an empty string,
                    // which the next check skips.
                    val value = getDecryptedConfig(key).takeUnless { it.isBlank() } ?: defaultValues[key] ?: ""
                    if (value.isNotBlank()) {
                        resolvedIps[key] = CacheEntry(value, System.currentTimeMillis())
                        FileLogger.d("FirebaseConfigCache", "Preloaded: $key")
                    }
                } catch (e: Exception) {
                    FileLogger.w("FirebaseConfigCache", "Failed to preload $key: ${e.message}")
                }
            }

            val currentIp = getDecryptedConfig("app_ip").takeUnless { it.isBlank() }
            currentIp?.let { storeResolvedIp(it) }

            FileLogger.i("FirebaseConfigCache", "Preload completed successfully")
        } else {
            FileLogger.w("FirebaseConfigCache", "Preload timed out, using defaults")
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being logged.
        throw e
    } catch (e: Exception) {
        FileLogger.e("FirebaseConfigCache", e)
    }
}

internal suspend fun ClipboardViewModel.copyAndNotify(showToast: Boolean) {
    // A collapsed selection has no text to copy.
    if (currentState().selection.isCollapsed) return
    clipboard?.setClipEntry(currentState().selectedText().toClipEntry())
    if (showToast) {
        // collapse the selection to its end after copying
        val message = currentState().selection.end.let { offset ->
            ClipboardViewModel.createState(currentState().text, selectionRangeOf(offset, offset))
        }
        // For a selection 3..8 the new state selects 8..8, and lastSelection is kept in step.
        onStateChange(message)
        lastSelection = message.selection
        setHandleState(SelectionHandleState.None)
    }
}
