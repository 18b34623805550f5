/*
 * Shows each MessageEvent to the user by passing its message and icon to Alerts.
 */
package com.sybeto.vpn.ui.screen.presets

import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.screen.BasicEvent

/**
 * Обрабатывает события MessageEvent, отображая соответствующее сообщение пользователю.
 */
private object MessageEventHandler : (BasicEvent.MessageEvent) -> Unit {
    /**
     * Implementing the function type lets this object be passed wherever a MessageEvent handler
     * lambda is expected.
     */
    override fun invoke(event: BasicEvent.MessageEvent) {
        Alerts.show(event.message, event.icon)
    }
}
