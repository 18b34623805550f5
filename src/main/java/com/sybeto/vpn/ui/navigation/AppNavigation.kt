package com.sybeto.vpn.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.sybeto.vpn.utils.ext.screen
import com.sybeto.vpn.ui.screen.main.ScreenMain
import com.sybeto.vpn.ui.screen.presets.ScreenPresets
import com.sybeto.vpn.ui.screen.splash.ScreenSplash
import com.sybeto.vpn.ui.screen.tvactivation.ScreenTvActivationScanner
import com.sybeto.vpn.ui.screen.web.ScreenWeb
import com.sybeto.vpn.utils.ext.withData
import unnamed.ScreenDiagnostic
import unnamed.ScreenSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppNavigation {

    @Composable
    fun RootNavGraph() {
        // Reading global requires an enclosing GlobalNavigationScope; without it this throws
        // "Outside GLOBAL navigation scope".
        NavHost(
            navController = global,
            startDestination = AppRoute.Global.Splash.route,
            modifier = Modifier.fillMaxSize(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            screen(route = AppRoute.Global.Splash.route ) {
                ScreenSplash()
            }
            screen(route = AppRoute.Global.Presets.route) {
                ScreenPresets()
            }
            screen(route = AppRoute.Global.Main.route) {
                ScreenMain()
            }
            screen(route = AppRoute.Global.Web.route.withData()) {
                ScreenWeb()
            }
            screen(route = AppRoute.Global.Settings.route) {
                ScreenSettings()
            }
            screen(route = AppRoute.Global.Diagnostic.route) {
                ScreenDiagnostic()
            }
            screen(route = AppRoute.Global.TvActivationScanner.route) {
                ScreenTvActivationScanner()
            }
        }
    }
    private val _destination = MutableStateFlow("")
    val destination = _destination.asStateFlow()

    val global: NavHostController
        @Composable
        get() = LocalGlobalNavController.current
}
