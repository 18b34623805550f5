/*
 * Receives broadcasts and, only when the action equals the one start string checked here, asks the
 * controller obtained from the context to start the VPN; any other action is ignored.
 */
package com.sybeto.vpn.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sybeto.vpn.utils.FileLogger

import unnamed.VpnControllerLocator

/**
 * BroadcastReceiver for VPN control actions from notifications.
 *
 * Handles:
 * - START action: Start VPN
 */
class VpnNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "io.nekohasekai.sfa.SERVICE_START" -> {
                FileLogger.d(TAG, "Starting VPN from notification")
                // A failure to locate the controller or to start it is logged and swallowed, so
                // the receiver returns normally.
                try {
                    VpnControllerLocator.fromContext(context).startVpn()
                } catch (e: Exception) {
                    FileLogger.e(TAG, e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "VpnNotificationReceiver"
    }
}
