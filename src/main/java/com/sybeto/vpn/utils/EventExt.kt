package com.sybeto.vpn.utils

import com.sybeto.vpn.ui.screen.BasicEvent
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.screen.emit
import com.sybeto.vpn.ui.screen.presets.PresetsUiEvent
import kotlinx.coroutines.flow.MutableStateFlow

/** Hands a presets event to the screen: a finished activation completes, a route navigates. */
fun MutableStateFlow<Events>.sendEvent(event: PresetsUiEvent) = emit(
    when (event) {
        PresetsUiEvent.ActivationSucceeded -> BasicEvent.CompleteEvent()
        is PresetsUiEvent.NavigateTo -> BasicEvent.NavigateEvent(event.route)
    }
)
