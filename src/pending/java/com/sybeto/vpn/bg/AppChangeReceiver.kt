package com.sybeto.vpn.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Every received broadcast is logged, with a null action shown as "null".
 */
class AppChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive: ${intent.action}")
        checkUpdate(intent)
    }

    private fun checkUpdate(intent: Intent) {
    }

    companion object {
        private const val TAG = "AppChangeReceiver"
    }
}
