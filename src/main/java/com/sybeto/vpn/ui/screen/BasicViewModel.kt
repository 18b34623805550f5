package com.sybeto.vpn.ui.screen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A screen's view model: its state, and the one-shot events its screen handles with Events.Track.
 */
abstract class BasicViewModel<S>(initialState: S) : ViewModel() {
    val _state = MutableStateFlow(initialState)
    val state: StateFlow<S> = _state.asStateFlow()

    val _events = MutableStateFlow(Events())
    val events: StateFlow<Events> = _events.asStateFlow()

    abstract fun clearState()
}
