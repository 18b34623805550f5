package com.sybeto.vpn.utils

import android.content.Context
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.alerts.Alerts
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
    fun getMessage(context: Context, code: Int): String = context.getString(
        when (code) {
            400 -> R.string.alert_error_save_key_400
            103, 403 -> R.string.alert_error_save_key_403
            404 -> R.string.alert_error_save_key_404
            429 -> R.string.alert_error_save_key_429
            in 500..599 -> R.string.alert_error_save_key_500
            else -> R.string.alert_error_save_key_common
        }
    )
}
