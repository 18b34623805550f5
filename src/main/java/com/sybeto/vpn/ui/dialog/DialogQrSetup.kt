/*
 * Renders a modal setup dialog that shows either a phone picker or a QR code with instructions,
 * and the caller passes in all of its state. Two values decide the body. choosePhone
 * (selectPhoneEnabled while mode is still NOT_SELECTED) replaces the QR section with two picker
 * buttons. Mode ANDROID changes the message texts and removes the action button. The picker
 * buttons only report the choice through their callbacks, so the QR form appears only after the
 * caller passes another mode or clears selectPhoneEnabled. The only state kept here is the
 * remembered QR bitmap.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.layout.Spacer
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.presets.KeyInfo
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv
import com.sybeto.vpn.utils.generateQrCode
import com.sybeto.vpn.utils.getDeviceId

/**
 * Shows a dialog with a QR code that encodes a link carrying this device's id. onCancel runs on a
 * dismiss request, a backdrop tap (not on TV) or the close button. onClickDone runs from the
 * action button. On TV the user first picks the phone: an Android phone gets the TV's local
 * activation address ([qrLink] is then that URL and there is no action button), an iPhone the
 * bot link; [isPolling] shows the action as waiting.
 */
@Composable
fun DialogQrSetup(
    isVisible: Boolean,
    onCancel: () -> Unit,
    onClickDone: () -> Unit,
    mode: KeyInfo = KeyInfo.NOT_SELECTED,
    selectPhoneEnabled: Boolean = false,
    qrLink: String = "",
    isPolling: Boolean = false,
    onAndroidSelected: () -> Unit = {},
    onIphoneSelected: () -> Unit = {},
) {
    // The early return comes before any remember call, so the QR bitmap is dropped while the
    // dialog is hidden and rebuilt the next time it becomes visible.
    if (!isVisible) return

    val context = LocalContext.current
    // An empty qrLink, which is the default, falls back to a fixed bot link whose start parameter
    // is tv_ followed by the device id. Any non-empty qrLink is encoded as given.
    val qrUrl = qrLink.ifEmpty { "https://t.me/example_bot?start=tv_${context.getDeviceId()}" }
    // For example, selectPhoneEnabled true with mode ANDROID gives false, so the QR view is shown
    // and the picker is not.
    val choosePhone = selectPhoneEnabled && mode == KeyInfo.NOT_SELECTED

    // The bitmap is keyed on qrUrl, so it is generated once per link instead of on every
    // recomposition. It is built even while the picker is shown, though only the QR branch draws
    // it.
    val qrBitmap = remember(qrUrl) {
        generateQrCode(qrUrl, size = 300)
    }



    // This composable keeps no visibility state of its own, so closing only works when the caller
    // reacts to onCancel by setting isVisible to false.
    Dialog(onDismissRequest = onCancel) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .let {
                    // Off TV, the full-screen box is a clickable backdrop that cancels. On TV it
                    // stays plain, so the dialog closes only through the close button or a dismiss
                    // request such as Back.
                    if (!isDeviceTv()) it.asButton(
                        null,
                        onClick = onCancel
                    ) else it
                }
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .let {
                        // Swallows clicks so they don't reach the dismissing background
                        if (!isDeviceTv()) it.asButton(
                            null,
                            onClick = {}
                        ) else it
                    },
                shape = RoundedCornerShape(16.dp),
                color = AppTheme.colors.dialog
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // In the title row, the text takes all remaining width through weight, which
                    // keeps the close button at the right edge.
                    Row(
                        modifier = Modifier
                            .padding(start = 24.dp, end = 16.dp, top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .weight(1f),
                            text = stringResource(if (choosePhone) R.string.di_qr_setup_select_phone_title else R.string.di_qr_setup_title),
                            style = AppTheme.typography.heading,
                            color = AppTheme.colors.onDialog
                        )
                        // This is the close button, and it cancels like the backdrop. focusTarget
                        // makes the box a focus target, so it can also be reached without touch.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .asButton(
                                    rippleEnabled = false,
                                    onClick = onCancel
                                )
                                .focusTarget(),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                modifier = Modifier.size(24.dp),
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                                contentDescription = stringResource(R.string.close),
                                tint = AppTheme.colors.onDialog
                            )
                        }
                    }
                    Text(
                        modifier = Modifier
                            .padding(start = 24.dp, end = 24.dp, top = 16.dp)
                            .wrapContentSize(),
                        text = stringResource(
                            when {
                                // The picker message wins over the mode, so mode ANDROID only
                                // changes this text once choosePhone is false.
                                choosePhone -> R.string.di_qr_setup_select_phone_message
                                mode == KeyInfo.ANDROID -> R.string.di_qr_setup_local_message_1
                                else -> R.string.di_qr_setup_message_1
                            }
                        ),
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.colors.onDialog,
                        textAlign = TextAlign.Start,
                    )
                    // The picker replaces the QR image, the divider, the second message and the
                    // action button entirely.
                    if (choosePhone) {
                        AppButton(
                            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 24.dp).fillMaxWidth().height(40.dp),
                            text = stringResource(R.string.di_qr_setup_select_phone_android),
                            onClick = onAndroidSelected,
                        )
                        // This button has padding on every side, which also gives the bottom
                        // spacing, since no Spacer follows in this branch.
                        AppButton(
                            modifier = Modifier.padding(24.dp).fillMaxWidth().height(40.dp),
                            text = stringResource(R.string.di_qr_setup_select_phone_iphone),
                            buttonColor = AppTheme.colors.secondary,
                            onClick = onIphoneSelected,
                        )
                    } else {
                    // The white background and the 6dp padding inside the rounded clip keep a
                    // light margin around the code whatever the dialog colour is.
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = "QR Code",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.White)
                            .padding(6.dp)
                    )

                    // A 1dp full-width line separates the code from the instructions below it.
                    Box(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.colors.outlineSecondary)
                    )

                    // This message follows the same mode rule as the first one, minus the picker
                    // case, because this branch runs only when choosePhone is false.
                    Text(
                        modifier = Modifier
                            .padding(start = 24.dp, end = 24.dp, top = 16.dp)
                            .wrapContentSize(),
                        text = stringResource(if (mode == KeyInfo.ANDROID) R.string.di_qr_setup_local_message_2 else R.string.di_qr_setup_message_2),
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.colors.onDialog,
                        textAlign = TextAlign.Start,
                    )
                    // The local activation waits for the phone, so it has no action button.
                    if (mode == KeyInfo.ANDROID) {
                        // Gives the same bottom spacing that the action button's vertical padding
                        // would give.
                        Spacer(Modifier.height(24.dp))
                    } else {
                    // While isPolling is true, the button shows the polling label and ignores
                    // clicks, so repeated taps during a wait do not call onClickDone again.
                    AppButton(
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .wrapContentWidth()
                            .height(40.dp),
                        text = stringResource(if (isPolling) R.string.di_qr_setup_action_polling else R.string.di_qr_setup_action),
                        focusColor = AppTheme.colors.primaryDark,
                        onClick = { if (!isPolling) onClickDone() }
                    )
                    }
                    }
                }
            }
            // Called inside the dialog's content, so whatever it draws belongs to the dialog
            // window and is laid over the card in this Box.
            Alerts.Draw()
        }
    }
}
