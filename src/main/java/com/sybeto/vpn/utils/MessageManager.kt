package com.sybeto.vpn.utils

import android.content.Context
import com.sybeto.vpn.ui.alerts.Alerts
import unnamed.ErrorDetails
import unnamed.MessageStyle

/** Shows an in-app message; [source] and [errorCode] go to the log. */
object MessageManager {
    fun showMessage(
        message: String,
        icon: Int? = null,
        style: MessageStyle = MessageStyle.INFO,
        source: String? = null,
        errorCode: Int? = null,
    ) {
        if (source != null || errorCode != null) FileLogger.w("MessageManager", "[$source] code=$errorCode: $message")
        Alerts.show(message, icon, style)
    }
}

/** The message for a failed key activation, by the backend's error code. */
object ErrorMessageMapper {
    fun getMessage(context: Context, code: Int): String = ErrorDetails(null, "save_key", code).text
}
