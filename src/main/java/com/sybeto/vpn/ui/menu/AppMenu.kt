/*
 * Gives composables inside AppMenuScope its drawer state and coroutine scope, and stores the menu
 * listener.
 */
package com.sybeto.vpn.ui.menu

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

object AppMenu {
    val coroutineScope : CoroutineScope
        @Composable
        get() = LocalMenuScope.current
    val drawer : DrawerState
        @Composable
        get() = LocalMenuDrawer.current

    /**
     * Held weakly, so get() returns null once the listener is garbage collected.
     */
    var listener: WeakReference<MenuListener?> = WeakReference(null)
}
