/*
 * Runs once when the view model is created: a coroutine first runs the settings migration, but
 * only if the migration use case says one is needed. It then suspends until the VPN settings
 * repository reports that it is initialized, and finally emits one navigation event. A non-empty
 * uuid routes to "main"; a null or empty one routes to "presets".
 */
package com.sybeto.vpn.ui.screen.splash

import androidx.lifecycle.viewModelScope
import com.sybeto.vpn.ui.screen.BasicViewModel
import com.sybeto.vpn.usecase.SettingsMigrationUseCase
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.sybeto.vpn.ui.screen.BasicEvent
import com.sybeto.vpn.ui.screen.emit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel для SplashScreen.
 * Выполняет миграцию настроек и навигацию.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val migrationUseCase: SettingsMigrationUseCase,
    private val vpnSettings: VpnSettingsRepository
) : BasicViewModel<SplashState>(SplashState()) {

    init {
        viewModelScope.launch {
            performMigrationIfNeeded()
            // Navigation waits here so that the uuid is not read before the settings are
            // initialized.
            vpnSettings.awaitInitialized()
            navigateBasedOnSettings()
        }
    }

    override fun clearState() {
        _state.update { SplashState() }
    }

    /**
     * Навигация после завершения splash.
     */
    fun navigateBasedOnSettings() {
        val uuid = vpnSettings.uuid

        // isNullOrEmpty treats both null and "" as having no config.
        if (!uuid.isNullOrEmpty()) {
            // Config exists -> go to Main screen
            _events.emit(BasicEvent.NavigateEvent("main"))
        } else {
            // No config -> go to Presets screen
            _events.emit(BasicEvent.NavigateEvent("presets"))
        }
    }

    /**
     * Выполняет миграцию с v3 на v4, если требуется.
     */
    private suspend fun performMigrationIfNeeded() {
        // When no migration is needed, the method returns without logging or pausing.
        if (!migrationUseCase.needsMigration()) {
            return
        }

        FileLogger.d("SplashViewModel", "Starting migration from v3 to v4")
        val success = migrationUseCase.migrate()
        FileLogger.d("SplashViewModel", "Migration ${if (success) "succeeded" else "failed"}")

        // A failed migration is only logged, and navigation still goes ahead in both cases.
        if (success) {
            // Короткая пауза после успешной миграции
            delay(50)
        }
    }

}
