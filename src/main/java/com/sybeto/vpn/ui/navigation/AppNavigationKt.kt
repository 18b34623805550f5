/*
 * Creates one remembered NavHostController and provides it to its content, which is where
 * AppNavigation.global reads it.
 */
@file:JvmName("AppNavigationKt")

package com.sybeto.vpn.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun GlobalNavigationScope(
    content: @Composable () -> Unit
) {
    val navController = rememberNavController()
    CompositionLocalProvider(LocalGlobalNavController provides navController) {
        content()
    }
}

/**
 * There is no default, so any read outside GlobalNavigationScope throws IllegalStateException.
 */
internal val LocalGlobalNavController = staticCompositionLocalOf<NavHostController> {
    error("Outside GLOBAL navigation scope")
}
