/*
 * Decides whether a VPN network can carry outbound TCP by polling two DNS probes until one
 * succeeds or a deadline passes. It first needs a VPN network that becomes bindable, then loops,
 * stretching the deadline once when both probes fail fast and stopping early after repeated
 * refused pairs.
 */
package unnamed

import android.os.SystemClock
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.delay

/**
 * Deep VPN TCP-forwarding readiness probe.
 */
private class VpnTcpReadyCheck(
    private val owner: VpnHealthChecker,
) {
    suspend fun check(): Boolean {
        val network = VpnHealthChecker.findVpnNetwork() ?: run {
            FileLogger.w("NetworkCheck", "VPN_TCP_READY: no VPN network")
            return false
        }

        val bindReady = owner.waitForVpnBindable(2500L)
        if (!bindReady) {
            FileLogger.w("NetworkCheck", "VPN_TCP_READY: network not bindable yet")
            return false
        }

        // The base window is 2000 ms; lastTimeoutMs only tracks the total reported in the logs.
        var deadlineMs = SystemClock.elapsedRealtime() + 2000L
        var lastTimeoutMs = 2000L
        var attempt = 0
        var bootstrapExtended = false
        var refusedPairs = 0
        while (SystemClock.elapsedRealtime() < deadlineMs) {
            attempt++
            val cf = owner.probeOnce(network, DnsQuery("1.1.1.1"), 900L, 700)
            if (cf.ok) {
                FileLogger.d("NetworkCheck", "VPN_TCP_READY: outbound ready on attempt $attempt (${cf.latencyMs}ms)")
                return true
            }

            // The second probe runs only after the first fails in the same attempt.
            val g = owner.probeOnce(network, DnsQuery("8.8.8.8"), 900L, 700)
            if (g.ok) {
                FileLogger.d("NetworkCheck", "VPN_TCP_READY: outbound ready on attempt $attempt via 8.8.8.8 (${g.latencyMs}ms)")
                return true
            }

            val bothConnectRefused =
                cf.error == "ConnectException" && g.error == "ConnectException"
            // Both probes must end in a connect or socket error within 150 ms each; e.g. cf
            // refused at 40 ms and g socket error at 120 ms qualifies, but g at 151 ms does not.
            val fastFail =
                (cf.error == "ConnectException" || cf.error == "SocketException") && cf.latencyMs <= 150 &&
                    (g.error == "ConnectException" || g.error == "SocketException") && g.latencyMs <= 150
            if (fastFail) {
                if (!bootstrapExtended) {
                    lastTimeoutMs += 6000L
                    // The deadline is reset to 6000 ms from now rather than added to the old one,
                    // and only on the first fast fail; the logged total becomes 8000 ms.
                    deadlineMs = SystemClock.elapsedRealtime() + 6000L
                    FileLogger.w(
                        "NetworkCheck",
                        "VPN_TCP_READY: extending wait by 6000ms after bootstrap-lag signature (total=${lastTimeoutMs}ms)",
                    )
                    bootstrapExtended = true
                }
                FileLogger.w(
                    "NetworkCheck",
                    "VPN_TCP_READY: fast-fail connect errors before outbound bootstrap (attempt=$attempt cf=${VpnHealthChecker.formatProbeResult(cf)} g=${VpnHealthChecker.formatProbeResult(g)})",
                )
                // A fast-fail pair also resets the refused streak, so only four consecutive slower
                // refused pairs end the check early.
                refusedPairs = 0
            } else {
                // Consecutive pairs where both probes were refused count toward giving up early.
                if (bothConnectRefused) {
                    refusedPairs++
                    if (refusedPairs >= 4) {
                        FileLogger.w(
                            "NetworkCheck",
                            "VPN_TCP_READY: port refused on $refusedPairs consecutive pairs, giving up early ($attempt polls)",
                        )
                        return false
                    }
                } else {
                    refusedPairs = 0
                }
            }

            // Polls are spaced 200 ms apart, and the loop condition then checks the possibly
            // extended deadline.
            delay(200L)
        }

        FileLogger.w(
            "NetworkCheck",
            "VPN_TCP_READY: not ready after ${lastTimeoutMs}ms ($attempt polls)",
        )
        return false
    }
}
