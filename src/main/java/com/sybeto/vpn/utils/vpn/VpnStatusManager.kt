/*
 * Holds the app-wide VPN state as a StateFlow and persists it by enum ordinal in a private
 * preferences file so it survives process restarts. Until initialize runs, prefs is null and
 * updateStatus changes only memory. On the first initialize the saved state is loaded once and
 * then passed to VpnStateValidator, which may change it. Every later update logs, stamps the
 * elapsed time and saves; when the state actually differs, it also refreshes the widgets and tile.
 */
package com.sybeto.vpn.utils.vpn

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.VpnStateValidator
import unnamed.VpnState
import unnamed.VpnUiManager

object VpnStatusManager {

    private const val TAG = "VpnStatusManager"

    /**
     * Starts as Stopped, so anything read before initialize sees Stopped and not the saved state.
     */
    private val mutableStatus = MutableStateFlow(VpnState.Stopped)
    private var prefs: SharedPreferences? = null
    // Elapsed realtime of the last status change
    @Volatile
    var lastUpdateElapsedMs: Long = 0L

    private val status = mutableStatus.asStateFlow()

    // Whether the VPN counts as active, emitted each time that changes
    val vpnActiveFlow: Flow<Boolean> = status.map { it.isActive() }.distinctUntilChanged()

    /**
     * Loading runs only on the first call; later calls skip it but still re-run validation against
     * the live state.
     */
    fun initialize(context: Context) {
        if (prefs == null) {
            prefs =
                context.getSharedPreferences(
                    "vpn_status_prefs",
                    Context.MODE_PRIVATE
                )
            mutableStatus.value = prefs?.let {
                val default = VpnState.Stopped
                // Because state is stored by ordinal, reordering or inserting VpnState entries
                // changes what saved values mean. An index past the last entry is logged and falls
                // back to Stopped.
                val index = it.getInt("vpn_status", default.ordinal)
                try {
                    VpnState.entries[index]
                } catch (e: Exception) {
                    FileLogger.e(TAG, e)
                    default
                }
            } ?: VpnState.Stopped
        }
        
        // Validate the loaded status and report whether it was corrected
        val currentStatus = mutableStatus.value
        FileLogger.d(TAG, "Initializing with loaded status: $currentStatus")
        
        VpnStateValidator.validateVpnState(context)
        
        val validatedStatus = mutableStatus.value
        if (currentStatus != validatedStatus) {
            FileLogger.w(TAG, "Status corrected during initialization: $currentStatus -> $validatedStatus")
        } else {
            FileLogger.d(TAG, "Status validated successfully: $validatedStatus")
        }
    }

    fun getStatus(): StateFlow<VpnState> = status

    fun getCurrentStatus(): VpnState = mutableStatus.value

    fun updateStatus(newStatus: VpnState) {
        val oldStatus = mutableStatus.value
        FileLogger.d(TAG, "Status updated: $oldStatus -> $newStatus")
        mutableStatus.value = newStatus
        // The stamp uses elapsed realtime, which keeps counting through sleep and ignores
        // wall-clock changes, and it is updated even when the state is unchanged.
        lastUpdateElapsedMs = SystemClock.elapsedRealtime()
        try {
            // Nothing is saved when initialize has not run, and the write is applied
            // asynchronously.
            prefs?.edit {
                putInt("vpn_status", newStatus.ordinal)
            }
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
        }
        // The widgets and the tile show every change, not only the connect.
        if (oldStatus != newStatus) VpnUiManager.refreshUi(App.instance)
    }

    fun isVpnActive(): Boolean = mutableStatus.value.isActive()

}
