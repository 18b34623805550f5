/*
 * Starts a BoxService in a fixed order: it initializes engine storage, then the command server,
 * then the service, and it stops with an alert at the first failure. Helpers wait for the clash
 * API port 1432, the DNS port or the mixed port to be released, with limits of 3000 or 4000 that
 * the names call 3s and 4s. After startup, checkPostStartPorts confirms that each expected local
 * inbound is bound and triggers serviceReload when one is not.
 */
package unnamed

import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.utils.FileLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal class BoxServiceStartRoutine(private val service: BoxService) {
    suspend fun start() {
        // Storage must initialize before the command server starts. If it fails, the service stops
        // with ErrorCode.StartService and nothing else runs.
        if (!BoxService.ensureLibboxInitialized(service.service)) {
            service.stopAndAlert(
                ErrorCode.StartService,
                "Failed to initialize VPN engine storage",
            )
            return
        }
        // If the command server throws, its message goes into the alert and startService is never
        // reached.
        try {
            service.startCommandServer()
        } catch (e: Exception) {
            service.stopAndAlert(ErrorCode.StartCommandServer, e.message)
            return
        }
        service.startService()
    }

    suspend fun awaitClashApiRelease3s(): Boolean =
        service.waitForLocalPortRelease(1432, 3000)

    suspend fun awaitDnsRelease3s(): Boolean =
        service.waitForLocalPortRelease(LocalPorts.dns, 3000)

    suspend fun awaitMixedRelease3s(): Boolean =
        service.waitForLocalPortRelease(LocalPorts.mixed, 3000)

    suspend fun awaitClashApiRelease4s(): Boolean =
        service.waitForLocalPortRelease(1432, 4000)

    suspend fun awaitDnsRelease4s(): Boolean =
        service.waitForLocalPortRelease(LocalPorts.dns, 4000)

    suspend fun awaitMixedRelease4s(): Boolean =
        service.waitForLocalPortRelease(LocalPorts.mixed, 4000)

    suspend fun checkPostStartPorts() {
        // Binding gets two seconds. If status has left Started by then, the check is skipped.
        delay(2000.milliseconds)
        if (service.status.value != VpnState.Started) return
        val expectedPorts = service.lastExpectedPorts
        // When no port is expected, there is nothing to verify.
        if (!expectedPorts.dns && !expectedPorts.mixed && !expectedPorts.clashApi) {
            FileLogger.d("BoxService", "post-start port check skipped: config declares no local inbounds (limited-role config)")
            return
        }
        // A port counts as bound when it is not expected or no longer free.
        val dnsBound = !expectedPorts.dns || !service.isLocalPortAvailable(LocalPorts.dns)
        val mixedBound = !expectedPorts.mixed || !service.isLocalPortAvailable(LocalPorts.mixed)
        val clashBound = !expectedPorts.clashApi || !service.isLocalPortAvailable(1432)
        // For example, if dns is expected and its port is still available, dnsBound is false, so
        // the service reloads even when the other two ports are fine.
        if (!dnsBound || !mixedBound || !clashBound) {
            FileLogger.w("BoxService", "post-start port check FAILED (dns=$dnsBound mixed=$mixedBound clashApi=$clashBound) — tunnel likely broken, self-healing via reload")
            // Self-healing: reload the service.
            service.serviceReload()
        } else {
            FileLogger.d("BoxService", "post-start port check OK (dns=$dnsBound mixed=$mixedBound clashApi=$clashBound)")
        }
    }
}
