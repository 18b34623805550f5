/*
 * Appends an event to the Events flow, retrying compareAndSet until no concurrent write
 * intervened.
 */
package com.sybeto.vpn.ui.screen

import kotlinx.coroutines.flow.MutableStateFlow

fun MutableStateFlow<Events>.emit(event: BasicEvent) {
    while (true) {
        val currentState = value
        if (compareAndSet(currentState, currentState.add(event))) break
    }
}
