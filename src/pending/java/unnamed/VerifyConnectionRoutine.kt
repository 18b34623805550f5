/*
 * Runs one ladder step. It switches the selector to the tag for ladderStep, records the attempt,
 * waits, then probes health to decide between a verified and a bad connection. When the switch or
 * the probe throws, the result falls back to false, so failures take the bad path instead of
 * propagating.
 */
package unnamed

import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class VerifyConnectionRoutine(
    private val viewModel: MainViewModel,
    private val expectedTag: String,
    private val ladderStep: Int,
) {
    suspend fun run() {
        val fullTag = ProtocolConstants.selectorTag(ladderStep)
        // The switch runs on Dispatchers.IO. Its result is only logged, and the probe still runs
        // after a failed switch.
        val applied = runCatching {
            withContext(Dispatchers.IO) { viewModel.selectorSwitchUseCase.switchTo(fullTag) }
        }.getOrDefault(false)
        FileLogger.i(TAG, "LADDER: live switch to '$fullTag' success=$applied")
        // A blank IP becomes null.
        val serverIp = viewModel.currentServerIp()?.ifBlank { null }
        // Record the attempt in the current reconnect scenario, if there is one.
        synchronized(viewModel.reconnectScenarios) {
            val existingScenario = viewModel.reconnectScenarios.scenarioId
            if (existingScenario == null) {
                // No scenario in progress: keep this as the pending attempt.
                viewModel.reconnectScenarios.pendingAttempt = ReconnectScenario(
                    expectedTag,
                    serverIp,
                )
            } else {
                // The attempt number is attemptCount + 1. This code never increments attemptCount.
                viewModel.reconnectScenarios.analytics.logReconnectAttempt(
                    scenarioId = existingScenario,
                    serverTag = expectedTag,
                    attempt = viewModel.reconnectScenarios.attemptCount + 1,
                    serverIp = serverIp,
                    route = MainViewModel.routeLabel(viewModel.reconnectScenarios.networkState.current),
                )
                viewModel.reconnectScenarios.lastAttemptTime = viewModel.reconnectScenarios.timeProvider()
            }
        }
        // Gives the switch 600 ms to settle before probing.
        delay(PROBE_SETTLE_DELAY_MS)
        if (!viewModel.userWantsVpnActive) return  // Stop if the user no longer wants the VPN active.
        // Only HEALTHY counts as success. Any other result, or an exception, calls
        // markBadConnection.
        val healthy = runCatching { viewModel.checkConnectionUseCase.probeWithTimeout(0L) == ConnectionHealth.HEALTHY }
            .getOrDefault(false)
        if (healthy) {
            viewModel.finishSuccessfulConnectionVerification()
        } else {
            viewModel.markBadConnection(recordLatency = true)
        }
    }

    companion object {
        private const val TAG = "MainViewModel"
        private const val PROBE_SETTLE_DELAY_MS = 600L
    }
}
