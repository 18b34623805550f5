/*
 * Shows a short toast through the context this channel was built with.
 */
package com.sybeto.vpn.ui.alerts

import android.content.Context
import android.widget.Toast

class ToastChannel(private val context: Context) {
    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
