/*
 * Runs one VPN connect attempt along one of two routes. When connection settings exist, it
 * refreshes them through libbox and then fetches the HTTP config. Otherwise an optional test step
 * and an owned-key libbox refresh run first, then the HTTP config fetch, with a getKeyBySecret
 * fallback if that fetch fails. Each success route sets isConfigReceived, refreshes the key
 * display, hides the notification when showLoading is set and ends in startVpnAndVerifyConnection.
 * Failure routes clear the loading flags in the shared _state, and an automatic code 103 enters
 * the limited role once the Firebase config loads.
 */
package unnamed

import com.sybeto.vpn.R
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

/**
 * Подключение к VPN: синхронизация с libbox, затем HTTP-конфиг и запуск VPN.
 * [showLoading] — скрыть уведомление после успешного получения конфига,
 * [fromUserAction] — подключение инициировано пользователем.
 */
private suspend fun connectVpn(
        viewModel: MainViewModel,
        showLoading: Boolean,
        fromUserAction: Boolean
    ) {
        try {
            // This branch never falls through to the logic below, because every route inside it
            // ends in a return.
            if (viewModel.hasConnectionSettingsFlow()) {
                // A false result does not stop the attempt by itself.
                // shouldAbortConnectOnLibboxRefreshFailure decides whether to abort; otherwise
                // cached local settings are used.
                val libboxRefreshOk = viewModel.refreshConnectionSettingsBeforeConnect(isUserInitiated = fromUserAction)
                if (!libboxRefreshOk && viewModel.shouldAbortConnectOnLibboxRefreshFailure()) {
                    // With no recorded error code the function returns here before touching
                    // _state, so the loading flags keep whatever values they had.
                    val errorCode = viewModel.lastLibboxRefreshErrorCode ?: return
                    FileLogger.w("MainViewModel", "connectVpn(connection_settings): libbox rejected key code=$errorCode, aborting connect")
                    // При 103 для нашего ключа ошибку соединения не обрабатываем — переходим в limited-роль.
                    val isSyncFailure103 = errorCode == 103 &&
                        !fromUserAction &&
                        viewModel._state.value.keyIsOurs
                    // For example, an automatic 103 with keyIsOurs true skips
                    // handleConnectionError, so shouldHandleConnErr is false. A user-initiated
                    // attempt, or keyIsOurs false, still calls the handler, and its Boolean later
                    // decides the engine check.
                    val shouldHandleConnErr = !isSyncFailure103 &&
                        viewModel.connectionHandler.handleConnectionError(
                            viewModel.lastLibboxRefreshMessage,
                            errorCode,
                            fromUserAction
                        )
                    // The flags are cleared before branching, so both the limited-role route and
                    // the plain error route leave the UI idle.
                    viewModel._state.update {
                        it.copy(
                            isVpnConnected = false,
                            isLoading = false,
                            showLoadingDialog = false,
                            loadingMessage = null,
                            isConnecting = false,
                            isVpnStarting = false
                        )
                    }
                    // Unlike isSyncFailure103, this check ignores keyIsOurs. An automatic 103 on a
                    // key that is not ours therefore reports the error above and also enters the
                    // limited role here.
                    if (errorCode == 103 && !fromUserAction) {
                        // If the Firebase config does not load, the function returns without
                        // activating the limited role or showing the dialog.
                        if (!viewModel.limitedRoleConfigUseCase.loadFirebaseConfig()) return
                        viewModel._state.update {
                            it.copy(isLimitedRoleActive = true)
                        }
                        viewModel.showFrozenKeyDialogIfAvo()
                        // The current notification stays up for three seconds after the dialog
                        // call and is then hidden.
                        delay(3000L.milliseconds)
                        VpnNotification.hide()
                        return
                    }
                    if (shouldHandleConnErr) {
                        // Runs only when handleConnectionError returned true. It is never reached
                        // for a 103 on an automatic attempt, since that case returned above.
                        viewModel.verifyEngineStartedAfterConnectionError(errorCode)
                    }
                    return
                }
                // Reaching this point with a failed refresh means the abort check judged the
                // failure non-fatal.
                if (!libboxRefreshOk) {
                    FileLogger.w("MainViewModel", "connectVpn(connection_settings): using local cached settings")
                }
                val resultProjectConfig = viewModel.configManager.fetchConfig()
                when (resultProjectConfig) {
                    is Result.Success -> {
                        // При userInitiated не перезаписываем apiWasAccessible.
                        viewModel._state.update {
                            // On automatic attempts apiWasAccessible copies the libbox result, so
                            // it becomes false after a cached-settings fallback. A user-initiated
                            // attempt keeps the previous value. keyIsOurs is recomputed from
                            // hasNewOwnedKeyFormat.
                            it.copy(
                                isConfigReceived = true,
                                apiWasAccessible = if (fromUserAction) it.apiWasAccessible else libboxRefreshOk,
                                keyIsOurs = viewModel.hasNewOwnedKeyFormat(),
                            )
                        }
                        viewModel.refreshKeyDisplay()
                        // showLoading only decides whether the notification is hidden on success.
                        // Failure routes set the notification themselves.
                        if (showLoading) {
                            VpnNotification.hide()
                        }
                        viewModel.startVpnAndVerifyConnection()
                    }
                    is Result.Error -> {
                        // apiWasAccessible is forced false on a fetch error, whatever the libbox
                        // refresh returned.
                        viewModel._state.update {
                            it.copy(
                                isLoading = false,
                                showLoadingDialog = false,
                                loadingMessage = null,
                                apiWasAccessible = false
                            )
                        }
                        // This warning, shown with a 12 000 argument, is the only user-visible
                        // result of a config fetch error in this branch. The VPN is not started.
                        VpnNotification.show(
                            appContext().getString(R.string.error_connection_reactivate_from_bot),
                            iconResource(R.drawable.ic_close),
                            VpnNotificationStyle.WARNING,
                            12_000L
                        )
                    }
                }
                // Stops the connection-settings route from running the test and owned-key logic
                // below.
                return
            }

            // Test mode: try getKeyBySecret before the fetchConfig API
            if (viewModel.forceLibboxBeforeHttpForTest) {
                FileLogger.w("MainViewModel", "TEST MODE: trying getKeyBySecret before fetchConfig API")
                // A success here starts the VPN without calling the HTTP API and marks
                // apiWasAccessible false. An error only logs and continues to the owned-key step.
                when (val secretResult = viewModel.keyHandlerUseCase.refreshOwnedKeyBySecret(viewModel.vpnSettings.uuid)) {
                    is Result.Success -> {
                        viewModel._state.update {
                            it.copy(isConfigReceived = true, apiWasAccessible = false)
                        }
                        viewModel.refreshKeyDisplay()
                        if (showLoading) {
                            VpnNotification.hide()
                        }
                        viewModel.startVpnAndVerifyConnection()
                        return
                    }
                    is Result.Error -> {
                        FileLogger.w("MainViewModel", "TEST MODE: pre-connect getKeyBySecret failed with code ${secretResult.code}, continuing API path")
                    }
                }
            }

            // Обновить ключ для VPN из libbox, чтобы key/URL в ядре соответствовали актуальным настройкам.
            // При подключении по нажатию кнопки refresh ключа через libbox не вызываем.
            if (!fromUserAction && viewModel.vpnConfigProvider.settings.keyIsOurs) {
                // The provider's config cache is dropped before the refresh, whatever the refresh
                // returns.
                viewModel.vpnConfigProvider.invalidateConfigCache()
                val refreshed = viewModel.tryRefreshOwnedKeyViaLibboxWithRetry("connectVpn(owned_saved_key)")
                if (refreshed) {
                    // A successful refresh clears the pending flag, so a deferred owned-key
                    // refresh counts as done.
                    viewModel.pendingOwnedKeyRefresh = false
                    viewModel.refreshKeyDisplay()
                } else {
                    FileLogger.w("MainViewModel", "connectVpn(owned_saved_key): libbox refresh unavailable, using local fallback config")
                    // Если refresh не удался из-за сетевой/временной ошибки,
                    // но cached secret совпадает с uuid — ключ считается валидным,
                    // помечаем его как проверенный, не блокируя подключение.
                    if (viewModel.isRetryableLibboxRefreshFailure()) {
                        val cachedKey = viewModel.vpnSettings.cachedConfigSecret
                        val cachedSecret = viewModel.vpnSettings.uuid
                        // Both values must be non-blank and equal. When they match, the key is
                        // marked validated and the stored libbox error is cleared. A null, a blank
                        // value or a mismatch leaves the error in place. In every case the flow
                        // continues to fetchConfig.
                        if (!cachedKey.isNullOrBlank() && !cachedSecret.isNullOrBlank() && cachedKey == cachedSecret) {
                            FileLogger.i("MainViewModel", "connectVpn(owned_saved_key): libbox unavailable but cached secret matches current uuid — treating as validated")
                            viewModel.ownedKeyValidatedThisConnect = true
                            // Очищаем ошибку, чтобы не блокировать подключение
                            viewModel.lastLibboxRefreshErrorCode = null
                            viewModel.lastLibboxRefreshMessage = null
                        }
                    }
                }
            }

            // Дальше — обычная логика «сначала пробуем HTTP API»
            when (val resultProjectConfig = viewModel.configManager.fetchConfig()) {
                is Result.Success -> {
                    val isNewKeyFormat = viewModel.hasNewOwnedKeyFormat()
                    // Equals isNewKeyFormat || !lastFetchUsedFallback. An old-format key served
                    // from the fallback gives false. A new-format key gives true even when the
                    // fallback was used.
                    val apiWasAccessible = !(!isNewKeyFormat && viewModel.configManager.lastFetchUsedFallback)
                    viewModel._state.update {
                        it.copy(
                            isConfigReceived = true,
                            apiWasAccessible = apiWasAccessible,
                            keyIsOurs = isNewKeyFormat
                        )
                    }
                    viewModel.refreshKeyDisplay()
                    if (showLoading) {
                        VpnNotification.hide()
                    }
                    viewModel.startVpnAndVerifyConnection()
                }
                is Result.Error -> {
                    // При 103 сразу переходим в limited-роль и показываем диалог, не пробуя getKeyBySecret.
                    if (resultProjectConfig.code == 103 && !fromUserAction) {
                        FileLogger.w("MainViewModel", "connectVpn: HTTP API returned 103 (frozen), skipping libbox fallback → limited role path")
                        // Unlike the libbox abort route, this route also sets apiWasAccessible
                        // false.
                        viewModel._state.update {
                            it.copy(
                                isVpnConnected = false,
                                isLoading = false,
                                showLoadingDialog = false,
                                loadingMessage = null,
                                isConnecting = false,
                                isVpnStarting = false,
                                apiWasAccessible = false
                            )
                        }
                        // If the user no longer wants the VPN, the flow stops after the reset,
                        // with no error handling and no limited role.
                        if (!viewModel.userWantsVpnActive) return
                        // The error is reported only when the key in state is not ours. The
                        // limited-role steps below run either way.
                        if (!viewModel._state.value.keyIsOurs) {
                            viewModel.connectionHandler.handleConnectionError(resultProjectConfig.message, resultProjectConfig.code, fromUserAction)
                        }
                        // The same Firebase gate as the libbox route applies: if the load fails,
                        // isLimitedRoleActive stays unset and no dialog appears.
                        if (!viewModel.limitedRoleConfigUseCase.loadFirebaseConfig()) return
                        viewModel._state.update {
                            it.copy(isLimitedRoleActive = true)
                        }
                        viewModel.showFrozenKeyDialogIfAvo()
                        delay(3000L.milliseconds)
                        VpnNotification.hide()
                        return
                    }
                    // Any other code, or a user-initiated 103, falls back to
                    // refreshOwnedKeyBySecret with the stored uuid.
                    FileLogger.w("MainViewModel", "connectVpn: HTTP API failed with code ${resultProjectConfig.code}, trying getKeyBySecret")
                    when (val secretResult = viewModel.keyHandlerUseCase.refreshOwnedKeyBySecret(viewModel.vpnSettings.uuid)) {
                        is Result.Success -> {
                            // The key was obtained without the HTTP API, so apiWasAccessible is
                            // false even though the VPN starts.
                            viewModel._state.update {
                                it.copy(isConfigReceived = true, apiWasAccessible = false)
                            }
                            viewModel.refreshKeyDisplay()
                            if (showLoading) {
                                VpnNotification.hide()
                            }
                            viewModel.startVpnAndVerifyConnection()
                        }
                        is Result.Error -> {
                            FileLogger.w("MainViewModel", "connectVpn: getKeyBySecret failed with code ${secretResult.code} after API error ${resultProjectConfig.code}")
                            // After both sources fail, apiWasAccessible comes from isApiReachable
                            // given the HTTP error code, not from a fixed value.
                            val apiReachable = viewModel.isApiReachable(resultProjectConfig.code)
                            viewModel._state.update {
                                it.copy(
                                    isLoading = false,
                                    showLoadingDialog = false,
                                    loadingMessage = null,
                                    apiWasAccessible = apiReachable
                                )
                            }
                            // As in the 103 route, a user who no longer wants the VPN ends the
                            // attempt here without error handling.
                            if (!viewModel.userWantsVpnActive) return
                            val isSyncFailure103 = resultProjectConfig.code == 103 &&
                                !fromUserAction &&
                                viewModel._state.value.keyIsOurs
                            val shouldHandleConnErr = !isSyncFailure103 &&
                                viewModel.connectionHandler.handleConnectionError(
                                    resultProjectConfig.message,
                                    resultProjectConfig.code,
                                    fromUserAction
                                )
                            if (resultProjectConfig.code == 103 && !fromUserAction) {
                                // 103 → limited-роль: загружаем Firebase-конфиг и показываем диалог.
                                if (!viewModel.limitedRoleConfigUseCase.loadFirebaseConfig()) return
                                viewModel._state.update {
                                    it.copy(isLimitedRoleActive = true)
                                }
                                viewModel.showFrozenKeyDialogIfAvo()
                                delay(3000L)
                                VpnNotification.hide()
                                return
                            }
                            // The engine check runs only when handleConnectionError returned true
                            // for this HTTP error code.
                            if (shouldHandleConnErr) {
                                viewModel.verifyEngineStartedAfterConnectionError(resultProjectConfig.code)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches every Exception, coroutine cancellation included. It clears the loading
            // flags, sets apiWasAccessible false and rethrows, so the caller still sees the
            // failure.
            viewModel._state.update {
                it.copy(
                    isLoading = false,
                    showLoadingDialog = false,
                    loadingMessage = null,
                    apiWasAccessible = false
                )
            }
            throw e
        }
}
