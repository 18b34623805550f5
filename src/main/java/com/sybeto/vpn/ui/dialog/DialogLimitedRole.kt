/*
 * Shows a dismissable dialog about what the limited role permits, with a close icon and a button
 * that forwards to onClickGo. Every way out calls onClose: the back press and outside tap through
 * onDismissRequest, a tap on the backdrop on touch devices, and the close icon. The composable
 * keeps no state of its own, so it disappears only once the caller sets isVisible to false.
 * onClickGo does not hide it.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv

/**
 * What the limited mode allows (Telegram only) and a way to the cabinet. onClose closes it; the
 * caller resets isVisible there.
 */
@Composable
fun DialogLimitedRole(
    isVisible: Boolean,
    onClose: () -> Unit,
    onClickGo: () -> Unit
) {
    // Nothing is composed while isVisible is false.
    if (isVisible) {
        Dialog(
            onDismissRequest = onClose
        ) {
            // On touch devices the full-screen backdrop calls onClose, so a tap anywhere beside
            // the card closes the dialog. On TV the backdrop has no click handler.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .let { if (!isDeviceTv()) it.asButton(onClick = onClose) else it },
                contentAlignment = Alignment.TopStart
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        // Swallows taps so they don't reach the dismissing background
                        .let { if (!isDeviceTv()) it.asButton { } else it },
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog
                ) {
                    // Unlike the frozen-key dialog, this column does not scroll, so the title,
                    // message and button must fit in the available height.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The 16dp end padding plus the 8dp on each side of the 24dp icon in its
                        // 40dp box places the icon's edge 24dp from the card, the same as the text
                        // inset. The title takes weight 1f, so a long title wraps instead of
                        // pushing the close target out of the row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 16.dp, end = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.di_limited_role_title),
                                modifier = Modifier.weight(1f),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.heading
                            )
                            // The close target is clickable on TV as well, unlike the backdrop. On
                            // TV it is therefore the on-screen way to close, besides back.
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .asButton(onClick = onClose),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_close),
                                    contentDescription = stringResource(R.string.close),
                                    modifier = Modifier.size(24.dp),
                                    tint = AppTheme.colors.textPrimary
                                )
                            }
                        }
                        Text(
                            text = stringResource(R.string.di_limited_role_message),
                            modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyMedium
                        )
                        // This reuses the frozen-key dialog's go-button label. It only calls
                        // onClickGo and leaves closing to the caller.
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
