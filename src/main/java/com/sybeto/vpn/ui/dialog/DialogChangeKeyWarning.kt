/*
 * Shows a modal warning dialog while isVisible is true. Dismiss requests and the close button both
 * call onCancel, and the accent button calls onClickConfirm. Nothing here changes isVisible, so
 * the caller must hide the dialog from those callbacks. A full-size Box holds the centred card
 * with Alerts drawn over it, and the card's column scrolls.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv

@Composable
fun DialogChangeKeyWarning(
    isVisible: Boolean,
    onClickConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // When this is false nothing is composed, so the window goes away. Showing it again builds
    // fresh content, which also resets the scroll position held by rememberScrollState.
    if (isVisible) {
        // A dismiss request does not close the window here; it only forwards to onCancel.
        Dialog(
            onDismissRequest = { onCancel() }
        ) {
            // The Box's TopStart alignment is the default for its children, but the Surface below
            // overrides it with align(Center).
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .let {
                        // Clickable with no action, so taps are swallowed here
                        if (!isDeviceTv())
                            it.asButton(onClick = {})
                        else
                            it
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // imePadding lifts the card above the soft keyboard while the keyboard is open.
                Surface(
                    modifier = Modifier
                        .imePadding()
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .let {
                            // Clickable with no action, so taps are swallowed here
                            if (!isDeviceTv())
                                it.asButton(onClick = {})
                            else
                                it
                        },
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog,
                    content = { DialogChangeKeyWarningContent(onClickConfirm, onCancel) }
                )

                // Alerts.Draw() is the Box's last child, so whatever it draws is layered above the
                // card.
                Alerts.Draw()
            }
        }
    }
}

/**
 * The warning card: a title row with a close button, the message, a divider and the delete
 * action.
 */
@Composable
private fun DialogChangeKeyWarningContent(onClickConfirm: () -> Unit, onCancel: () -> Unit) {
    // The whole card scrolls, title row and button included, when its content is taller than the
    // space the dialog has.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // The 24dp start padding lines the title up with the message's 24dp side padding. The end
        // is only 8dp because the 40dp close box adds 8dp on each side of its 24dp icon.
        Row(Modifier.fillMaxWidth().padding(start = 24.dp, top = 8.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the width left after the 40dp close box, so a long title
            // wraps instead of pushing the button off.
            Text(
                stringResource(R.string.di_change_key_warning_title),
                Modifier.weight(1f),
                color = AppTheme.colors.onDialog,
                style = AppTheme.typography.heading,
            )
            Box(Modifier.size(40.dp).asButton(null, false, false, onCancel), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close), Modifier.size(24.dp), tint = AppTheme.colors.onDialog)
            }
        }
        Text(
            stringResource(R.string.di_change_key_warning_message),
            Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
            color = AppTheme.colors.onDialog,
            style = AppTheme.typography.bodyMedium,
        )
        // A full-width 1dp divider, set 24dp below the message.
        Box(Modifier.padding(top = 24.dp).fillMaxWidth().height(1.dp).background(AppTheme.colors.outline))
        // This button is the only place in the dialog that calls onClickConfirm.
        AppButton(
            Modifier.padding(16.dp).fillMaxWidth(),
            text = stringResource(R.string.di_change_key_warning_action),
            iconStart = R.drawable.ic_done_small,
            buttonColor = AppTheme.colors.accent,
            onClick = onClickConfirm,
        )
    }
}
