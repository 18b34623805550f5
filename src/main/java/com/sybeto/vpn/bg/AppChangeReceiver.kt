/*
 * Watches package broadcasts so that an uninstalled app does not stay in the stored list of
 * enabled apps. onReceive logs the action and passes every intent to checkUpdate, which reads the
 * package name from the intent's data URI and ignores intents that have none.
 */
package com.sybeto.vpn.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sybeto.vpn.utils.UserSettingsHelper

class AppChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive: ${intent.action}")
        checkUpdate(context, intent)
    }

    /**
     * An app that is uninstalled (not replaced by an update) leaves the split-tunnelling list of
     * selected apps.
     */
    private fun checkUpdate(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart
        if (packageName.isNullOrBlank()) return
        // A removal that carries EXTRA_REPLACING set to true is an update in progress, so the app
        // stays selected. The extra counts as false when it is absent.
        val removed = intent.action == Intent.ACTION_PACKAGE_FULLY_REMOVED ||
            (intent.action == Intent.ACTION_PACKAGE_REMOVED && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        if (!removed) return
        val selectedApps = UserSettingsHelper.getEnabledApps(context)
        if (packageName in selectedApps) {
            // The list is written back only when the package was in it, so broadcasts for other
            // apps cause no write.
            UserSettingsHelper.setEnabledApps(context, selectedApps - packageName)
            Log.d(TAG, "removed $packageName from selected apps")
        }
    }

    companion object {
        private const val TAG = "AppChangeReceiver"
    }
}
