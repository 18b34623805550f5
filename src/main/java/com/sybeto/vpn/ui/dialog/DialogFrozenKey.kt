/*
 * Shows a modal dialog saying the key is frozen because the balance is low, with one button that
 * hands control to onClickGo. Back presses and taps outside do nothing, and there is no close
 * icon, so only the caller can remove it by setting isVisible to false. On TV the backdrop and the
 * card get no click handler at all.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv

/**
 * The backend refused the key for a low balance. Shown while isVisible is true; its only way out
 * is the button, which leads to the cabinet.
 */
@Composable
fun DialogFrozenKey(
    isVisible: Boolean,
    onClickGo: () -> Unit
) {
    // While isVisible is false nothing is composed, so the dialog's window is removed entirely.
    if (isVisible) {
        // With an empty onDismissRequest, the system back press and taps outside the window are
        // ignored.
        Dialog(
            onDismissRequest = {}
        ) {
            // The backdrop swallows taps on touch devices, so a tap outside does not close it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .let { if (!isDeviceTv()) it.asButton { } else it },
                contentAlignment = Alignment.TopStart
            ) {
                // The card swallows taps with an empty handler, as the backdrop does. Its 0.92
                // alpha lets a little of what is behind show through the dialog color.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .let { if (!isDeviceTv()) it.asButton { } else it },
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog.copy(alpha = 0.92f)
                ) {
                    // The column scrolls, so a long message stays reachable on short screens.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title and the message share a 24dp side inset, while the button uses
                        // 16dp, so the button reaches 8dp further to each side than the text.
                        Text(
                            text = stringResource(R.string.di_frozen_key_title),
                            modifier = Modifier
                                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                                .fillMaxWidth(),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.heading
                        )
                        Text(
                            text = stringResource(R.string.di_error_low_balance),
                            modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyMedium
                        )
                        // This is the dialog's only action. The dialog stays on screen after
                        // onClickGo until the caller hides it.
                        AppButton(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                                .fillMaxWidth(),
                            text = stringResource(R.string.di_frozen_key_go),
                            onClick = onClickGo
                        )
                    }
                }
            }
        }
    }
}
