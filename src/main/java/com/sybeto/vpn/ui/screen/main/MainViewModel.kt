package com.sybeto.vpn.ui.screen.main

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.sybeto.vpn.R
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.screen.BasicEvent
import com.sybeto.vpn.ui.screen.BasicViewModel
import com.sybeto.vpn.ui.screen.emit
import com.sybeto.vpn.usecase.CheckConnectionUseCase
import com.sybeto.vpn.usecase.ConfigManagerUseCase
import com.sybeto.vpn.usecase.ShareLinkUseCase
import com.sybeto.vpn.utils.ClipboardUtils
import com.sybeto.vpn.utils.ErrorMessageMapper
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContextProvider
import unnamed.ByteFormat
import unnamed.TrafficSampler
import unnamed.Controller
import unnamed.FirebaseConfigCache
import unnamed.LimitedRoleConfigUseCase
import unnamed.LinksRepository
import unnamed.KeyHandlerUseCase
import unnamed.MessageStyle
import unnamed.VpnState
import unnamed.vpnConfigBuilder

/**
 * The main screen: the tunnel switch, the key and its dialogs, sharing.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val vpnSettings: VpnSettingsRepository,
    val configManager: ConfigManagerUseCase,
    val keyHandlerUseCase: KeyHandlerUseCase,
    val shareLinkUseCase: ShareLinkUseCase,
    val vpnController: Controller,
    val limitedRoleConfigUseCase: LimitedRoleConfigUseCase,
    val firebaseConfigCache: FirebaseConfigCache,
    val checkConnectionUseCase: CheckConnectionUseCase,
) : BasicViewModel<MainState>(MainState()) {

    init {
        viewModelScope.launch {
            vpnSettings.awaitInitialized()
            _state.update { it.copy(key = vpnSettings.key, keyIsOurs = vpnSettings.keyIsOurs, isInitialized = true) }
        }
        viewModelScope.launch {
            VpnStatusManager.getStatus().collect { status ->
                _state.update {
                    it.copy(
                        vpnEnabled = status == VpnState.Started,
                        vpnTunnelReady = status == VpnState.Started,
                        isConnecting = status == VpnState.Starting,
                        // What the tunnel routes: only the apps chosen in Settings, when that is on.
                        onlySelectedApps = UserSettingsHelper.getOnlySelectedApps(AppContextProvider.get()),
                        // The address traffic leaves from: the server the tunnel runs to.
                        ipAddress = vpnSettings.ip.takeIf { status == VpnState.Started && !it.isNullOrBlank() } ?: MainState().ipAddress,
                    )
                }
                // Once the tunnel is up, a probe shows whether anything gets through it.
                if (status == VpnState.Started) launch { checkConnection() }
            }
        }
        viewModelScope.launch {
            // What the running service reports; the counters show "--" while no session runs.
            TrafficSampler.traffic.collect { sample ->
                _state.update {
                    it.copy(
                        dataReceived = sample?.let { s -> ByteFormat.format(s.downlinkTotal) } ?: MainState().dataReceived,
                        dataSent = sample?.let { s -> ByteFormat.format(s.uplinkTotal) } ?: MainState().dataSent,
                    )
                }
            }
        }
    }

    /** Probes the connection; when every probe fails the bad-connection card is shown. */
    private suspend fun checkConnection() {
        val bad = checkConnectionUseCase.isBadConnection()
        _state.update { it.copy(badConnect = bad) }
    }

    override fun clearState() {
        _state.update { MainState(key = vpnSettings.key, keyIsOurs = vpnSettings.keyIsOurs, isInitialized = true) }
    }

    private fun string(id: Int): String = AppContextProvider.get().getString(id)

    private fun showError(message: String) = Alerts.show(message, R.drawable.ic_close, MessageStyle.ERROR)

    private var connectJob: Job? = null

    /** A tap on the big button: connects when the tunnel is down, else disconnects. */
    fun toggleVpnState(activity: Activity) {
        val status = VpnStatusManager.getCurrentStatus()
        if (status == VpnState.Started || status == VpnState.Starting || _state.value.isConnecting) {
            connectJob?.cancel()
            setConnecting(false)
            vpnController.sendCloseBroadcast()
            return
        }
        connectJob = viewModelScope.launch { connectVpn() }
    }

    private suspend fun connectVpn() {
        setConnecting(true)
        // An owned key with connection settings is refreshed through the secure API first. The
        // backend refuses a frozen key with 103 (balance too low): the app goes to the limited role.
        if (vpnSettings.keyIsOurs && !vpnSettings.connectionSettings.isNullOrBlank()) {
            val refreshed = keyHandlerUseCase.refreshOwnedKeyBySecret(vpnSettings.uuid)
            if (refreshed is Result.ErrorResult && refreshed.code == 103) {
                FileLogger.w("MainViewModel", "connectVpn(connection_settings): libbox rejected key code=103, aborting connect")
                setConnecting(false)
                // If the limited config can't be built, the connect stops here.
                val config = limitedRoleConfigUseCase.loadFirebaseConfig() ?: return
                vpnConfigBuilder().repository.overrideConfig = config
                vpnController.startVpn()
                _state.update { it.copy(isLimitedRole = true) }
                showFrozenKeyDialogIfAvo()
                return
            }
            if (refreshed is Result.ErrorResult) {
                FileLogger.w("MainViewModel", "connectVpn(connection_settings): using local cached settings")
            }
        }
        // Not refused with 103: a key unfrozen since the last connect leaves the limited role.
        _state.update { it.copy(isLimitedRole = false) }
        when (val result = configManager.fetchConfig()) {
            is Result.SuccessResult -> vpnController.startVpn()
            is Result.ErrorResult -> {
                FileLogger.w("MainViewModel", "connectVpn: config failed code=${result.code}")
                setConnecting(false)
                showError(result.details?.takeIf { it.isNotBlank() } ?: string(R.string.di_error_message_common))
            }
        }
    }

    /** After a settings change: an active tunnel is brought down and up again with them. */
    fun reconnectVpnIfActive(activity: Activity) {
        if (!VpnStatusManager.isVpnActive()) return
        connectJob = viewModelScope.launch {
            vpnController.sendCloseBroadcast()
            VpnStatusManager.getStatus().first { it == VpnState.Stopped }
            connectVpn()
        }
    }

    /** The config the engine was last given (shown on the logs screen), or null before the first start. */
    fun getGeneratedConfig(): String? = BoxService.lastEngineConfig

    /** The frozen-key dialog, pointing to the cabinet, for the provider's own key. */
    suspend fun showFrozenKeyDialogIfAvo() {
        if (!vpnSettings.keyIsOurs) return
        val url = cabinetLink()
        _state.update { it.copy(dialogFrozenKeyUrl = url) }
    }

    suspend fun cabinetLink(): String = LinksRepository(firebaseConfigCache).resolveLink("cabinet_link_avogate")

    fun dismissFrozenKeyDialog() {
        _state.update { it.copy(dialogFrozenKeyUrl = "") }
    }

    fun showLimitedRoleDialog() {
        _state.update { it.copy(dialogLimitedRoleVisible = true) }
    }

    fun dismissLimitedRoleDialog() {
        _state.update { it.copy(dialogLimitedRoleVisible = false) }
    }

    fun setConnecting(value: Boolean) {
        _state.update { it.copy(isConnecting = value) }
    }

    /** Asks the secure API for a new key on another server ("change key and server"), then reconnects with it. */
    fun refreshKey(activity: Activity) {
        viewModelScope.launch {
            when (val result = keyHandlerUseCase.refreshOwnedKeyByUuid(vpnSettings.uuid)) {
                is Result.SuccessResult -> {
                    _state.update { it.copy(key = vpnSettings.key, badConnect = false) }
                    reconnectVpnIfActive(activity)
                }
                is Result.ErrorResult -> showError(result.details ?: string(R.string.di_error_message_common))
            }
        }
    }

    fun changeKey() {
        _state.update { it.copy(dialogChangeKeyVisible = true, dialogChangeKeyKey = vpnSettings.key, dialogChangeKeyIsSavedKey = true) }
    }

    fun changeKey(key: String) {
        _state.update { it.copy(dialogChangeKeyKey = key, dialogChangeKeyIsSavedKey = false) }
    }

    fun pasteKey() {
        changeKey(keyHandlerUseCase.normalizeKeyInput(ClipboardUtils.getClipboardText(AppContextProvider.get())))
    }

    /** Activates the key typed in the dialog; a working one replaces the stored key. */
    fun saveKey() {
        val key = _state.value.dialogChangeKeyKey
        viewModelScope.launch {
            _state.update { it.copy(isActivatingKey = true) }
            val result = keyHandlerUseCase.handleKey(key)
            _state.update { it.copy(isActivatingKey = false) }
            when (result) {
                is Result.SuccessResult -> {
                    _state.update {
                        it.copy(
                            key = vpnSettings.key,
                            keyIsOurs = vpnSettings.keyIsOurs,
                            dialogChangeKeyVisible = false,
                            dialogChangeKeySuccessVisible = true,
                            badConnect = false,
                        )
                    }
                    if (VpnStatusManager.isVpnActive()) {
                        vpnController.sendCloseBroadcast()
                        VpnStatusManager.getStatus().first { it == VpnState.Stopped }
                        connectVpn()
                    }
                }
                // The same message the first-run screen shows for the same code.
                is Result.ErrorResult -> showError(ErrorMessageMapper.getMessage(AppContextProvider.get(), result.code))
            }
        }
    }

    fun cancelDialogChangeKey() {
        _state.update { it.copy(dialogChangeKeyVisible = false, dialogChangeKeyKey = "", dialogChangeKeyIsSavedKey = true) }
    }

    fun deleteKey() {
        _state.update { it.copy(dialogChangeKeyVisible = false, dialogDeleteKeyWarningVisible = true) }
    }

    /** Stops the tunnel, forgets the key and goes back to the first-run screen. */
    fun deleteKeyConfirm() {
        _state.update { it.copy(dialogDeleteKeyWarningVisible = false) }
        viewModelScope.launch {
            if (VpnStatusManager.getCurrentStatus() != VpnState.Stopped) vpnController.sendCloseBroadcast()
            keyHandlerUseCase.clearKey()
            _state.update { it.copy(key = "", keyIsOurs = false) }
            _events.emit(BasicEvent.NavigateEvent("presets"))
        }
    }

    fun cancelDialogChangeKeyWarning() {
        _state.update { it.copy(dialogDeleteKeyWarningVisible = false) }
    }

    fun cancelDialogChangeKeySuccess() {
        _state.update { it.copy(dialogChangeKeySuccessVisible = false) }
    }

    fun copyKey() {
        ClipboardUtils.copy(AppContextProvider.get(), "key", vpnSettings.key)
        Alerts.show(string(R.string.copied_to_clipboard), R.drawable.ic_copy, MessageStyle.SUCCESS)
    }

    /** Opens the share dialog; without a stored invite code it is asked for the key's uuid first. */
    fun shareStart() {
        viewModelScope.launch {
            val uuid = vpnSettings.uuid
            if (!shareLinkUseCase.hasRef() && uuid.isNotBlank()) keyHandlerUseCase.fetchRefByUuid(uuid)
            _state.update {
                it.copy(dialogShareVisible = true, dialogShareLink = shareLinkUseCase.getShareLink(), dialogShareRef = shareLinkUseCase.hasRef())
            }
        }
    }

    fun shareCopy() {
        ClipboardUtils.copy(AppContextProvider.get(), "link", _state.value.dialogShareLink)
        Alerts.show(string(R.string.copied_to_clipboard), R.drawable.ic_copy, MessageStyle.SUCCESS)
    }

    fun shareCancel() {
        _state.update { it.copy(dialogShareVisible = false) }
    }
}
