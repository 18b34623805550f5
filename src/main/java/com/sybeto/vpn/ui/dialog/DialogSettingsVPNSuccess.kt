/*
 * Shows a modal success message with a done icon, a title and one button, but only while isVisible
 * is true. The system dismiss request, the button and, except on TV, a tap on the full-screen
 * background all call the same onCancel. The dialog stays open until the caller sets isVisible to
 * false. Off TV, the centred card takes its own taps so they never reach the dismissing
 * background.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv

@Composable
fun DialogSettingsVPNSuccess(
    isVisible: Boolean,
    onCancel: () -> Unit
) {
    // When hidden, nothing is composed, so the Dialog window leaves composition and closes as soon
    // as isVisible becomes false.
    if (isVisible) {
        // onDismissRequest fires on back press or an outside touch and only reports the request;
        // closing still depends on the caller clearing isVisible.
        Dialog(
            onDismissRequest = onCancel
        ) {
            // This Box fills the dialog window so that, off TV, the whole area acts as a
            // tap-to-close target; on TV it stays plain.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .let { if (!isDeviceTv()) it.asButton(onClick = onCancel) else it },
                contentAlignment = Alignment.TopStart
            ) {
                // align(Center) places the card in the middle, overriding the parent's TopStart
                // content alignment.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        // Swallows taps so they don't reach the dismissing background
                        .let { if (!isDeviceTv()) it.asButton { } else it },
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fixed 48dp box with 24dp top padding sets the icon's distance from
                        // the card's top edge.
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.ic_done),
                                contentDescription = stringResource(R.string.close),
                                modifier = Modifier.size(48.dp),
                                tint = AppTheme.colors.textPrimary
                            )
                        }
                        // The title fills the width with 24dp side padding, so long text wraps and
                        // stays centred.
                        Text(
                            text = stringResource(R.string.di_vpn_settings_success_title),
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 4.dp, end = 24.dp),
                            color = AppTheme.colors.onDialog,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.heading
                        )
                        // It has 24dp above and below, is as wide as its content and 40dp tall,
                        // and closes through the same onCancel.
                        AppButton(
                            modifier = Modifier
                                .padding(vertical = 24.dp)
                                .wrapContentWidth()
                                .height(40.dp),
                            text = stringResource(R.string.di_vpn_settings_success_button),
                            focusColor = AppTheme.colors.primaryDark,
                            onClick = onCancel
                        )
                    }
                }
            }
        }
    }
}
