package com.sybeto.vpn.ui.screen.presets

/** The phone platform chosen for TV activation by QR code. */
enum class KeyInfo { NOT_SELECTED, ANDROID, IPHONE }

/** What the presets screen is told once: an activation went through, or where to go next. */
sealed interface PresetsUiEvent {
    data object ActivationSucceeded : PresetsUiEvent
    data class NavigateTo(val route: String) : PresetsUiEvent
}
