package com.sybeto.vpn.ui.screen.presets

import androidx.compose.runtime.DisposableEffectResult

/**
 * Реализует интерфейс `DisposableEffectResult` для очистки состояния [PresetsViewModel],
 * когда этот композабл больше не находится в Composition.
 *
 * @param viewModel Экземпляр [PresetsViewModel], который нужно очистить.
 */
internal class PresetsViewModelDisposer(
    private val viewModel: PresetsViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Compose calls dispose when the effect leaves composition or its keys change, clearing
        // the ViewModel state then.
        viewModel.clearState()  // Очищаем состояние ViewModel
    }
}
