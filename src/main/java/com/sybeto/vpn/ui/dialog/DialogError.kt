/*
 * Shows a modal error message with a single OK button, drawn only while isVisible is true. The
 * caller owns the visibility flag: the Dialog's own dismiss request and, on non-TV devices, the
 * background's asButton handler both call onDismiss. The button calls onConfirm, which defaults to
 * onDismiss. On TV devices the background and card click modifiers are replaced by plain
 * Modifiers.
 */
package com.sybeto.vpn.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv

/**
 * messageResId is resolved with stringResource during composition, so it must name an existing
 * string resource.
 */
@Composable
fun DialogError(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    @StringRes messageResId: Int,
    onConfirm: () -> Unit = onDismiss,
) {
    // Nothing here changes isVisible, so onDismiss or onConfirm must clear it in the caller or the
    // dialog stays shown.
    if (isVisible) {
        // Platform dismiss requests, such as a back press, go to the same onDismiss as a
        // background tap.
        Dialog(onDismissRequest = onDismiss) {
            // On non-TV devices this full-size box is a tappable backdrop. Its TopStart alignment
            // does not place the card, because the Surface sets its own Center alignment.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (!isDeviceTv())
                            Modifier.asButton(null, onClick = onDismiss)
                        else
                            Modifier
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The card takes 80% of the box width. For example, a 400dp-wide box gives a 320dp
                // card.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .align(Alignment.Center)
                        .then(
                            // Empty click keeps taps on the card from reaching the dismissing background
                            if (!isDeviceTv())
                                Modifier.asButton(null, onClick = {})
                            else
                                Modifier
                        ),
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog
                ) {
                    // Padding comes before fillMaxWidth, so the 24dp inset lies inside the card's
                    // full width.
                    Column(
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The extra 16dp horizontal padding, added to the column's 24dp, keeps the
                        // message 40dp from each card edge.
                        Text(
                            text = stringResource(messageResId),
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            color = AppTheme.colors.onDialog,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyMedium
                        )
                        Spacer(Modifier.height(24.dp))
                        // The button spans the column's inner width at a fixed 48dp height. Its
                        // corners are clipped to 8dp, and its container uses the theme primary
                        // color.
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppTheme.colors.primary
                            ),
                            content = {
                                Text(
                                    text = stringResource(R.string.ok),
                                    color = AppTheme.colors.onPrimary,
                                    style = AppTheme.typography.button
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
