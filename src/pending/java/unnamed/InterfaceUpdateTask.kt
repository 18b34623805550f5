/*
 * Forwards a network's interface update to DefaultNetworkMonitor, either without a limit or capped
 * at 2000 ms.
 */
package unnamed

import android.net.Network
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun interfaceUpdate(network: Network) {
    DefaultNetworkMonitor.notifyInterfaceUpdate(network)
}

internal suspend fun interfaceUpdateWithTimeout(network: Network) {
    val last = withTimeoutOrNull(2000L) {
        DefaultNetworkMonitor.notifyInterfaceUpdate(network)
    }
    // A null result, as when the limit passes and the update is cancelled, is logged as a warning.
    if (last == null) {
        FileLogger.w("DefaultNetworkMonitor", "Initial interface update timed out")
    }
}
