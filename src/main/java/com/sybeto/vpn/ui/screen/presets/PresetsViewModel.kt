/*
 * Runs the key activation screen: manual key entry, activation by device id, QR setup and, on TV,
 * a local LAN activation server that accepts a key sent from a phone. Public actions update
 * `_state` and report outcomes through `_events` or `MessageManager`. The local flow begins when
 * `selectAndroidPhoneForQrActivation` sets the platform to ANDROID and then binds
 * `tvActivationServer`. The server's `engine` is pointed at `handleLocalActivationKey`, so an
 * incoming payload runs `activateLocalKey`. `stopLocalActivation` is the shared teardown for the
 * server, its `engine` and the timeout job, and is used by cancel, reselection, success, error,
 * timeout, `clearState` and `onCleared`.
 */
package com.sybeto.vpn.ui.screen.presets

import androidx.lifecycle.viewModelScope
import com.sybeto.vpn.R
import unnamed.AnalyticsTracker
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.data.server.TvActivationServer
import unnamed.KeyHandlerUseCase
import unnamed.LinkGenerator
import com.sybeto.vpn.ui.screen.BasicViewModel
import unnamed.AppContextProvider
import com.sybeto.vpn.ui.navigation.BackStackEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.ActivationRequest
import com.sybeto.vpn.ui.menu.MenuListenerWrapper
import com.sybeto.vpn.utils.ClipboardUtils
import unnamed.DeviceIdHasher
import com.sybeto.vpn.utils.ErrorMessageMapper
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.MessageManager
import unnamed.MessageStyle
import com.sybeto.vpn.utils.StringUtils
import com.sybeto.vpn.utils.sendEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * `isLoading` guards `activate` and `activateByQrCode` against running twice at once. `platform`
 * decides whether a finished server start is kept or discarded.
 */
@HiltViewModel
class PresetsViewModel @Inject constructor(
    private val keyHandlerUseCase: KeyHandlerUseCase,
    private val linksUseCase: LinkGenerator,
    private val tvActivationServer: TvActivationServer,
    private val analyticsTracker: AnalyticsTracker,
) : BasicViewModel<PresetsState>(
    initialState = PresetsState(),
) {
    private companion object {
        private const val TAG = "PRESETS_LOCAL_ACTIVATION"
        /**
         * 5 * 60 * 1000 = 300000 ms; the timeout log prints it as 300s.
         */
        private const val LOCAL_ACTIVATION_TIMEOUT_MS: Long = 5 * 60 * 1000L
    }

    /**
     * Holds at most one pending timeout. It is replaced on each schedule, and cancelled and nulled
     * by `stopLocalActivation`.
     */
    private var localActivationTimeoutJob: Job? = null

    /**
     * Launches the suspend activation in `viewModelScope`, so a non-suspending caller such as the
     * server `engine` callback can start it.
     */
    fun handleLocalActivationKey(payload: ActivationRequest) {
        viewModelScope.launch {
            activateLocalKey(payload)
        }
    }

    /**
     * Both outcomes stop the server and clear every QR and local-activation field. Success also
     * sets `isSuccess` and emits `ActivationSucceeded`. Error shows the message mapped from the
     * result code. A null `connectionSettings` is passed as an empty value through `orEmpty()`.
     */
    suspend fun activateLocalKey(payload: ActivationRequest) {
        when (
            val result = keyHandlerUseCase.handleLocalActivationPayload(
                key = payload.key,
                connectionSettings = payload.connectionSettings.orEmpty(),
            )
        ) {
            is Result.ErrorResult<*> -> {
                // The server is stopped first, which also sets `engine` to a no-op, so any later
                // payload does not trigger a second activation.
                stopLocalActivation()
                _state.update {
                    it.copy(
                        isQrSetUp = false,
                        isLoading = false,
                        isLocalActivationActive = false,
                        localActivationUrl = "",
                        platform = KeyInfo.NOT_SELECTED,
                        qrLink = "",
                    )
                }
                // The same code drives both the user message and the `errorCode` attached to it.
                val code = result.code
                MessageManager.showMessage(
                    message = ErrorMessageMapper.getMessage(AppContextProvider.get(), code),
                    icon = R.drawable.ic_close,
                    source = "local_activation_key",
                    errorCode = code,
                )
            }

            is Result.SuccessResult<*> -> {
                stopLocalActivation()
                _state.update {
                    it.copy(
                        isSuccess = true,
                        isQrSetUp = false,
                        isLoading = false,
                        isLocalActivationActive = false,
                        localActivationUrl = "",
                        platform = KeyInfo.NOT_SELECTED,
                        qrLink = "",
                    )
                }
                _events.sendEvent(PresetsUiEvent.ActivationSucceeded)
            }
        }
    }

    /**
     * Works on any device and leaves the phone type unselected.
     */
    fun startQrSetUp() {
        viewModelScope.launch {
            prepareQrSetUp(KeyInfo.NOT_SELECTED)
        }
    }

    /**
     * TV only; it preselects ANDROID but does not start the local server. Only
     * `selectAndroidPhoneForQrActivation` does that.
     */
    fun startQrSetUpViaAvoVpn() {
        if (!StringUtils.isTv()) return
        viewModelScope.launch {
            prepareQrSetUp(KeyInfo.ANDROID)
        }
    }

    fun startQrSetUpViaTelegram() {
        if (!StringUtils.isTv()) return
        viewModelScope.launch {
            prepareQrSetUp(KeyInfo.IPHONE)
        }
    }

    /**
     * Clears only QR and local-activation fields; `keyInput`, `isLoading` and config flags are
     * left as they are.
     */
    fun cancelQrSetUp() {
        stopLocalActivation()
        _state.update {
            it.copy(
                isQrSetUp = false,
                isLocalActivationActive = false,
                localActivationUrl = "",
                platform = KeyInfo.NOT_SELECTED,
                qrLink = "",
            )
        }
    }

    /**
     * The link is built from "tv_" plus a hash of the device id. Off TV the QR is shown without
     * touching `platform` or the local server fields. On TV any running server is stopped, and the
     * platform is reset to `initialType`.
     */
    suspend fun prepareQrSetUp(initialType: KeyInfo) {
        val deviceId = "tv_${DeviceIdHasher.hash(AppContextProvider.get())}"
        val link = linksUseCase.makeLink(deviceId)
        if (!StringUtils.isTv()) {
            _state.update { it.copy(isQrSetUp = true, qrLink = link) }
            return
        }
        stopLocalActivation()
        _state.update {
            it.copy(
                isQrSetUp = true,
                isLocalActivationActive = false,
                localActivationUrl = "",
                platform = initialType,
                qrLink = link,
            )
        }
    }

    /**
     * Choosing iPhone re-runs `prepareQrSetUp`, which shuts down a local server started for an
     * Android phone.
     */
    fun selectIPhoneForQrActivation() {
        viewModelScope.launch {
            prepareQrSetUp(KeyInfo.IPHONE)
        }
    }

    /**
     * `platform` must be ANDROID before the start call, because `startLocalActivation` checks it
     * afterwards to decide whether to keep the result.
     */
    fun selectAndroidPhoneForQrActivation() {
        _state.update { it.copy(platform = KeyInfo.ANDROID) }
        startLocalActivation()
    }

    private fun startLocalActivation() {
        // The callback is wired before binding, so a server that is already running or newly
        // started hands payloads to this ViewModel.
        tvActivationServer.engine = ::handleLocalActivationKey
        val server = tvActivationServer
        // The check-and-start runs under `server.lock`, the same lock `stopLocalActivation` uses
        // to clear and stop the server. A running server is reused with its URL, but a running
        // server without a URL is reported as invalid.
        val startResult: TvActivationServer.StartResult = synchronized(server.lock) {
            if (server.runningServer != null) {
                val runningUrl = server.activationUrl
                if (runningUrl != null) {
                    FileLogger.i("TV_ACTIVATION_SERVER", "Local activation server already running: $runningUrl")
                    TvActivationServer.StartResult.Started(runningUrl)
                } else {
                    TvActivationServer.StartResult.Invalid("SERVER_STATE_INVALID")
                }
            } else {
                // Without a local address nothing is bound and the result is NO_LOCAL_IP.
                val host = server.resolveLocalAddress()
                if (host == null) {
                    FileLogger.w("TV_ACTIVATION_SERVER", "Cannot resolve LAN address for TV activation")
                    TvActivationServer.StartResult.Invalid("NO_LOCAL_IP")
                } else {
                    // Try the known ports in order until one binds
                    var started: TvActivationServer.StartResult? = null
                    // Ports are tried in list order. A busy port or a non-Started attempt moves on
                    // to the next one, and the first Started result ends the loop.
                    for (port in TvActivationServer.PORTS) {
                        if (!TvActivationServer.isPortAvailable(port)) {
                            FileLogger.w("TV_ACTIVATION_SERVER", "Port $port is busy before server start, skipping")
                            continue
                        }
                        val attempt = server.startOnPort(port, host)
                        if (attempt is TvActivationServer.StartResult.Started) {
                            started = attempt
                            break
                        }
                    }
                    // If no port produced a Started result, the result is NO_FREE_PORT.
                    started ?: run {
                        FileLogger.w("TV_ACTIVATION_SERVER", "Cannot bind local activation server on known ports")
                        TvActivationServer.StartResult.Invalid("NO_FREE_PORT")
                    }
                }
            }
        }
        when (startResult) {
            is TvActivationServer.StartResult.Invalid -> {
                // If the user has meanwhile picked another platform, the failure is dropped
                // silently. Otherwise the QR stays visible with the platform reset and an error
                // shown.
                if (_state.value.platform != KeyInfo.ANDROID) return
                FileLogger.w(TAG, "Cannot start local activation server: ${startResult.reason}")
                _state.update {
                    it.copy(
                        isQrSetUp = true,
                        isLocalActivationActive = false,
                        localActivationUrl = "",
                        platform = KeyInfo.NOT_SELECTED,
                    )
                }
                MessageManager.showMessage(
                    message = AppContextProvider.get().getString(R.string.error_local_activation_unavailable),
                    icon = R.drawable.ic_close,
                    style = MessageStyle.ERROR,
                )
            }

            is TvActivationServer.StartResult.Started -> {
                // The start succeeded, but the selection changed away from ANDROID, so the server
                // just bound is shut down again.
                if (_state.value.platform != KeyInfo.ANDROID) {
                    stopLocalActivation()
                    return
                }
                FileLogger.i(TAG, "Local activation flow started")
                _state.update {
                    it.copy(
                        isQrSetUp = true,
                        isLocalActivationActive = true,
                        localActivationUrl = startResult.activationUrl,
                        platform = KeyInfo.ANDROID,
                    )
                }
                // Every successful start, including reuse of a running server, restarts the
                // countdown.
                scheduleLocalActivationTimeout()
            }
        }
    }

    /**
     * Cancelling the previous job first keeps only one countdown alive, so a restart gives a full
     * 300 s again.
     */
    private fun scheduleLocalActivationTimeout() {
        localActivationTimeoutJob?.cancel()
        localActivationTimeoutJob = viewModelScope.launch {
            delay(LOCAL_ACTIVATION_TIMEOUT_MS)
            FileLogger.w(TAG, "Local activation timed out after ${LOCAL_ACTIVATION_TIMEOUT_MS / 1000}s")
            // After the timeout the server is stopped and the local fields are cleared.
            // `isQrSetUp` is not changed, so the QR screen stays open with the error message.
            stopLocalActivation()
            _state.update {
                it.copy(
                    isLocalActivationActive = false,
                    localActivationUrl = "",
                    platform = KeyInfo.NOT_SELECTED,
                )
            }
            MessageManager.showMessage(
                message = AppContextProvider.get().getString(R.string.error_local_activation_unavailable),
                icon = R.drawable.ic_close,
                style = MessageStyle.ERROR,
            )
        }
    }

    fun onBackstackEvent(event: BackStackEvent?) {
        // A null or any other event leaves the state unchanged.
        when(event) {
            // CHANGE_KEY turns on exactly one config mode: UUID on TV, VLESS elsewhere.
            BackStackEvent.CHANGE_KEY -> {
                _state.update {
                    it.copy(
                        isVlessConfig = !StringUtils.isTv(),
                        isUuidConfig = StringUtils.isTv(),
                    )
                }
            }
            else -> {}
        }
    }

    fun showWhereGetKeyBottomSheet() {
        _state.update { it.copy(isWhereGetKeySheetVisible = true) }
    }

    fun hideWhereGetKeyBottomSheet() {
        _state.update { it.copy(isWhereGetKeySheetVisible = false) }
    }

    fun showTvActivationInfoBottomSheet() {
        _state.update {
            it.copy(
                isTvActivationSheetVisible = true,
            )
        }
    }

    fun hideTvActivationInfoBottomSheet() {
        _state.update { it.copy(isTvActivationSheetVisible = false) }
    }

    /**
     * Closes both config modes while marking success.
     */
    fun success() {
        _state.update {
            it.copy(
                isVlessConfig = false,
                isUuidConfig = false,
                isSuccess = true,
            )
        }
    }

    fun changeKey(key: String) {
        // Removes line feeds, carriage returns and tabs anywhere in the text and keeps spaces; for
        // example "ab\ncd\t" becomes "abcd".
        val normalizedKey = key.filterNot { it == '\n' || it == '\r' || it == '\t' }
        _state.update { it.copy(keyInput = normalizedKey) }
    }

    fun activate() {
        // Empty input after normalizing and trimming shows an error and leaves `isLoading`
        // untouched.
        val trimmed = keyHandlerUseCase.normalizeKeyInput(_state.value.keyInput).trim()
        if (trimmed.isEmpty()) {
            MessageManager.showMessage(
                message = AppContextProvider.get().getString(R.string.di_vpn_settings_error_no_valid_key),
                icon = R.drawable.ic_close,
                style = MessageStyle.ERROR,
            )
            return
        }
        // This check comes after the empty-key check, so empty input still shows its message while
        // a request is running.
        if (_state.value.isLoading) return
        _state.update { it.copy(isLoading = true) }
        // The timestamp is taken before launching, so the tracked duration covers the whole
        // `handleKey` call.
        val activationStartedAt = System.currentTimeMillis()
        analyticsTracker.logEvent("key_activation_started")
        viewModelScope.launch {
            val result = keyHandlerUseCase.handleKey(trimmed)
            // `isLoading` is cleared for any result before tracking and before the event or
            // message.
            _state.update { it.copy(isLoading = false) }
            trackActivation(result, activationStartedAt)
            if (result is Result.SuccessResult<*>) {
                _events.sendEvent(PresetsUiEvent.ActivationSucceeded)
            } else if (result is Result.ErrorResult<*>) {
                MessageManager.showMessage(
                    message = ErrorMessageMapper.getMessage(AppContextProvider.get(), result.code),
                    icon = R.drawable.ic_close,
                    style = MessageStyle.ERROR,
                )
            }
        }
    }

    /**
     * Same flow as `activate`, but it has no input to validate and activates via `handleDeviceId`.
     */
    fun activateByQrCode(){
        if (_state.value.isLoading) return
        _state.update { it.copy(isLoading = true) }
        val activationStartedAt = System.currentTimeMillis()
        analyticsTracker.logEvent("key_activation_started")
        viewModelScope.launch {
            val result = keyHandlerUseCase.handleDeviceId()
            _state.update { it.copy(isLoading = false) }
            trackActivation(result, activationStartedAt)
            if (result is Result.SuccessResult<*>) {
                _events.sendEvent(PresetsUiEvent.ActivationSucceeded)
            } else if (result is Result.ErrorResult<*>) {
                MessageManager.showMessage(
                    message = ErrorMessageMapper.getMessage(AppContextProvider.get(), result.code),
                    icon = R.drawable.ic_close,
                    style = MessageStyle.ERROR,
                )
            }
        }
    }

    /**
     * Duration is the wall-clock difference; for example, started at 1000 and finished at 3500
     * gives 2500 ms.
     */
    private fun trackActivation(result: Result<String>, startedAt: Long) {
        val durationMs = System.currentTimeMillis() - startedAt
        when (result) {
            is Result.SuccessResult<*> -> analyticsTracker.trackKeyActivationSuccess(durationMs)
            is Result.ErrorResult<*> -> analyticsTracker.trackKeyActivationFailed(result.code, durationMs)
        }
    }

    suspend fun getKeyLink(): String {
        // The link that is opened is the one logged: Remote Config's when the links list has none.
        val getKeyLink = linksUseCase.getKeyLink().ifBlank { MenuListenerWrapper.RemoteLinks.key() }
        analyticsTracker.trackGetKeyLinkOpened(getKeyLink)
        return getKeyLink
    }

    /**
     * Unlike `getKeyLink`, a blank help link has no fallback and is logged and returned as is.
     */
    suspend fun getHelpLink(): String {
        val getHelpLink = linksUseCase.getHelpLink()
        analyticsTracker.trackSupportLinkOpened(getHelpLink)
        return getHelpLink
    }

    fun pasteKey(){
        // Replaces the whole input with the clipboard text after `normalizeKeyInput`, not after
        // the character filter used by `changeKey`.
        val clipboardText = keyHandlerUseCase.normalizeKeyInput(ClipboardUtils.getClipboardText(AppContextProvider.get()))
        _state.update { it.copy(keyInput = clipboardText) }
    }

    fun startUuidConfiguration() {
        _state.update { it.copy(isUuidConfig = true) }
    }

    fun cancelUuidConfiguration() {
        _state.update { it.copy(isUuidConfig = false) }
    }

    fun cancelVlessConfiguration() {
        _state.update { it.copy(isVlessConfig = false) }
    }

    fun startVlessConfiguration() {
        _state.update { it.copy(isVlessConfig = true) }
    }

    /**
     * State is reset, and the local server stopped, before navigation to "main" is requested.
     */
    fun complete() {
        clearState()
        _events.sendEvent(PresetsUiEvent.NavigateTo("main"))
    }

    /**
     * Stops the server before replacing the state with a fresh default `PresetsState`.
     */
    override fun clearState() {
        stopLocalActivation()
        _state.update { PresetsState() }
    }

    /**
     * Also called when nothing is running; then it only cancels the timeout, resets `engine` and
     * clears the fields.
     */
    fun stopLocalActivation() {
        localActivationTimeoutJob?.cancel()
        localActivationTimeoutJob = null
        // A no-op engine means any payload arriving during or after shutdown is ignored.
        tvActivationServer.engine = {}
        val server = tvActivationServer
        synchronized(server.lock) {
            val runningServer = server.runningServer
            // The fields are cleared before `stop` is called. Even if stopping throws, the server
            // is no longer seen as running, and the next start binds again.
            server.runningServer = null
            server.activationUrl = null
            if (runningServer != null) {
                try {
                    runningServer.stop(300L, 1000L)
                    FileLogger.i("TV_ACTIVATION_SERVER", "Local activation server stopped")
                } catch (e: Exception) {
                    // Stop failures are logged and not rethrown, so callers such as `onCleared`
                    // continue.
                    FileLogger.e("TV_ACTIVATION_SERVER", e)
                }
            }
        }
    }

    /**
     * Stops the local server and its timeout so neither outlives the ViewModel.
     */
    override fun onCleared() {
        stopLocalActivation()
        super.onCleared()
    }

}
