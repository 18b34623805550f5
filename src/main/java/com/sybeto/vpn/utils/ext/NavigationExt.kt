/*
 * Helpers for Compose navigation: build route patterns with placeholders, navigate by appending
 * values as path segments, hand a one-shot BackStackEvent back to the previous screen, and
 * register destinations with fixed transitions. The pattern builders and navigate helpers must
 * agree: withData pairs with navigateWithData and getNavData through the "data" argument, and
 * withParams pairs with navigateWithParams by segment order.
 */
package com.sybeto.vpn.utils.ext

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import com.sybeto.vpn.ui.navigation.BackStackEvent

/**
 * For example, "home".withData() gives "home/{data}", whose argument getNavData reads back.
 */
fun String.withData() = "$this/{data}"

fun String.withParams(vararg params: String): String {
    var baseRoute = this

    // Each name adds one placeholder segment, so "detail".withParams("id", "tab") gives
    // "detail/{id}/{tab}".
    for(param in params) {
        baseRoute += "/{$param}"
    }

    return baseRoute
}

fun NavHostController.navigateNoBack(
    route: String
) {
    navigate(route) {
        // Popping up to id 0 clears the whole back stack, so Back cannot return to earlier
        // screens, and saveState false discards their state.
        popUpTo(0) {
            saveState = false
        }
    }
}

fun NavController.navigateWithData(
    route: String,
    data: String,
    options: (NavOptionsBuilder.() -> Unit)? = null,
) {
    navigate("$route/${data}") {
        options?.invoke(this)
    }
}

fun NavController.navigateWithParams(
    route: String,
    vararg values: String
) {
    var newroute = route
    // Values are appended in the given order, so they must match the placeholder order from
    // withParams.
    for (param in values) {
        newroute += "/${param}"
    }
    navigate(newroute)
}

fun NavController.navigateWithData(
    route: String,
    routePopUp: String,
    data: String
) {
    navigate("$route/${data}") {
        // Screens above routePopUp are popped with their state saved, launchSingleTop avoids
        // stacking a second copy, and restoreState brings back saved state.
        popUpTo(routePopUp) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }
}

fun NavController.popBackStackWithEvent(event: BackStackEvent) {
    // The event goes on the previous entry before popping, because that entry becomes current and
    // getBackStackEvent reads it there.
    previousBackStackEntry?.savedStateHandle?.set("backstack-event", event)
    popBackStack()
}

fun NavController.getBackStackEvent(): BackStackEvent? {
    return try {
        val result =
            currentBackStackEntry?.savedStateHandle?.get<BackStackEvent>("backstack-event")
        // Removing after reading means each event is seen once; any exception gives null.
        currentBackStackEntry?.savedStateHandle?.remove<BackStackEvent>("backstack-event")
        result
    } catch (e: Exception) {
        null
    }
}

fun SavedStateHandle.getNavData(): String? {
     return this["data"]
}

fun NavGraphBuilder.screen(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Every transition, forward or back, is a 300 ms fade.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = {
            fadeIn(animationSpec = tween(300))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(300))
        },
        popEnterTransition = {
            fadeIn(animationSpec = tween(300))
        },
        popExitTransition = {
            fadeOut(animationSpec = tween(300))
        }
    ) {
        content(it)
    }
}


fun NavGraphBuilder.menu(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Entering and leaving both use the full width to the left, over 200 ms with linear easing,
    // for forward and back moves alike.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = {
            slideInHorizontally(tween(200, 0, LinearEasing), initialOffsetX = { -it })
        },
        exitTransition = {
            slideOutHorizontally(tween(200, 0, LinearEasing), targetOffsetX = { -it })
        },
        popEnterTransition = {
            slideInHorizontally(tween(200, 0, LinearEasing), initialOffsetX = { -it })
        },
        popExitTransition = {
            slideOutHorizontally(tween(200, 0, LinearEasing), targetOffsetX = { -it })
        }
    ) {
        content(it)
    }
}
