/*
 * Runs one of two health probes while holding the checker's probeLock, so probes never overlap.
 * Action 0 runs the default check. Any other value checks the TV targets with a 2000 ms soft
 * timeout.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

suspend fun loadPagesAction(
        actionDefine: Int,
        vpnHealthChecker: VpnHealthChecker
    ) : ConnectionHealth {
        return when (actionDefine) {
            0 ->{
                vpnHealthChecker.probeLock.withLock { vpnHealthChecker.runHealthCheck() }
            }
            else -> {
                vpnHealthChecker.probeLock.withLock {
                    // Цели без DNS; если таких нет — все цели.
                    val forTv = vpnHealthChecker.tvProbeTargets
                        .filterNot { it.requiresDns }
                        .ifEmpty { vpnHealthChecker.tvProbeTargets }
                    // For example, with target A needing DNS and target B not, only B is probed.
                    // If every target needs DNS, all of them are probed.
                    vpnHealthChecker.checkNetworkHealth(
                        targetLatencyMs = 0L,
                        suppressTimeoutOnMobile = false,
                        ignoredHistoryIndices = 0,
                        softProbeTimeoutMs =  2000L,
                        probeTargets = forTv
                    )
                }
            }
        }
    }
