/*
 * Runs the same tap logic as ToggleVpnAction, step for step, and differs only in one log message.
 * Without a configured key it opens MainActivity. With a key it calls sendCloseBroadcast when the
 * VPN is active and startVpn when it is not. A throwing status check counts as stopped.
 */
package com.sybeto.vpn.widget

import android.content.Context
import android.content.Intent
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import unnamed.DependencyProvider
import unnamed.GlanceAction

class ToggleVpnAction3x1 : GlanceAction {
  
  override fun onAction(context: Context) {
    FileLogger.d("VpnGlanceWidget", "ToggleVpnAction3x1.onAction called")
    
    val configProvider = DependencyProvider.configProvider(context)
    val hasKey = configProvider.hasUuid()
    
    val isVpnRunning = try {
      VpnStatusManager.isVpnActive()
    } catch (e: Exception) {
      FileLogger.e("VpnGlanceWidget", e)
      false
    }
    
    FileLogger.d("VpnGlanceWidget", "Current state: hasKey=$hasKey, isActive=$isVpnRunning")
    
    if (!hasKey) {
      FileLogger.d("VpnGlanceWidget", "No key configured, opening MainActivity")
      val intent = Intent(context, com.sybeto.vpn.ui.activity.MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
      }
      context.startActivity(intent)
      return
    }
    
    FileLogger.d("VpnGlanceWidget", "Toggle VPN, current state: $isVpnRunning")
    
    // runCatching also covers getting the controller, so a failure there or in either call is only
    // logged and never escapes onAction.
    runCatching {
      val controller = DependencyProvider.controller(context)
      if (isVpnRunning) {
        controller.sendCloseBroadcast()
      } else {
        controller.startVpn()
      }
    }.onFailure { error ->
      FileLogger.e("VpnGlanceWidget", error)
    }
  }
}
