package com.sybeto.vpn.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import com.sybeto.vpn.ui.screen.presets.ScreenPresets
import com.sybeto.vpn.ui.screen.main.ScreenMain
import com.sybeto.vpn.ui.screen.splash.ScreenSplash
import com.sybeto.vpn.ui.screen.web.ScreenWeb
import kotlinx.coroutines.flow.update

// Each destination publishes its own route as the current destination once it is composed.

internal val splashScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it ->
    LaunchedEffect(Unit) { AppNavigation._destination.update { AppRoute.Global.Splash.route } }
    ScreenSplash()
}

/**
 * LaunchedEffect keyed on Unit runs once each time this entry enters composition, not on
 * recomposition, so coming back to it by back navigation republishes its route.
 */
internal val presetsScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it ->
    LaunchedEffect(Unit) { AppNavigation._destination.update { AppRoute.Global.Presets.route } }
    ScreenPresets()
}

/**
 * During an animated transition both screens are composed, but only the incoming one starts a new
 * effect, so the destination switches as the transition begins.
 */
internal val mainScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it ->
    LaunchedEffect(Unit) { AppNavigation._destination.update { AppRoute.Global.Main.route } }
    ScreenMain()
}

internal val webScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it ->
    LaunchedEffect(Unit) { AppNavigation._destination.update { AppRoute.Global.Web.route } }
    ScreenWeb()
}
