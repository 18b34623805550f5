/*
 * Decides whether a VPN is really running by looking for VPN transport on the active network, then
 * on every network, and corrects the saved VPN status when the two disagree. validateVpnState
 * reads the saved state and its last update time from VpnStatusManager and asks isVpnActive. It
 * writes Stopped only when the saved state is enabled, no VPN transport is found, and the state is
 * not a Starting state updated under 15 seconds ago. Failures are logged and treated as not active
 * or as no change.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager

object VpnStateValidator {
    private const val TAG = "VpnStateValidator"

    /**
     * Throws only when toIndex exceeds size, so toIndex equal to size passes: with size 5, toIndex
     * 5 is accepted and 6 throws.
     */
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    fun isVpnActive(context: Context): Boolean {
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager == null) {
                FileLogger.w(TAG, "ConnectivityManager is null")
                return false
            }

            // Check the active network first
            val activeNetwork = connectivityManager.activeNetwork
            val activeNetworkHasVpn = if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            } else {
                false
            }

            // Otherwise check all networks
            val anyNetworkHasVpn = activeNetworkHasVpn || checkAllNetworksForVpn(connectivityManager)

            FileLogger.d(TAG, "Active network has VPN transport: $anyNetworkHasVpn")
            anyNetworkHasVpn
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
            false
        }
    }

    @Suppress("DEPRECATION")
    fun checkAllNetworksForVpn(connectivityManager: ConnectivityManager): Boolean {
        // any stops at the first network whose capabilities include VPN transport; networks with
        // no capabilities count as false.
        return connectivityManager.allNetworks.any { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }.also {
            FileLogger.d(TAG, "Any network has VPN transport: $it")
        }
    }

    fun validateVpnState(context: Context) {
        try {
            val savedState = VpnStatusManager.getCurrentStatus()
            val actuallyActive = isVpnActive(context)

            FileLogger.d(TAG, "Validating VPN state - Saved: $savedState, Actually active: $actuallyActive")

            val lastUpdateElapsedMs = VpnStatusManager.lastUpdateElapsedMs
            // A stored value of 0 means no update time is known, so the Starting grace window
            // below cannot apply.
            val msSinceLastUpdate = if (lastUpdateElapsedMs == 0L) {
                null
            } else {
                SystemClock.elapsedRealtime() - lastUpdateElapsedMs
            }

            // For example, Starting updated 4000 ms ago gives true and blocks the reset; at 15000
            // ms or more, or with no known update time, it gives false.
            fun isLikelyDueToBootTransition(state: VpnState): Boolean {
                return state == VpnState.Starting &&
                    msSinceLastUpdate != null &&
                    msSinceLastUpdate < 15000L // 15s
            }

            // If saved state says VPN is enabled but it's not actually active,
            // this likely means the device was rebooted while VPN was active.
            // But also avoid flipping state while we're in a short Starting window.
            val shouldReset = savedState.isEnabled() && !actuallyActive &&
                !isLikelyDueToBootTransition(savedState)

            if (shouldReset) {
                FileLogger.w(TAG, "VPN state mismatch! Saved status shows enabled ($savedState) but VPN is not active. This likely happened due to device reboot. Resetting to Stopped.")
                VpnStatusManager.updateStatus(VpnState.Stopped)
            } else {
                FileLogger.d(TAG, "VPN state is valid")
            }
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
        }
    }
}
