/*
 * Wraps screen content in a modal navigation drawer whose sheet shows the TV or the phone menu. It
 * then passes the drawer state and a coroutine scope tied to this composition to the content
 * through composition locals, which AppMenu reads. Swiping the drawer open is turned off on TV and
 * on the web route.
 */
package com.sybeto.vpn.ui.menu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.isDeviceTv
import kotlinx.coroutines.CoroutineScope

@Composable
fun AppMenuScope(
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val currentDestination = AppNavigation.destination.collectAsState()
    // Recomputed each time the collected destination changes; on a phone at the web route this is
    // false, so the drawer cannot be swiped open.
    val showMenu = !isDeviceTv() && AppRoute.Global.Web.route != currentDestination.value
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                drawerShape = RoundedCornerShape(0.dp),
                drawerContainerColor = AppTheme.colors.primary
            ) {
                if (isDeviceTv()) {
                    MenuTv(drawerState.currentValue == DrawerValue.Open)
                } else {
                    MenuPhone()
                }
            }
        },
        drawerState = drawerState,
        gesturesEnabled = showMenu,
    ) {
        // Static locals, so replacing either value recomposes all of content rather than only its
        // readers; the drawer sheet above is composed outside this provider.
        CompositionLocalProvider(
            LocalMenuDrawer provides drawerState,
            LocalMenuScope provides coroutineScope
        ) {
            content()
        }
    }
}

/**
 * Has no usable default: reading it outside AppMenuScope throws IllegalStateException.
 */
internal val LocalMenuDrawer = staticCompositionLocalOf<DrawerState> {
    error("Outside Menu Drawer scope")
}
internal val LocalMenuScope = staticCompositionLocalOf<CoroutineScope> {
    error("Outside Menu Scope scope")
}
