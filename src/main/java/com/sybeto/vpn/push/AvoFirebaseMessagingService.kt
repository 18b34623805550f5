package com.sybeto.vpn.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sybeto.vpn.utils.FileLogger

/**
 * Receives push messages and hands them to the in-app overlay. The data payload carries title,
 * body, level (critical/info), action (open_app/open_url), action_label and url.
 */
class AvoFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        // Unknown values fall back to an info banner that opens the app.
        val level = PushLevel.entries.firstOrNull { it.name.equals(data["level"], ignoreCase = true) } ?: PushLevel.INFO
        val action = PushAction.entries.firstOrNull { it.name.equals(data["action"], ignoreCase = true) } ?: PushAction.OPEN_APP
        FileLogger.d("AvoFirebaseMessagingService", "Push received: level=$level, action=$action")
        PushOverlayStore.show(PushMessage(title, body, level, action, data["action_label"], data["url"]))
    }
}
