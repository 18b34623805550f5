/*
 * Builds the app's top-level navigation host, driven by the shared AppNavigation.global controller
 * and opening on the splash route. Every enter, exit and pop transition is disabled, so
 * destinations switch instantly. The splash, presets and main routes are registered through the
 * screen builder, while the menu route goes through the menu builder instead.
 */
package com.sybeto.vpn.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import com.sybeto.vpn.ui.screen.main.ScreenMain
import com.sybeto.vpn.ui.screen.menu.ScreenMenu
import com.sybeto.vpn.ui.screen.presets.ScreenPresets
import com.sybeto.vpn.ui.screen.splash.ScreenSplash
import com.sybeto.vpn.utils.ext.menu
import com.sybeto.vpn.utils.ext.screen

/**
 * The host fills the whole screen and maps each route string to its composable.
 */
@Composable
fun RootNavGraph() = NavHost(
    modifier = Modifier.fillMaxSize(),
    navController = AppNavigation.global,
    startDestination = AppRoute.Global.Splash.route,
    enterTransition = { EnterTransition.None },
    exitTransition = { ExitTransition.None },
    popEnterTransition = { EnterTransition.None },
    popExitTransition = { ExitTransition.None }) {
    screen(route = AppRoute.Global.Splash.route) { ScreenSplash() }
    screen(route = AppRoute.Global.Presets.route) { ScreenPresets() }
    screen(route = AppRoute.Global.Main.route) { ScreenMain() }
    menu(route = AppRoute.Global.Menu.route) { ScreenMenu() }
}
