/*
 * Renders the phone's key-entry dialog as a fully controlled component: the caller holds newKey
 * and decides what Activate, paste and clear do. Back, an outside tap, a tap on the backdrop and
 * the close icon all call onCancel. Activate does not close the dialog.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton

/**
 * The phone's key dialog on the presets screen: a key field with paste or clear, and Activate.
 */
@Composable
fun DialogSettingsVPN(
    state: Boolean,
    newKey: String,
    onChangeNewKey: (String) -> Unit,
    onActivate: () -> Unit,
    onClickPaste: () -> Unit,
    onClickClear: () -> Unit,
    onCancel: () -> Unit,
) {
    // When state is false nothing is composed, so the scroll position starts over each time the
    // dialog reopens. The text survives because it lives with the caller.
    if (!state) return
    Dialog(onDismissRequest = onCancel) {
        // The full-screen backdrop calls onCancel, so a tap beside the card cancels the dialog.
        Box(Modifier.fillMaxSize().asButton(null, false, false, onCancel), contentAlignment = Alignment.Center) {
            // imePadding lifts the card above the software keyboard. The empty handler stops taps
            // on the card from falling through to the backdrop and cancelling.
            Surface(
                Modifier.imePadding().fillMaxWidth().asButton(null, false, false) {},
                shape = RoundedCornerShape(16.dp),
                color = AppTheme.colors.dialog,
            ) {
                // Scrolling keeps Activate reachable when the keyboard and imePadding leave only a
                // little height.
                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Row(Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.di_vpn_settings_title),
                            Modifier.weight(1f),
                            style = AppTheme.typography.heading,
                            color = AppTheme.colors.onDialog,
                        )
                        // The close icon cancels without a ripple, the same as the backdrop and
                        // the back press.
                        Box(Modifier.size(40.dp).asButton(rippleEnabled = false, onClick = onCancel), contentAlignment = Alignment.Center) {
                            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close), Modifier.size(24.dp), tint = AppTheme.colors.onDialog)
                        }
                    }
                    // Each keystroke goes to onChangeNewKey, and the field shows only what the
                    // caller passes back as newKey. If the caller ignores a change, the text does
                    // not move.
                    OutlinedTextField(
                        value = newKey,
                        onValueChange = onChangeNewKey,
                        modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth().testTag("key_input"),
                        label = { Text(stringResource(R.string.di_change_key_hint_enter_key)) },
                        singleLine = true,
                        trailingIcon = {
                            if (newKey.isEmpty()) {
                                // An empty field offers Paste and a filled one offers the clear
                                // icon, so the two never show together. Once a paste fills newKey,
                                // the next composition switches to the clear icon.
                                Text(
                                    stringResource(R.string.di_vpn_settings_paste),
                                    Modifier.asButton(onClick = onClickPaste).padding(12.dp),
                                    color = AppTheme.colors.primary,
                                )
                            } else {
                                // Clearing is left to onClickClear. The icon turns back into Paste
                                // only after the caller empties newKey.
                                Icon(
                                    painterResource(R.drawable.ic_close_1),
                                    stringResource(R.string.clear),
                                    Modifier.asButton(onClick = onClickClear).padding(8.dp),
                                    tint = AppTheme.colors.onDialog,
                                )
                            }
                        },
                    )
                    // Activate only calls onActivate. The dialog stays open until the caller sets
                    // state to false.
                    AppButton(
                        Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp).fillMaxWidth(),
                        text = stringResource(R.string.di_vpn_settings_activate),
                        iconStart = R.drawable.ic_done_small,
                        onClick = onActivate,
                    )
                }
            }
            // The dialog has its own window, so its messages are drawn inside it.
            Alerts.Draw()
        }
    }
}
