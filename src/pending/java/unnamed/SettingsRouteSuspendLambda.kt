/*
 * Performs one navigation action in a settings graph, picked by switchId, once the data source
 * reports ready. Each branch reads the current route from screenState to decide whether to pop one
 * entry before opening or navigating. This way a new screen replaces settings, diagnostic or web
 * instead of stacking on top of it. Branch 9 and the last branch also post a main action event
 * before any back navigation.
 */
package unnamed

import androidx.compose.runtime.State

suspend fun settingsRoute(switchId: Int, dataSource: Config3, navigator: SettingsGraphScope, screenState: State<String>) {
    // All branches wait here, so screenState is read as it stands when the wait ends.
    dataSource.awaitReady()
    when (switchId) {
        0 -> {
            // From settings or diagnostic one entry is popped first, while from other routes
            // privacy opens on top.
            if (screenState.value == "settings" || screenState.value == "diagnostic") {
                navigator.navigateBack()
            }
            RouteNavigation.open(navigator, "privacy")
        }
        1 -> {
            if (screenState.value == "settings" || screenState.value == "diagnostic") {
                navigator.navigateBack()
            }
            RouteNavigation.open(navigator, "rules")
        }
        2 -> {
            // Already being on settings does nothing. From diagnostic or web it pops once and then
            // navigates, so diagnostic goes back and then opens settings.
            if (screenState.value != "settings") {
                if (screenState.value == "diagnostic" || screenState.value == "web") {
                    navigator.navigateBack()
                }
                SettingsGraphScope.navigateTo(navigator, "settings")
            }
        }
        3 -> {
            if (screenState.value != "diagnostic") {
                if (screenState.value == "settings" || screenState.value == "web") {
                    navigator.navigateBack()
                }
                SettingsGraphScope.navigateTo(navigator, "diagnostic")
            }
        }
        4 -> {
            // Pops at most one entry and does not unwind further toward main.
            if (screenState.value != "main") {
                navigator.navigateBack()
            }
        }
        5 -> {
            // Same behaviour as branch 0, just as branch 6 repeats branch 1 and branch 7 repeats
            // branch 3.
            if (screenState.value == "settings" || screenState.value == "diagnostic") {
                navigator.navigateBack()
            }
            RouteNavigation.open(navigator, "privacy")
        }
        6 -> {
            if (screenState.value == "settings" || screenState.value == "diagnostic") {
                navigator.navigateBack()
            }
            RouteNavigation.open(navigator, "rules")
        }
        7 -> {
            if (screenState.value != "diagnostic") {
                if (screenState.value == "settings" || screenState.value == "web") {
                    navigator.navigateBack()
                }
                SettingsGraphScope.navigateTo(navigator, "diagnostic")
            }
        }
        8 -> {
            if (screenState.value != "main") {
                navigator.navigateBack()
            }
            // The scanner is opened from any route, after a single pop unless already on main.
            SettingsGraphScope.navigateTo(navigator, "tv_activation_scanner")
        }
        9 -> {
            AppEvents.events.update(null, PrimaryMainAction)
            if (screenState.value != "main") {
                navigator.navigateBack()
            }
        }
        10 -> {
            if (screenState.value != "main") {
                navigator.navigateBack()
            }
        }
        else -> {
            AppEvents.events.update(null, SecondaryMainAction)
            if (screenState.value != "main") {
                navigator.navigateBack()
            }
        }
    }
}
