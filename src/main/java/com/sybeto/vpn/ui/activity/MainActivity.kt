package com.sybeto.vpn.ui.activity

import androidx.compose.runtime.Composable
import com.sybeto.vpn.ui.theme.AppTheme

/**
 * Root composable; anything placed inside AppTheme's lambda renders with that theme.
 */
@Composable
fun ComposeApp() {
    AppTheme {
    }
}
