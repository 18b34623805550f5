/*
 * Restarts the box service while holding its reload mutex, so only one reload runs at a time. The
 * running service is closed with a 3-second limit, then the tunnel file descriptor is released and
 * the default network monitor is stopped. The job then waits for the local ports to be freed. If
 * any port is still busy, the service is stopped with an alert instead of being started again.
 */
package unnamed

import android.os.ParcelFileDescriptor
import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.utils.FileLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

class ServiceReloadJob(val boxService: BoxService) {
    suspend fun run() {
        boxService.reloadMutex.withLock {
            val closeFinished = try {
                // withTimeoutOrNull returns null on timeout, so the comparison with true counts a
                // timeout the same as a false result: the close did not finish.
                withTimeoutOrNull(3_000.milliseconds) {
                    boxService.closeService()
                } == true
            } catch (e: Exception) {
                FileLogger.e("BoxService", Exception("serviceReload: closeService failed", e))
                false
            }
            if (!closeFinished) {
                FileLogger.w("BoxService", "serviceReload: closeService did not finish before timeout")
            }
            try {
                val fileDescriptor: ParcelFileDescriptor? = boxService.fileDescriptor
                fileDescriptor?.close()
            } catch (e: Exception) {
                FileLogger.e("BoxService", Exception("Failed to close file descriptor during reload", e))
            } finally {
                // The field is cleared even when close throws, so nothing later sees the old
                // descriptor.
                boxService.fileDescriptor = null
            }
            try {
                DefaultNetworkMonitor.stop()
            } catch (e: Exception) {
                FileLogger.e("BoxService", Exception("serviceReload: network monitor stop failed", e))
            }
            delay(200.milliseconds)
            val waitResult = closeFinished
            // A clean close gets 4.5 s for the ports to free up. After a timeout or failure the
            // wait is extended to 7 s.
            val maxWaitMs = if (waitResult) 4_500L else 7_000L
            // Each flag tells whether the matching local port has been released.
            val (primaryPortFree, secondaryPortFree, port1432Free) =
                coroutineScope(ServiceDelayTask(boxService, maxWaitMs))
            if (!primaryPortFree || !secondaryPortFree || !port1432Free) {
                // For example, if only the mixed port is still bound, failed is [LocalPorts.mixed]
                // and the message names just that port.
                val failed = buildList {
                    if (!primaryPortFree) add(LocalPorts.dns)
                    if (!secondaryPortFree) add(LocalPorts.mixed)
                    if (!port1432Free) add(1432)
                }
                val message =
                    "VPN reload canceled: local ports still in use " +
                            "(${failed.joinToString(", ")})"
                FileLogger.w("BoxService", message)
                boxService.stopAndAlert(ErrorCode.StartService, message)
                return
            }
            // This is reached only after all three port checks pass. The proxy ports are then
            // checked to confirm they are bound.
            boxService.startService(true)
            boxService.verifyProxyPortsBoundAfterStart()
        }
    }
}
