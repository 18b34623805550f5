/*
 * Queues one-shot UI events and hands each pending one to a composable. A producer calls add and
 * publishes the returned instance through a StateFlow. Track collects it, passes each pending
 * event to its callback and marks it complete, and the next add drops completed events.
 */
package com.sybeto.vpn.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.sybeto.vpn.ui.alerts.LocalAlerts

import kotlinx.coroutines.flow.StateFlow

class Events {
    private val events = mutableListOf<BasicEvent>()

    // Returns a new instance without completed events and without events sharing the new event's label
    fun add(event: BasicEvent): Events {
        // Returning a new instance rather than mutating this one lets a StateFlow see a changed
        // value, since Events keeps identity equality.
        val nextEvents = Events()
        events.forEach {
            // An unlabeled event is kept; a labeled one is replaced by a new event with the same
            // label.
            if (!it.isCompleted && (it.label == null || it.label != event.label)) {
                nextEvents.events.add(it)
            }
        }
        nextEvents.events.add(event)
        return nextEvents
    }

    fun forEach(block: (BasicEvent) -> Unit) {
        for (event in events) {
            if (!event.isCompleted) {
                block(event)
            }
        }
    }

    companion object {
        @Composable
        fun Track(
            flow: StateFlow<Events>,
            onMessageEvent: (BasicEvent.MessageEvent) -> Unit = {},
            onCompleteEvent: () -> Unit = {},
            onNavigateBackEvent: () -> Unit = {},
            onNavigateEvent: (route: String, data: String?) -> Unit = { _, _ -> },
            onSimpleEvent: (id: String) -> Unit = {}
        ) {
            val events by flow.collectAsState()
            val toastChannel = LocalAlerts.toastChannel

            // Keyed on the instance, so the effect runs again for each published Events.
            LaunchedEffect(events) {
                events.forEach { event ->
                    when (event) {
                        is BasicEvent.MessageEvent -> {
                            onMessageEvent(event)
                        }

                        is BasicEvent.CompleteEvent -> {
                            onCompleteEvent()
                        }

                        is BasicEvent.NavigateBackEvent -> {
                            onNavigateBackEvent()
                        }

                        is BasicEvent.NavigateEvent -> {
                            onNavigateEvent(event.route, event.data)
                        }

                        is BasicEvent.SimpleEvent -> {
                            onSimpleEvent(event.id)
                        }
                    }

                    // Completing after the callback stops later runs or add from handling it
                    // again.
                    event.complete()
                }
            }
        }
    }
}
