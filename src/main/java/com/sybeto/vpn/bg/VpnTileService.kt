/*
 * Runs the Quick Settings tile that reflects and toggles the VPN. While the tile is listening, a
 * coroutine collects the VPN state flow and redraws the tile on each change; stopping listening or
 * destroying the service cancels that scope. A click with no stored UUID opens the main screen
 * instead of toggling. With a UUID, a click sends a close broadcast or starts the VPN, depending
 * on the current state. The tile is redrawn at once and again one second later. The tile shows as
 * on only when a UUID exists and the VPN reports active.
 */
package com.sybeto.vpn.bg

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.ConfigProvider
import unnamed.Controller

/**
 * Hilt fills the two injected fields during the generated base class's onCreate, so they must not
 * be read before the service is created.
 */
@AndroidEntryPoint(TileService::class) class VpnTileService : Hilt_VpnTileService() {

    @Inject lateinit var vpnController: Controller
    @Inject lateinit var vpnConfigProvider: ConfigProvider

    private var listeningScope: CoroutineScope? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        FileLogger.d("VpnTileService", "Tile service destroyed")
        // Cancelling and nulling the scope stops the state collector and lets a later listening
        // phase build a fresh one.
        listeningScope?.cancel()
        listeningScope = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        // If the base bind throws, the error is logged and null is returned instead of crashing
        // the service.
        return try {
            super.onBind(intent)
        } catch (e: Exception) {
            FileLogger.e("VpnTileService", "Failed to bind tile service, QS host likely unavailable", e)
            null
        }
    }

    override fun onStartListening() {
        super.onStartListening()
        FileLogger.d("VpnTileService", "Tile listening started")
        // The tile is drawn once from the current state before the collector starts, so it is
        // correct even before the flow emits.
        updateTileState()
        startObservingVpnState()
    }

    override fun onStopListening() {
        super.onStopListening()
        FileLogger.d("VpnTileService", "Tile listening stopped")
        listeningScope?.cancel()
        listeningScope = null
    }

    override fun onClick() {
        super.onClick()

        // The UUID check decides between the set-up path and the toggle path.
        val hasUuid = vpnConfigProvider.hasUuid()

        if (!hasUuid) {
            FileLogger.d("VpnTileService", "No key configured, opening MainActivity")
            val intent =
                    Intent(this, MainActivity::class.java).apply {
                        flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes one PendingIntent, and
            // FLAG_IMMUTABLE is added on API 31 and above, where a mutability flag is required.
            val pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            intent,
                            if (android.os.Build.VERSION.SDK_INT >= 31)
                                    PendingIntent.FLAG_UPDATE_CURRENT or
                                            PendingIntent.FLAG_IMMUTABLE
                            else PendingIntent.FLAG_UPDATE_CURRENT
                    )

            // From API 34 the activity is launched through the PendingIntent, which also collapses
            // the shade. Older versions start the intent directly and then try a reflective
            // collapse that may fail without harm.
            if (android.os.Build.VERSION.SDK_INT >= 34) {
                startActivityAndCollapse(pendingIntent)
            } else {
                startActivity(intent)
                // Try to collapse panels via reflection
                try {
                    val collapsePanels = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels")
                    collapsePanels.invoke(getSystemService("statusbar"))
                } catch (e: Exception) {
                    FileLogger.d("VpnTileService", "Could not collapse panels: ${e.message}")
                }
            }
        } else {
            // If the state cannot be read, it counts as inactive, so the click tries to start the
            // VPN.
            val isActive = try {
                VpnStatusManager.isVpnActive()
            } catch (e: Exception) {
                FileLogger.e("VpnTileService", e)
                false
            }

            FileLogger.d("VpnTileService", "Toggle VPN, current state: $isActive")

            if (isActive) {
                vpnController.sendCloseBroadcast()
            } else {
                vpnController.startVpn()
            }
        }

        updateTileState()

        // The first refresh may run before the start or close takes effect, so the state is read
        // again one second later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ updateTileState() }, 1000)
    }

    private fun startObservingVpnState() {
        // The guard keeps repeated listening calls from launching a second collector on the same
        // scope.
        if (listeningScope != null) return

        // Using the main dispatcher runs tile updates on the main thread, and the SupervisorJob
        // keeps one failed child from cancelling the scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        listeningScope = scope
        // Refresh the tile whenever the VPN state changes
        scope.launch {
            VpnStatusManager.vpnActiveFlow.collect { updateTileState() }
        }
    }

    private fun updateTileState() {
        // When no tile is bound, qsTile is null and nothing is updated.
        qsTile?.let { tile ->
            val isVpnActive =
                    try {
                        VpnStatusManager.isVpnActive()
                    } catch (e: Exception) {
                        FileLogger.e("VpnTileService", e)
                        false
                    }

            val hasUuid = vpnConfigProvider.hasUuid()

            // With no UUID the tile is inactive and shows the default label even if the VPN
            // reports active; with a UUID, an active VPN gives STATE_ACTIVE and the on label,
            // otherwise the off label.
            val isOn = hasUuid && isVpnActive

            tile.state =
                    if (isOn) {
                        Tile.STATE_ACTIVE
                    } else {
                        Tile.STATE_INACTIVE
                    }

            tile.label =
                    when {
                        !hasUuid -> getString(com.sybeto.vpn.R.string.tile_label_default)
                        isOn -> getString(com.sybeto.vpn.R.string.tile_label_on)
                        else -> getString(com.sybeto.vpn.R.string.tile_label_off)
                    }

            // Subtitles are set only on API 29 and above, and follow the same three cases as the
            // label.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                tile.subtitle =
                        when {
                            !hasUuid -> getString(com.sybeto.vpn.R.string.tile_subtitle_no_key)
                            isOn -> getString(com.sybeto.vpn.R.string.tile_subtitle_connected)
                            else -> getString(com.sybeto.vpn.R.string.tile_subtitle_disconnected)
                        }
            }

            FileLogger.d(
                    "VpnTileService",
                    "Tile updated: state=${tile.state}, label=${tile.label}"
            )
            tile.updateTile()
        }
    }
}
