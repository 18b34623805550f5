/*
 * Builds the app's root navigation graph: a NavHost that starts at the splash route, registers
 * each AppRoute.Global screen through the screen extension, and disables all transitions. The
 * NavHost gets its controller from LocalGlobalNavController, so RootNavGraph must be composed
 * inside GlobalNavigationScope. The object also holds a destination value as a StateFlow.
 */
package com.sybeto.vpn.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.sybeto.vpn.utils.ext.screen
import com.sybeto.vpn.ui.screen.tvactivation.ScreenTvActivationScanner
import com.sybeto.vpn.utils.ext.withData
import unnamed.ScreenDiagnostic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppNavigation {

    @Composable
    fun RootNavGraph() {
        // All four transitions return None, so screens swap instantly on both forward and back
        // navigation.
        NavHost(
            navController = global,
            startDestination = AppRoute.Global.Splash.route,
            modifier = Modifier.fillMaxSize(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            screen(route = AppRoute.Global.Splash.route, content = splashScreenContent)
            screen(route = AppRoute.Global.Presets.route, content = presetsScreenContent)
            screen(route = AppRoute.Global.Main.route, content = mainScreenContent)
            // Only the Web route is registered through withData(), so navigation to it must use
            // the pattern that withData() yields, not the bare route.
            screen(route = AppRoute.Global.Web.route.withData(), content = webScreenContent)
            screen(route = AppRoute.Global.Settings.route, content = settingsScreenContent)
            screen(route = AppRoute.Global.Diagnostic.route) {
                ScreenDiagnostic()
            }
            screen(route = AppRoute.Global.TvActivationScanner.route) {
                ScreenTvActivationScanner()
            }
        }
    }
    /**
     * Starts as an empty string; only this module can write it, while destination exposes it
     * read-only.
     */
    internal val _destination = MutableStateFlow("")
    val destination = _destination.asStateFlow()

    /**
     * This can only be read during composition, and it throws if no GlobalNavigationScope encloses
     * the caller.
     */
    val global: NavHostController
        @Composable
        get() = LocalGlobalNavController.current
}
