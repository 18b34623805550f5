/*
 * Handles a widget tap by checking whether a key is configured and whether the VPN is active.
 * Without a key it opens MainActivity; with one it flips the VPN through the controller from
 * DependencyProvider. Errors from the status check or the controller are logged and swallowed, so
 * a tap never throws out of onAction.
 */
package com.sybeto.vpn.widget

import android.content.Context
import android.content.Intent
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import unnamed.DependencyProvider
import unnamed.GlanceAction

/**
 * Action to toggle VPN state from the widget
 */
class ToggleVpnAction : GlanceAction {
  
  override fun onAction(context: Context) {
    FileLogger.d("VpnGlanceWidget", "ToggleVpnAction.onAction called")
    
    val configProvider = DependencyProvider.configProvider(context)
    val hasKey = configProvider.hasUuid()
    
    // Get current VPN status
    val isVpnRunning = try {
      // If the status check throws, the VPN counts as stopped, so a tap with a key calls startVpn
      // rather than closing the VPN.
      VpnStatusManager.isVpnActive()
    } catch (e: Exception) {
      FileLogger.e("VpnGlanceWidget", e)
      false
    }
    
    FileLogger.d("VpnGlanceWidget", "Current state: hasKey=$hasKey, isActive=$isVpnRunning")
    
    if (!hasKey) {
      // If no key configured, open main activity
      FileLogger.d("VpnGlanceWidget", "No key configured, opening MainActivity")
      val intent = Intent(context, com.sybeto.vpn.ui.activity.MainActivity::class.java).apply {
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP drops
        // any activities above an existing MainActivity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
      }
      context.startActivity(intent)
      return
    }
    
    FileLogger.d("VpnGlanceWidget", "Toggle VPN, current state: $isVpnRunning")
    
    // Toggle VPN state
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
