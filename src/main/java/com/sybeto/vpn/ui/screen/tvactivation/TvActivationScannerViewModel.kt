/*
 * Drives a TV QR scanner that either hands off a Telegram link or runs local activation with a
 * scanned HTTP(S) URL. onQrScanned is the entry point. It ignores scans while busy, while the
 * scanner is disabled, or within 1200 ms of the last accepted scan, and then routes the URL. Each
 * rejected URL shows a message and calls restartScanner, which re-enables scanning, clears busy
 * and increments restartCount. A successful activation leaves the scanner off and asks for
 * navigation to settings, while an error restarts the scanner.
 */
package com.sybeto.vpn.ui.screen.tvactivation

import androidx.lifecycle.viewModelScope
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.BasicViewModel
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sybeto.vpn.ui.alerts.Alerts as MessageNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.ActivationResult
import unnamed.LocalActivationUseCase
import unnamed.MessageStyle
import unnamed.TvActivationState
import unnamed.VpnStateValidator
import unnamed.sendEvent

/**
 * ViewModel для локальной активации на TV.
 */
@HiltViewModel
class TvActivationScannerViewModel @Inject constructor(
    private val localActivationUseCase: LocalActivationUseCase,
    private val settings: VpnSettingsRepository,
) : BasicViewModel<TvActivationState>(TvActivationState()) {

    companion object {
        private const val TAG = "TV_ACTIVATION_SCANNER_VM"
        /**
         * This is the minimum gap between accepted scans, in milliseconds.
         */
        private const val SCAN_DEBOUNCE_MS = 1200L
        /**
         * Used as both the connect timeout and the socket read timeout, in milliseconds.
         */
        private const val TELEGRAM_PING_TIMEOUT_MS = 3000
    }

    /**
     * Updated only when a scan passes the debounce. It starts at 0, so the first scan always
     * passes.
     */
    private var lastScanTs = 0L

    fun markCameraPermissionRequested() {
        _state.update { it.copy(cameraPermissionRequested = true) }
    }

    fun setCameraPermission(granted: Boolean) {
        _state.update { it.copy(cameraPermissionGranted = granted) }
    }

    fun enableScanner() {
        // Ignored while a ping or an activation is in flight. restartScanner itself has no such
        // guard.
        if (_state.value.busy) return
        restartScanner()
    }

    fun restartScanner() {
        // restartCount goes up on every call, even when scannerEnabled was already true, so each
        // restart produces a different state.
        _state.update {
            it.copy(
                scannerEnabled = true,
                busy = false,
                restartCount = it.restartCount + 1
            )
        }
    }

    fun onQrScanned(rawUrl: String) {
        val s = _state.value
        if (s.busy || !s.scannerEnabled) return

        val now = System.currentTimeMillis()
        // Example: with lastScanTs = 10000, a scan at 10900 gives 900 < 1200 and is dropped. A
        // scan at 11300 is accepted and becomes the new lastScanTs.
        if (now - lastScanTs < SCAN_DEBOUNCE_MS) return
        lastScanTs = now

        // Проверяем, является ли отсканированный URL ссылкой на Telegram бота
        if (isTelegramUrl(rawUrl)) {
            // Это QR бота - показываем диалог перехода
            _state.update {
                // Scanning is turned off and busy is set before the ping starts, so further scans
                // are ignored until restartScanner or onTelegramOpened runs.
                it.copy(
                    scannerEnabled = false,
                    busy = true
                )
            }
            viewModelScope.launch {
                // Пинг Telegram DC5 для проверки доступности Telegram с TV
                val reachable = isTelegramReachable()
                // The event carries the untrimmed scanned URL together with the ping result.
                _events.sendEvent(TvActivationEvent.TelegramQrScanned(botUrl = rawUrl, reachable = reachable))
                // busy остаётся true до restartScanner()
            }
            return
        }

        // Проверяем формат URL ссылки активации
        if (!isPossibleActivationUrl(rawUrl)) {
            MessageNotifier.show(
                App.instance.getString(R.string.error_local_activation_invalid_qr),
                R.drawable.ic_close,
                MessageStyle.ERROR
            )
            restartScanner()
            return
        }

        // Проверяем, не включён ли VPN на телефоне
        if (VpnStateValidator.isVpnActive(App.getAppContext())) {
            FileLogger.w(TAG, "Local activation blocked: VPN is active on phone")
            MessageNotifier.show(
                App.instance.getString(R.string.error_local_activation_disable_vpn),
                R.drawable.ic_close,
                MessageStyle.WARNING
            )
            restartScanner()
            return
        }

        // Проверяем, что на TV зарегистрирован ключ
        val key = settings.key.trim()
        if (key.isBlank()) {
            MessageNotifier.show(
                App.instance.getString(R.string.error_local_activation_no_key),
                R.drawable.ic_close,
                MessageStyle.ERROR
            )
            restartScanner()
            return
        }

        // Начинаем активацию
        _state.update {
            it.copy(
                scannerEnabled = false,
                busy = true,
                lastScannedUrl = rawUrl
            )
        }

        // Извлекаем имя регионального бота из настроек
        val regionalBotUsername = settings.connectionSettings?.trim()?.takeIf { it.isNotEmpty() }

        // regionalBotUsername is null when connectionSettings is null or blank after trimming.
        viewModelScope.launch {
            val result = localActivationUseCase.activateLocally(
                activationUrl = rawUrl,
                deviceKey = key,
                regionalBotUsername = regionalBotUsername
            )

            when (result) {
                is ActivationResult.Success -> {
                    // On success the scanner stays disabled, so no more scans are accepted before
                    // the navigation event.
                    val msg = App.instance.getString(R.string.activation_success)
                    MessageNotifier.show(msg, null, MessageStyle.SUCCESS, 5L)
                    _state.update {
                        it.copy(
                            busy = false,
                            resultMessage = msg,
                            success = true
                        )
                    }
                    // Через 3 сек возвращаемся в настройки.
                    _events.sendEvent(TvActivationEvent.NavigateTo(to = "settings", minDelayMs = 3000))
                }
                is ActivationResult.Error -> {
                    // The popup shows the TV-specific error text, while the state keeps the full
                    // message. busy is already false when restartScanner re-enables scanning.
                    MessageNotifier.show(result.getTextForTV(), R.drawable.ic_close, MessageStyle.ERROR)
                    _state.update {
                        it.copy(
                            busy = false,
                            resultMessage = result.getFullMessage(),
                            success = false
                        )
                    }
                    restartScanner()
                }
            }
        }
    }

    /**
     * Вызывается после открытия Telegram: сбрасывает resultMessage и перезапускает сканер.
     */
    fun onTelegramOpened() {
        // The scanner restart also clears the busy flag left by the Telegram branch.
        _state.update { it.copy(resultMessage = null) }
        restartScanner()
    }

    override fun clearState() {
        _state.update { TvActivationState() }
    }

    /**
     * Проверяет достижимость Telegram DC5 (the host R.string.telegram_dc_host names, :443) с устройства.
     * Использует TCP-соединение на IO-диспетчере.
     */
    private suspend fun isTelegramReachable(): Boolean = withContext(Dispatchers.IO) {
        // Any exception, such as a timeout, an unresolved host or a refused connection, gives
        // false instead of being thrown.
        try {
            Socket().apply { soTimeout = TELEGRAM_PING_TIMEOUT_MS }
                .connect(
                    InetSocketAddress(App.instance.getString(R.string.telegram_dc_host), 443),
                    TELEGRAM_PING_TIMEOUT_MS
                )
            true
        } catch (_: Throwable) {
            false
        }
    }

    private fun isTelegramUrl(raw: String): Boolean {
        return try {
            val uri = URI(raw.trim())
            if (uri.scheme.equals("tg", ignoreCase = true)) {
                return true
            }
            val host = uri.host.orEmpty()
            host.equals("t.me", ignoreCase = true) || host.endsWith(".t.me", ignoreCase = true) ||
                    host.equals("telegram.me", ignoreCase = true) ||
                    host.equals("telegram.org", ignoreCase = true)
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Only the http or https scheme with a non-blank host is accepted, and the path and query are
     * not checked. Relative or opaque URIs have no host, so they fail, and parse errors return
     * false.
     */
    private fun isPossibleActivationUrl(raw: String): Boolean {
        return try {
            val uri = URI(raw.trim())
            val schemeOk = uri.scheme.equals("http", ignoreCase = true) ||
                    uri.scheme.equals("https", ignoreCase = true)
            val host = uri.host.orEmpty()
            schemeOk && host.isNotBlank()
        } catch (_: Throwable) {
            false
        }
    }
}
