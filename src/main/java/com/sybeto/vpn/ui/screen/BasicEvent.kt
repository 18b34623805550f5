/*
 * Sealed UI event types for navigation, messages and completion, each with an optional label and a
 * one-way completion flag.
 */
package com.sybeto.vpn.ui.screen

import androidx.compose.runtime.Stable

sealed class BasicEvent {
    /**
     * Each subclass overrides this through its constructor.
     */
    open val label: String? = null

    /**
     * Set only by complete(); because it lives in the superclass body, data-class equals and copy
     * ignore it.
     */
    var isCompleted = false
        private set

    fun complete() { isCompleted = true }

    @Stable
    data class SimpleEvent(val id: String, override val label: String? = null) : BasicEvent()

    @Stable
    data class MessageEvent(
        val message: String? = null,
        val icon: Int? = null,
        val errType: String? = null,
        val errCode: Int? = null,
        override val label: String? = null
    ) : BasicEvent()

    @Stable
    data class NavigateBackEvent(override val label: String? = null) : BasicEvent()

    @Stable
    data class CompleteEvent(override val label: String? = null) : BasicEvent()

    @Stable
    data class NavigateEvent(val route: String, val data: String? = null, override val label: String? = null) : BasicEvent()
}
