/*
 * Adapts MenuListener's plain callbacks to suspend lambdas by launching each one as a new
 * coroutine in the given scope, so click handlers can call suspending code. Every lambda defaults
 * to a no-op, so callers supply only the actions they handle. RemoteLinks reads three links from
 * Firebase Remote Config and falls back to built-in defaults.
 */
package com.sybeto.vpn.ui.menu

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Each click starts an independent coroutine, so repeated clicks can run the same action
 * concurrently, and cancelling the scope cancels any still running.
 */
class MenuListenerWrapper(
    val scope: CoroutineScope,
    val clickClose: suspend () -> Unit = {},
    val clickVlessKey: suspend () -> Unit = {},
    val clickUuidKey: suspend () -> Unit = {},
    val clickDeleteKey: suspend () -> Unit = {},
    val clickExtendKey: suspend () -> Unit = {},
    val clickAccountSettings: suspend () -> Unit = {},
    val clickReview: suspend () -> Unit = {},
    val clickHelp: suspend () -> Unit = {},
    val clickSupport: suspend () -> Unit = {},
    val clickPrivacy: suspend () -> Unit = {},
    val clickServiceRules: suspend () -> Unit = {},
    val clickQrSetUp: suspend () -> Unit = {},
    val clickSettings: suspend () -> Unit = {},
    val clickGetKey: suspend () -> Unit = {},
    val clickLogs: suspend () -> Unit = {},
    val clickActivateTv: suspend () -> Unit = {},
) : MenuListener {
    override fun onClickClose() {
        scope.launch { clickClose() }
    }
    override fun onClickVlessKey() {
        scope.launch { clickVlessKey() }
    }
    override fun onClickUuidKey() {
        scope.launch { clickUuidKey() }
    }

    override fun onClickDeleteKey() {
        scope.launch { clickDeleteKey() }
    }

    override fun onClickExtendKey() {
        scope.launch() { clickExtendKey() }
    }

    override fun onClickAccountSettings() {
        scope.launch() { clickAccountSettings() }
    }

    override fun onClickReview() {
        scope.launch { clickReview() }
    }

    override fun onClickHelp() {
        scope.launch { clickHelp() }
    }

    override fun onClickGetKey() {
        scope.launch { clickGetKey() }
    }

    override fun onClickSupport() {
        scope.launch { clickSupport() }
    }

    override fun onClickPrivacy() {
        scope.launch { clickPrivacy() }
    }

    override fun onClickServiceRules() {
        scope.launch { clickServiceRules() }
    }

    override fun onClickQrSetUp() {
        scope.launch { clickQrSetUp() }
    }

    override fun onClickSettings() {
        scope.launch { clickSettings() }
    }

    override fun onClickActivateTv() {
        scope.launch { clickActivateTv() }
    }

    override fun onClickLogs() {
        scope.launch { clickLogs() }
    }

    /** Ссылки из Remote Config — с fallback при пустом/ошибочном ответе. */
    object RemoteLinks {
        private const val DEFAULT_KEY = "https://links.example/getkey"
        private const val DEFAULT_HELP = "https://links.example/help"
        private const val DEFAULT_BOT = "https://links.example/bot"

        /**
         * Each accessor triggers its own fetchAndActivate call; asking for all three links fetches
         * three times.
         */
        suspend fun key(): String = load("getkey_link", DEFAULT_KEY)
        suspend fun help(): String = load("help_link", DEFAULT_HELP)
        suspend fun bot(): String = load("bot_link", DEFAULT_BOT)

        /**
         * Turns the callback-based Task into a suspend call, resumed either by the completion
         * listener or by the catch block if setup throws synchronously.
         */
        private suspend fun load(key: String, fallback: String): String = suspendCancellableCoroutine { cont ->
            try {
                val rc = Firebase.remoteConfig
                rc.fetchAndActivate().addOnCompleteListener {
                    // The completion listener also runs when the fetch fails, so getString reads
                    // whatever values are active; runCatching turns a throw into null.
                    val value = runCatching { rc.getString(key) }.getOrNull()
                    // Null or blank values give the fallback, e.g. "   " for help_link makes
                    // help() return DEFAULT_HELP.
                    cont.resume(value?.takeIf { it.isNotBlank() } ?: fallback)
                }
            } catch (e: Exception) {
                cont.resume(fallback)
            }
        }
    }
}
