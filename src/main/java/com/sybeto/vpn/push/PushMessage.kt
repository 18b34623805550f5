package com.sybeto.vpn.push

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

enum class PushLevel { CRITICAL, INFO }

enum class PushAction { OPEN_APP, OPEN_URL }

/**
 * A push message as the overlay shows it; [url] is where OPEN_URL leads.
 */
data class PushMessage(
    val title: String,
    val body: String,
    val level: PushLevel,
    val action: PushAction,
    val actionLabel: String?,
    val url: String?,
)

class PushOverlayState(val message: PushMessage)

/**
 * The push message on screen, or null when none is.
 */
object PushOverlayStore {
    private val mutableState = MutableStateFlow<PushOverlayState?>(null)
    val state: StateFlow<PushOverlayState?> = mutableState.asStateFlow()

    fun show(message: PushMessage) {
        mutableState.value = PushOverlayState(message)
    }

    fun dismiss() {
        mutableState.value = null
    }
}
