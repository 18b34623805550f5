package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Корутина активации для [PresetsViewModel]: таймаут ожидания активации
 * на телефоне, получение ссылки для локальной активации и подготовка QR
 * для QR code activation.
 */
class PresetsActivationCoroutine(
    private val viewModel: PresetsViewModel,
    private val action: Int,
) {
    // Номер действия выбирает, какой из шагов активации выполняется.
    suspend operator fun invoke() {
        // Any value other than 0–3 falls through to the iPhone QR setup.
        when (action) {
            0 -> activationTimeout()
            1 -> localLinkActivation()
            2 -> prepareQrNotSelected()
            3 -> prepareQrAndSelectAndroid()
            else -> prepareQrIphone()
        }
    }

    suspend fun localLinkActivation() {
        // Stops any running local activation before a new link is created, so only one is active
        // at a time.
        viewModel.stopLocalActivation()
        val finalToken = viewModel.linksUseCase.createLink(
            deviceUid = "tv_" + DeviceIdHasher.hash(App.deviceId()),
        )
        viewModel._state.update {
            it.copy(
                isLocalSetupLinkDialogVisible = true,
                isSendingAuthLink = false,
                localLink = "",
                flowIntent = KeyInfo.IPHONE,
                qrToken = finalToken,
            )
        }
    }

    suspend fun prepareQrNotSelected() {
        viewModel.prepareQrSetUp(KeyInfo.NOT_SELECTED)
    }

    suspend fun prepareQrAndSelectAndroid() {
        // Prepares the QR with NOT_SELECTED first, and only then switches to Android.
        prepareQrNotSelected()
        viewModel.selectAndroidPhoneForQrActivation()
    }

    suspend fun prepareQrIphone() {
        viewModel.prepareQrSetUp(KeyInfo.IPHONE)
    }

    internal suspend fun activationTimeout() {
        // Waits 300000 ms, i.e. five minutes, before checking the state.
        delay(300000L)
        // Resets only if the flow is still ANDROID or the local setup link dialog is still shown;
        // otherwise the timeout does nothing.
        val current = viewModel._state.value
        if (current.flowIntent == KeyInfo.ANDROID || current.isLocalSetupLinkDialogVisible) {
            FileLogger.w("PRESETS_LOCAL_ACTIVATION", "Local activation timeout reached")
            viewModel.stopLocalActivation()
            viewModel._state.update {
                it.copy(
                    isLocalSetupLinkDialogVisible = false,
                    isSendingAuthLink = false,
                    localLink = "",
                    flowIntent = KeyInfo.NOT_SELECTED,
                    qrToken = "",
                )
            }
            MessageCenter.show(
                App.context().getString(R.string.error_local_activation_timeout),
                R.drawable.ic_close,
                MessageStyle.ERROR,
            )
        }
    }
}
