/*
 * Holds the TV code-activation dialog: its State, a Hilt view model that activates the code
 * through KeyHandlerUseCase, and the composable Dialog that joins them. The view model reports
 * results as one-shot events, not as state. A CompleteEvent makes the composable reset the view
 * model and call onSuccess, and a MessageEvent becomes an error alert inside the dialog. The form
 * itself is drawn by DialogSettingsVPNTvDialogContent, which receives the view model and the
 * remembered flags.
 */
package com.sybeto.vpn.ui.dialog.vpn.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.sybeto.vpn.R
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.screen.BasicEvent
import com.sybeto.vpn.ui.screen.BasicViewModel
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.screen.emit
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ErrorMessageMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.KeyHandlerUseCase
import unnamed.MessageStyle

/**
 * The TV's "activate with a code" dialog: the user types the code the bot gave and activates it.
 */
class DialogSettingsVPNTv {
    /**
     * isLoading guards against a second activation while one runs. subscriptionText is emptied on
     * an activation error and by clearState.
     */
    data class State(
        val key: String = "",
        val isLoading: Boolean = false,
        val subscriptionText: String = "",
    )

    @HiltViewModel
    class ViewModel @Inject constructor(
        val keyHandlerUseCase: KeyHandlerUseCase,
    ) : BasicViewModel<State>(State()) {
        fun onInput(text: String) {
            // The text is stored as typed, with no trimming or normalizing here.
            _state.update { it.copy(key = text) }
        }

        /** The keyboard's done key activates too. */
        fun onDone() = onActivate()

        /** Activates the typed code; the dialog closes on success, an error is shown in it. */
        fun onActivate() {
            // A second tap or done key while a request runs is ignored. isLoading is set before
            // the coroutine starts, so handleKey runs once per activation.
            if (_state.value.isLoading) return
            _state.update { it.copy(isLoading = true) }
            // The key is read before launching, so edits made during the request do not change
            // what is sent.
            val key = _state.value.key
            viewModelScope.launch {
                try {
                    when (val result = keyHandlerUseCase.handleKey(key)) {
                        is Result.SuccessResult -> _events.emit(BasicEvent.CompleteEvent())
                        is Result.ErrorResult -> {
                            _state.update { it.copy(subscriptionText = "") }
                            // Only the icon and the result code reach the screen. The composable
                            // turns the code into a message and uses 0 when the code is null.
                            _events.emit(BasicEvent.MessageEvent(icon = R.drawable.ic_close, errType = "save_key", errCode = result.code))
                        }
                    }
                } finally {
                    // finally clears isLoading after success, error or cancellation, so a failed
                    // request does not leave activation locked.
                    _state.update { it.copy(isLoading = false) }
                }
            }
        }

        override fun clearState() {
            // This resets to the defaults: an empty code, not loading, and no subscription text.
            _state.update { State() }
        }
    }

    companion object {
        @Composable
        fun Dialog(state: Boolean, onCancel: () -> Unit, onSuccess: () -> Unit) {
            // The view model belongs to the surrounding owner, not to this dialog, so it keeps the
            // typed code between showings. Only a success runs clearState.
            if (!state) return
            val viewModel: ViewModel = hiltViewModel()
            val dialogState = viewModel.state.collectAsState()
            // hideInstruction and isInput live in composition, so the early return resets them
            // each time the dialog reopens.
            val hideInstruction = remember { mutableStateOf(0) }
            val isInput = remember { mutableStateOf(false) }
            val context = LocalContext.current
            Events.Track(
                flow = viewModel.events,
                onMessageEvent = { Alerts.show(ErrorMessageMapper.getMessage(context, it.errCode ?: 0), it.icon, MessageStyle.ERROR) },
                onCompleteEvent = {
                    viewModel.clearState()
                    onSuccess()
                },
            )
            // The platform's default dialog width makes a landscape TV measure the window at two
            // widths by turns, so layout never settles: the card takes the window's full width.
            Dialog(onDismissRequest = onCancel, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // imePadding keeps the card above the on-screen keyboard while the code is
                    // typed.
                    Surface(Modifier.imePadding().fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = AppTheme.colors.dialog) {
                        DialogSettingsVPNTvDialogContent(viewModel, hideInstruction, onCancel, dialogState, isInput)
                    }
                    // Alerts are drawn after the Surface in the same Box, so they appear on top of
                    // the card.
                    Alerts.Draw()
                }
            }
        }
    }
}
