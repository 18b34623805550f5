// SuspendLambda and Result.throwOnFailure are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import androidx.compose.runtime.State
import androidx.core.content.edit
import com.sybeto.vpn.bg.ServiceNotification
import com.sybeto.vpn.usecase.ConfigManagerUseCase
import com.sybeto.vpn.utils.FileLogger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Runs one of several small coroutine bodies, chosen by stateIndex, on the given target.
class BackgroundTaskContinuation(
    val target: Any,
    completion: Continuation<Any?>?,
    val stateIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Continuation<*>, Any?> {

    /**
     * The value argument is ignored; each call gets a new instance with the same target and
     * stateIndex, so invocations share no state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BackgroundTaskContinuation(target, completion as Continuation<Any?>, stateIndex)
    }

    /**
     * Creates a fresh instance and runs its body at once with a successful Unit input; p1 does not
     * reach the body.
     */
    override fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        return (create(p1, p2) as BackgroundTaskContinuation).invokeSuspend(Result.success(Unit))
    }

    /**
     * Every branch first rethrows a failed input, and none suspends, so the branch value is
     * returned directly. Casting target to a type that does not match stateIndex throws
     * ClassCastException.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (stateIndex) {
            0 -> {
                result.throwOnFailure()
                (target as ShowableWindow).show()
                Unit
            }
            1 -> {
                result.throwOnFailure()
                (target as PendingAction).perform()
                Unit
            }
            2 -> {
                result.throwOnFailure()
                val cmuc = target as ConfigManagerUseCase
                // Reset first so the flag describes only this attempt; both fallback paths below
                // set it before calling useFallbackConfig.
                cmuc.lastFetchUsedFallback = false
                try {
                    val connectionSettings = cmuc.settings.getConnectionSettings()
                    if (!connectionSettings.isNullOrBlank()) {
                        FileLogger.i(cmuc.TAG, "connection_settings detected, building config locally")
                        val config = (cmuc.configProvider as VpnConfigProvider).buildConfig()
                        cmuc.saveConfig(config)
                        // A locally built config is saved before being returned wrapped as
                        // SuccessResult; the fallback result is returned as useFallbackConfig
                        // gives it.
                        SuccessResult(config)
                    } else {
                        FileLogger.d(cmuc.TAG, "No connection_settings, using fallback template/cache")
                        cmuc.lastFetchUsedFallback = true
                        val fallback = cmuc.useFallbackConfig()
                        fallback
                    }
                } catch (e: Exception) {
                    FileLogger.e(cmuc.TAG, e)
                    FileLogger.w(cmuc.TAG, "Exception during config fetch, attempting fallback template config")
                    cmuc.lastFetchUsedFallback = true
                    try {
                        val fallback = cmuc.useFallbackConfig()
                        fallback
                    } catch (e2: Exception) {
                        FileLogger.e(cmuc.TAG, e2)
                        // Reached only when both the main path and the fallback throw.
                        ErrorResult(500, null)
                    }
                }
            }
            3 -> {
                result.throwOnFailure()
                val cache = target as JournalCache
                // Holding the cache's monitor keeps trim and rebuild from interleaving with other
                // code synchronized on the same cache. The early return leaves invokeSuspend with
                // Unit.
                synchronized(cache) {
                    if (!cache.initialized || cache.closed) return Unit
                    try {
                        cache.trim()
                    } catch (e: IOException) {
                        // A trim failure is only recorded; the rebuild check still runs.
                        cache.trimFailed = true
                    }
                    try {
                        // Example: 1,999 operations skip the rebuild, 2,000 trigger it.
                        if (cache.operationCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.rebuildFailed = true
                        // After a failed rebuild, journalWriter becomes a buffer over
                        // DiscardingSink, so later code still finds a writer.
                        cache.journalWriter = BufferedSinks.buffer(DiscardingSink())
                    }
                }
                Unit
            }
            4 -> {
                result.throwOnFailure()
                val keyHandler = target as KeyHandlerUseCase
                // Settings are cleared and device_id removed before syncIdentity runs, so the sync
                // happens with no stored device_id.
                keyHandler.settings.clearAllSettings()
                val sharedPreferences = AppContext.get().getSharedPreferences("device_prefs", Context.MODE_PRIVATE)!!
                sharedPreferences.edit {
                    remove("device_id")
                }
                (keyHandler.identityManager as DeviceIdentityManager).syncIdentity()
                FileLogger.d("clearKey", "Cleared all settings including deviceId")
                Unit
            }
            5 -> {
                result.throwOnFailure()
                // The cast accepts null but throws ClassCastException for a non-String value.
                val value = (target as State<*>).value as String?
                Unit
            }
            6 -> {
                result.throwOnFailure()
                val holder = target as TextClassifierSessionHolder
                val context = holder.context
                val widgetKind = holder.widgetType
                val systemService = context.getSystemService(TextClassificationManager::class.java)
                // Only the two listed widget kinds are accepted; any other value throws.
                val widgetType = when (widgetKind) {
                    TextWidgetKind.EDIT_TEXT -> "edittext"
                    TextWidgetKind.TEXT_VIEW -> "textview"
                    else -> throw NoWhenBranchMatchedException()
                }
                val request = TextClassificationContext.Builder(context.packageName, widgetType).build()
                // The created session is stored in holder.session and is also the branch's result.
                systemService.createTextClassificationSession(request).also {
                    holder.session = it
                }
            }
            7 -> {
                result.throwOnFailure()
                for (url in PublicIpUseCase.urls) {
                    val fetched = runCatching {
                        val connection = URL(url).openConnection() as HttpURLConnection
                        connection.connectTimeout = 2000
                        connection.readTimeout = 2000
                        connection.requestMethod = "GET"
                        try {
                            connection.inputStream.bufferedReader().readText().trim().takeIf { it.contains('.') && it.length <= 45 }
                        } finally {
                            // Runs whether reading succeeds or throws, so each connection is
                            // released before the next URL.
                            connection.disconnect()
                        }
                    }
                    fetched.exceptionOrNull()?.let {
                        FileLogger.d("PublicIpUseCase", "IP fetch failed for $url: ${it.message}")
                    }
                    val ip = fetched.getOrNull()
                    if (ip != null && ip.isNotBlank()) {
                        return ip
                    }
                }
                // Reached only when no URL produced an accepted body; the result is then "".
                FileLogger.w("PublicIpUseCase", "All IP services failed, using empty clientIP")
                ""
            }
            8 -> {
                result.throwOnFailure()
                (target as () -> Unit).invoke()
                Unit
            }
            9 -> {
                result.throwOnFailure()
                (target as ServiceNotification).registerReceiver()
                Unit
            }
            10 -> {
                result.throwOnFailure()
                // Returns the target itself once the cast confirms it is a ReceiverState.
                target as ReceiverState
            }
            else -> {
                // Any unlisted stateIndex does nothing and returns Unit.
                result.throwOnFailure()
                Unit
            }
        }
    }
}
