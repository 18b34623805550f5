/*
 * Launches showSnackbar in the caller's scope so that show returns immediately; cancelling that
 * scope also ends the launched call.
 */
package com.sybeto.vpn.ui.alerts

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarChannel(private val snackbarHostState: SnackbarHostState) {
    fun show(
        scope: CoroutineScope,
        message: String,
        button: String? = null,
    ) {
        scope.launch { snackbarHostState.showSnackbar(message, button) }
    }
}
