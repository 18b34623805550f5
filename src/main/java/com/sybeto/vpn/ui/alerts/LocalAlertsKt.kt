/*
 * Declares the composition locals for the two alert channels and the scope that fills them.
 * LocalAlertsScope wraps the caller's snackbar host state and the current context in channels,
 * then runs the content with both channels provided.
 */
@file:JvmName("LocalAlertsKt")

package com.sybeto.vpn.ui.alerts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * The default factory throws, so any read without an enclosing LocalAlertsScope fails at once.
 */
internal val LocalToastChannel = staticCompositionLocalOf<ToastChannel> {
    throw RuntimeException("LocalToastChannel not initialized!")
}

internal val LocalSnackbarChannel = staticCompositionLocalOf<SnackbarChannel> {
    throw RuntimeException("LocalSnackbarHostState not initialized!")
}

@Composable
fun LocalAlertsScope(
    snackbarHostState: SnackbarHostState,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    CompositionLocalProvider(
        LocalSnackbarChannel provides SnackbarChannel(snackbarHostState),
        LocalToastChannel provides ToastChannel(context),
    ) {
        content()
    }
}
