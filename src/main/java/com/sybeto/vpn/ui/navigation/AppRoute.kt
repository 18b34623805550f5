/*
 * Gives each screen a route string as a sealed object, and these strings are the keys that
 * RootNavGraph registers with NavHost.
 */
package com.sybeto.vpn.ui.navigation

sealed class AppRoute(val route: String) {

    sealed class Global(route: String) : AppRoute(route) {
        data object Splash : Global("splash")
        data object Presets : Global("presets")
        data object Main: Global("main")
        data object Settings: Global("settings")
        data object Web: Global("web")
        data object Diagnostic: Global("diagnostic")
        data object TvActivationScanner: Global("tv_activation_scanner")

        data object Menu: Global("menu")
    }

}
