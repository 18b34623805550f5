/*
 * Keeps the menu screen's composable lambdas in a singleton object, so each one is built once and
 * reused. The lambda shown reads the app's version name and draws it in the theme's menu style and
 * onPrimary colour, start-aligned with 36dp end padding.
 */
package com.sybeto.vpn.ui.screen.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.App
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.packageInfo

internal object ComposableSingletonsScreenMenu {

    // Shows the installed app version in the menu
    val `lambda-1`: @Composable () -> Unit = {
        val versionName = App.app.packageInfo.versionName
        val color = AppTheme.colors.onPrimary
        val style = AppTheme.typography.menu
        val textAlign = TextAlign.Start
        val modifier = Modifier.padding(end = 36.dp)
        Text(text = versionName!!, color = color, style = style, textAlign = textAlign, modifier = modifier)
    }
}
