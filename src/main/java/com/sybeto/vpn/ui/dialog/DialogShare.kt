/*
 * Builds a share dialog that shows a link in a read-only field, with a copy icon and a share
 * button. The caller owns all state: `isVisible` decides whether anything is composed, and the
 * three callbacks report copy, share and dismissal. `isRef` switches the body message, adds a
 * closing note and moves the bottom spacing from the button to that note. Taps on the backdrop,
 * the back gesture and the dialog's own dismiss request all go to `onCancel`.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.toDp

@Composable
fun DialogShare(
    isVisible: Boolean,
    link: String,
    isRef: Boolean,
    onClickCopy: () -> Unit,
    onClickShare: () -> Unit,
    onCancel: () -> Unit,
) {
    // Returning early removes the `Dialog` from composition, which closes its window. The
    // remembered scroll state is dropped too, so each new showing starts scrolled to the top.
    if (!isVisible) return

    // The card is aligned to the centre of a full-size clickable `Box`, so a tap anywhere outside
    // the card also calls `onCancel`, not only the platform's dismiss request.
    Dialog(onDismissRequest = onCancel) {
        Box(
            Modifier
                .fillMaxSize()
                .asButton(null, false, false, onCancel),
            contentAlignment = Alignment.TopStart,
        ) {
            // The no-op click keeps taps on the card from reaching the dismissing background
            Surface(
                Modifier
                    .imePadding()
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .asButton(null, false, false, {}),
                RoundedCornerShape(16.dp),
                AppTheme.colors.dialog,
            ) {
                // Scrolling lets the content stay reachable when the card is taller than the space
                // left, for example on a short screen or while the keyboard inset from
                // `imePadding` shrinks the card.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title's `weight(1f)` makes it fill the row's width. The row uses a 16dp
                    // end inset, where the other items use 24dp.
                    Row(
                        modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.di_share_title),
                            Modifier
                                .wrapContentHeight()
                                .weight(1f),
                            style = AppTheme.typography.heading,
                            color = AppTheme.colors.onDialog,
                        )
                    }

                    // When `isRef` is true this shows `di_share_text_1`; otherwise it shows
                    // `di_share_text_0`.
                    Text(
                        if (isRef) stringResource(R.string.di_share_text_1) else stringResource(
                            R.string.di_share_text_0
                        ),
                        modifier = Modifier
                            .padding(start = 24.dp, top = 4.dp, end = 24.dp)
                            .wrapContentSize(),
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.colors.onDialog,
                    )

                    // The field is disabled, so it shows the link but takes no edits and
                    // `onValueChange` ignores input. The disabled colours are overridden with
                    // `onDialog` so the border, label and text do not look greyed out.
                    OutlinedTextField(
                        value = link,
                        enabled = false,
                        onValueChange = {},
                        modifier = Modifier
                            .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                            .height(64.sp.toDp()),
                        label = {
                            Text(
                                stringResource(R.string.link),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        },
                        trailingIcon = {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                                contentDescription = stringResource(R.string.copy),
                                tint = AppTheme.colors.onDialog,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .size(40.dp)
                                    .clip(CircleShape)
                                    .asButton(null, false, false, onClickCopy)
                                    .padding(8.dp),
                            )
                        },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            disabledBorderColor = AppTheme.colors.onDialog,
                            disabledLabelColor = AppTheme.colors.onDialog,
                            disabledTextColor = AppTheme.colors.onDialog,
                        ),
                    )

                    // The bottom padding depends on `isRef`. When `isRef` is false, the button is
                    // the last item and gets 24dp below it. When `isRef` is true, the button gets
                    // 0dp and the note after it adds 12dp above and 24dp below, so the card still
                    // ends 24dp under its last item.
                    AppButton(
                        modifier = Modifier
                            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = if (isRef) 0.dp else 24.dp)
                            .wrapContentWidth()
                            .height(40.dp),
                        text = stringResource(R.string.di_share_action),
                        iconStart = R.drawable.ic_share_small,
                        onClick = onClickShare,
                    )

                    // Only referral shares get this extra note.
                    if (isRef) {
                        Text(
                            stringResource(R.string.di_share_text_2),
                            modifier = Modifier
                                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp)
                                .wrapContentSize(),
                            style = AppTheme.typography.bodyMedium,
                            color = AppTheme.colors.onDialog,
                        )
                    }
                }
            }
        }

        // This is called inside the `Dialog` content, after the `Box`, so it composes in the
        // dialog's own window rather than the screen underneath.
        Alerts.Draw()
    }
}
