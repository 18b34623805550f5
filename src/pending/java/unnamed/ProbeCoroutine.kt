/*
 * Holds suspend steps for gestures, connection health and key activation. dragStep and
 * nestedFlingStep pass a velocity on, either along one axis or to a nested scroll dispatcher.
 * immediateBadConnectRecheck waits, then clears a bad-connection state based on traffic evidence
 * or a probe. activateByQrCode reports an activation result and resets loading in every case, and
 * finishAfterDelay fails a pending continuation once a timeout has passed.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.viewinterop.AndroidViewHolder
import com.sybeto.vpn.R
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel
import com.sybeto.vpn.utils.FileLogger
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Example: a velocity of (3, -7) on a vertical axis with B0() true passes 7 to A0.
 */
private suspend fun ma.dragStep(velocity: Velocity) {
    // Flip the velocity when the drag direction is reversed, then keep only the drag axis.
    val reverseDirectionAdjustment = if (B0()) -1f else 1f
    val delta = if (k0 == Orientation.Vertical) velocity.y else velocity.x
    ma.A0(this, delta * reverseDirectionAdjustment)
}

/**
 * Hands a fling velocity to the holder's nested scroll dispatcher before the fling.
 */
private suspend fun nestedFlingStep(holder: AndroidViewHolder, velocity: Velocity) {
    holder.b0.dispatchPreFling(velocity)
}

/**
 * The guards after the delay read the current state, so if the user turns the connection off
 * during the wait, the recheck ends with no change.
 */
private suspend fun MainViewModel.immediateBadConnectRecheck(
    settleDelays: Long,
) {
    delay(settleDelays)
    if (!userWantsVpnActive) return
    if (!_state.value.vpnEnabled) return

    val snapshot = _state.value
    if (!snapshot.badConnect && !snapshot.connectivityProbeOnly) return

    // Traffic evidence clears the state without running a probe.
    if (shouldTrustTrafficEvidenceForBadConnect(
            keyLikelyBroken = snapshot.keyLikelyBroken,
            keyIsOurs = snapshot.keyIsOurs,
        )
    ) {
        FileLogger.w("MainViewModel", "Immediate bad-connect recheck: cleared from traffic evidence")
        clearBadConnectUiState()
        clearOwnedKeyUserRotationGrace()
        return
    }

    // The probe runs on the IO dispatcher. Any failure is logged and leaves the bad-connect state
    // as it was.
    val result = try {
        withContext(Dispatchers.IO) {
            checkConnectionUseCase.checkConnection()
        }
    } catch (e: Exception) {
        FileLogger.w("MainViewModel", "Immediate bad-connect recheck: probe failed: " + e.message)
        return
    }

    // Only a HEALTHY verdict clears the state; any other verdict changes nothing.
    if (result == HealthVerdict.HEALTHY) {
        FileLogger.w("MainViewModel", "Immediate bad-connect recheck: cleared from HEALTHY probes")
        clearBadConnectUiState()
        clearOwnedKeyUserRotationGrace()
    }
}

private suspend fun PresetsViewModel.activateByQrCode(startTime: Long) {
    // The finally block clears isLoading on success, on error and when the call throws.
    try {
        when (val result = keyHandlerUseCase.handleDeviceId()) {
            is Result.SuccessResult -> {
                // Duration is measured from the caller's startTime, so it includes any time
                // between startTime and this call.
                val duration = System.currentTimeMillis() - startTime
                analyticsTracker.trackKeyActivationSuccess(duration)

                _state.update {
                    it.copy(
                        isQrScannerVisible = false,
                        isKeyInputVisible = false,
                        keyInput = ""
                    )
                }
                // trySendBlocking can block the calling thread until the channel accepts the
                // event.
                _events.trySendBlocking(PresetsEvent.ActivationSucceeded())
            }

            is Result.ErrorResult -> {
                val errorMessage = result.code

                val duration = System.currentTimeMillis() - startTime
                analyticsTracker.trackKeyActivationFailed(errorMessage, duration)

                AlertController.showErrorAlert(
                    iconRes = R.drawable.ic_close,
                    source = "activate_by_qr_code",
                    code = errorMessage
                )
            }
        }
    } finally {
        _state.update {
            it.copy(isLoading = false)
        }
    }
}

private suspend fun p77.finishAfterDelay(
    timeMillis: Long,
) {
    // The timeout is waited in two steps, the last 8 ms as a separate delay.
    delay(timeMillis - 8)
    // If timeMillis is below 8, the first delay is non-positive and returns at once, so the total
    // wait is still at least 8 ms.
    val delayMillis = 8L
    delay(delayMillis)
    // Z is read only after both delays. If it is null by then, nothing is resumed.
    Z?.resumeWithException(wf5(timeMillis))
}
