/*
 * Tears down a partly started VPN service, switches the outbound selector off the caller's thread,
 * and runs a one-time delayed refresh of RU bypass targets. Each method reads and writes fields of
 * the shared BoxService. Cleanup clears the service's file descriptor and command server fields so
 * later code sees them as absent.
 */
package unnamed

import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.Dispatchers
import kotlin.time.Duration.Companion.milliseconds

internal class BoxServiceCoroutine(
    private val service: BoxService,
) {
    /**
     * Each teardown step has its own try/catch, so a throw or timeout in one step still lets the
     * later steps run.
     */
    suspend fun CoroutineScope.cleanupAfterStartFailure() {
        service.releaseConnectionWakeLock();
        try {
            // A null result means the 3-second limit ran out; any failure is only logged.
            val closeResult = withTimeoutOrNull(3000.milliseconds) { service.closeService() };
            if (closeResult == null) {
                FileLogger.w("BoxService", "cleanupAfterStartFailure: closeService() timed out");
            }
        } catch (e: Throwable) {
            FileLogger.e("BoxService", Exception("cleanupAfterStartFailure: closeService failed", e));
        }

        try {
            val fileDescriptor = service.fileDescriptor;
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (e: Throwable) {
            FileLogger.e("BoxService", Exception("cleanupAfterStartFailure: file descriptor close failed", e));
        }

        // Cleared even when closing threw, so the service never keeps a descriptor whose close
        // failed.
        service.fileDescriptor = null;

        try {
            DefaultNetworkMonitor.stop();
        } catch (e: Throwable) {
            FileLogger.e("BoxService", Exception("cleanupAfterStartFailure: network monitor stop failed", e));
        }

        try {
            // The trailing Unit makes the block non-null when commandServer is null, so null from
            // withTimeoutOrNull can only mean the 2-second timeout.
            val closeResult = withTimeoutOrNull(2000.milliseconds) {
                service.commandServer?.close()
                Unit
            };
            if (closeResult == null) {
                FileLogger.w("BoxService", "cleanupAfterStartFailure: commandServer.close() timed out");
            }
        } catch (e: Throwable) {
            FileLogger.e("BoxService", Exception("cleanupAfterStartFailure: command server close failed", e));
        }

        service.commandServer = null;
        // Restores both local ports to their fixed values after teardown.
        LocalPorts.dns = 6450;
        LocalPorts.mixed = 2080;
    }

    suspend fun selectSwitch(tag: String): Any? {
        // The use case is read on the calling thread, and only select runs on the IO dispatcher.
        val useCase = service.selectorSwitchUseCase;
        return withContext(Dispatchers.IO) {
            useCase.select(tag)
        }
    }

    /**
     * The log line shows 420000 / 1000 = 420 seconds, which matches the delay below.
     */
    suspend fun refreshRuBypassDelayed() {
        FileLogger.d(
            "BoxService",
            "Scheduling RU bypass targets refresh in ${420000 / 1000L}s after VPN connect"
        );
        delay(420000L);
        // Status is checked after the wait, so a disconnect during the delay skips the refresh.
        if (service.status.value != VpnState.Started) {
            val logger = FileLogger;
            val statusText = service.status.value.toString();
            logger.d("BoxService", "Skip delayed RU bypass refresh: VPN status is $statusText");
        } else {
            try {
                val updater = service.ruBypassTargetsUpdater;
                updater.refresh("vpn_connected_delayed", service.service);
            } catch (e: Throwable) {
                val logger = FileLogger;
                val message = "RU bypass targets delayed refresh skipped: ${e.message}";
                logger.w("BoxService", message);
            }
        }
    }
}
