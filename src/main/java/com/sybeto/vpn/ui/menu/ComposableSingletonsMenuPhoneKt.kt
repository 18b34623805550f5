/*
 * Holds, in a singleton object so the same instance is reused, a composable lambda that shows the
 * app's version name from its package info. It is padded 36 dp at the end and styled with the
 * theme's menu typography in the onPrimary color.
 */
package com.sybeto.vpn.ui.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.App
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.packageInfo

internal object ComposableSingletonsMenuPhoneKt {
    val lambda1: @Composable () -> Unit = {
        Text(
            text = App.app.packageInfo.versionName.toString(),
            modifier = Modifier
                .padding(end = 36.dp),
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.menu,
            textAlign = TextAlign.Start
        )
    }
}
