package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.layout.Box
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
    // When false, no dialog is composed at all.
    if (isVisible) {
        // Back press or an outside tap calls the same onCancel passed to the content.
        Dialog(
            onDismissRequest = { onCancel() }
        ) {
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
                // imePadding shrinks the centred area while the keyboard is open, keeping the
                // Surface visible above it.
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

                // The Dialog has its own window, so alerts are drawn inside it, after the Surface,
                // to appear above the dialog.
                Alerts.Draw()
            }
        }
    }
}
