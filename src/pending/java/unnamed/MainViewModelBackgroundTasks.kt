/*
 * Runs the long-lived and one-shot coroutine bodies that keep MainViewModel's state in step with
 * settings flows, VPN status and service notifications, and that carry out key clearing,
 * reconnects and startup key refresh. Each collect function suspends for as long as its flow
 * emits, forwarding values to a MainStateEmitter or VpnStateCollector bound to the view model. The
 * other functions read and write view model fields and its _state and _events directly.
 */
package unnamed

import com.sybeto.vpn.bg.ServiceNotification
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

/**
 * Background tasks of MainViewModel.
 * Handles state collection, periodic checks, and session recovery
 */
class MainViewModelBackgroundTasks(
    private val viewModel: MainViewModel
) {

    /**
     * Every exception is swallowed, including the NullPointerException thrown when uuid is null,
     * so a failed check does not end the calling coroutine.
     */
    suspend fun checkShareLink() {
        try {
            viewModel.shareLinkUseCase.execute(viewModel.vpnSettings.uuid!!)
        } catch (e: Exception) {
        }
    }

    suspend fun collectKeyIsOurs() {
        // Collection starts only after the settings report initialization; the integer given to
        // each MainStateEmitter differs per collector, 0 to 4 in this class.
        viewModel.vpnSettings.awaitInitialized()
        viewModel.vpnSettings.keyIsOursFlow
            .collect(MainStateEmitter(viewModel, 0))
    }

    suspend fun collectRef() {
        viewModel.vpnSettings.awaitInitialized()
        viewModel.vpnSettings.refFlow
            .collect(MainStateEmitter(viewModel, 1))
    }

    suspend fun collectVpnState() {
        // A fresh VpnSessionRecord is made per call, and the cast throws ClassCastException if the
        // controller is another implementation.
        val dv = VpnSessionRecord()
        val c = (viewModel.vpnController as VpnController).status
        val ao = VpnStateCollector(3, viewModel, dv)
        c.collect(ao)
    }

    suspend fun collectNotificationFlow() {
        val flow = ServiceNotification.ip
        flow.collect(MainStateEmitter(viewModel, 2))
    }

    suspend fun collectTotalUplink() {
        val flow = ServiceNotification.totalUplink
        flow.collect(MainStateEmitter(viewModel, 3))
    }

    suspend fun collectTotalDownlink() {
        val flow = ServiceNotification.totalDownlink
        flow.collect(MainStateEmitter(viewModel, 4))
    }

    suspend fun reloadSettings() {
        delay(700)
        // After a 700 ms pause, reconciliation is skipped when the VPN is not enabled within the
        // 12000L wait or the user no longer wants it active.
        if (!viewModel.awaitVpnEnabled(12000L) || !viewModel.userWantsVpnActive) return
        viewModel.reconcileCoreSelectorWithActiveServer("settings-reload")
    }

    suspend fun restartForSettings() {
        viewModel.restartVpnForSettingsChange()
    }

    /**
     * The key is cleared and the sync flag reset before the close broadcast; the state reset and
     * the "presets" navigation follow.
     */
    suspend fun clearOwnedKey() {
        viewModel.keyHandlerUseCase.clearKey()
        viewModel.ownedKeySyncRequired = false
        (viewModel.vpnController as VpnController).sendCloseBroadcast()

        viewModel._state.update {
            it.copy(
                personalStatus = "",
                keyName = "",
                keyIsOurs = false,
                isKeyValid = false,
                isConnecting = false,
                hasOwnedKey = false,
                isKeyOursVisuallyBlue = false,
                isConnected = false,
                ownedKeyDiscoveryQueued = false,
                passcodeRequired = false,
                pendingShareUrl = null
            )
        }

        EventUtils.emit(viewModel._events, NavigateEvent("presets"))
    }

    suspend fun autoReconnect() {
        delay(800)
        viewModel.beginScenarioAttempt(ScenarioReason.AUTO_RECONNECT)
        viewModel.connectVpn(true, false)
        // The flag is reset only after connectVpn returns; if connectVpn throws, it stays true.
        viewModel.autoReconnectInProgress = false
    }

    suspend fun applySettingsChanges() {
        viewModel.refreshPendingOwnedKeyIfNeeded()
        val changed = UserSettingsHelper.isSettingsChanged(
            AppContextProvider.context()
        )

        // The stored flag is cleared before the reconnect attempt, so pendingSettingsReconnect
        // alone carries an unapplied request.
        if (changed) {
            UserSettingsHelper.setSettingsChanged(
                AppContextProvider.context(),
                false
            )
        }

        val shouldReconnect = changed || viewModel.pendingSettingsReconnect
        if (shouldReconnect) {
            // Example: changed is true but applied is false, so pending becomes true and a retry
            // is scheduled; a later call with changed false still reconnects because pending is
            // true.
            val applied = viewModel.applySettingsReconnect()
            if (applied) {
                viewModel.pendingSettingsReconnect = false
            } else {
                viewModel.pendingSettingsReconnect = true
                viewModel.scheduleSettingsReconnectRetry()
            }
        }
    }


    suspend fun startHealthMonitor() {
        viewModel.startConnectedHealthMonitor()
    }

    suspend fun refreshKey() {
        viewModel.runRefreshKey()
    }

    suspend fun refreshLegacyOwnedKeyOnStartup() {
        if (!viewModel.shouldAutoRefreshLegacyOwnedKey()) return

        // A noapi key marks the API as unavailable and skips the fetch entirely.
        if (viewModel.isNoApiKeyActive()) {
            FileLogger.i("MainViewModel", "Skip startup refresh for noapi key")
            viewModel._state.update { it.copy(isApiAvailable = false) }
            return
        }

        FileLogger.i("MainViewModel", "Trying to refresh legacy owned key on startup")
        when (val result = viewModel.configManager.fetchConfig()) {
            is SuccessResult -> {
                // A successful fetch served by the fallback still reports isApiAvailable as false.
                val canAutoBind = !viewModel.configManager.lastFetchUsedFallback
                viewModel._state.update {
                    it.copy(
                        isApiAvailable = canAutoBind
                    )
                }
                viewModel.refreshKeyDisplay()
            }

            is ErrorResult -> {
                FileLogger.w("MainViewModel", "Startup key refresh failed with code ${result.code}")
                viewModel._state.update {
                    it.copy(
                        isApiAvailable = viewModel.isApiReachable(result.code)
                    )
                }
            }
        }
    }

    suspend fun runDelayedStateUpdate() {
        // isInitialKeyCheckCompleted becomes true on both paths; only the success path waits 300
        // ms first.
        try {
            viewModel.shareLinkUseCase.execute(viewModel.vpnSettings.uuid!!)
            delay(300.milliseconds)
            viewModel._state.update { it.copy(isInitialKeyCheckCompleted = true) }
        } catch (e: Exception) {
            viewModel._state.update { it.copy(isInitialKeyCheckCompleted = true) }
        }
    }
}
