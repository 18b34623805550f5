/*
 * Shows the app logo centered on a full screen while it listens to the splash view model. Each
 * navigation event the model emits is passed to navigateNoBack on AppNavigation.global. The
 * model's state flow is collected and passed to Content, which draws nothing from it.
 */
package com.sybeto.vpn.ui.screen.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sybeto.vpn.R
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.utils.ext.navigateNoBack

@Composable
fun ScreenSplash(model: SplashViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val globalNavigation = AppNavigation.global
    // Only the route of a navigation event is used; the second lambda argument is ignored.
    Events.Track(
        flow = model.events,
        onNavigateEvent = { route, _ ->
            globalNavigation.navigateNoBack(route)
        },
    )
    Content(state)
}

@Composable
private fun Content(state: SplashState) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.img_logo), contentDescription = stringResource(R.string.app_name))
    }
}
