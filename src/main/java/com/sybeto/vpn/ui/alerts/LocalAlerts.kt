/*
 * Exposes the toast and snackbar channels that LocalAlertsScope provides; reading either outside
 * that scope throws.
 */
package com.sybeto.vpn.ui.alerts

import androidx.compose.runtime.Composable

object LocalAlerts {
    val toastChannel: ToastChannel
        @Composable
        get() = LocalToastChannel.current

    val snackbarChannel: SnackbarChannel
        @Composable
        get() = LocalSnackbarChannel.current
}
