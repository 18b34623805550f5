package com.sybeto.vpn.ui.screen.presets

import androidx.compose.material3.DrawerState

/**
 * Корутинная функция для открытия меню в [DrawerState].
 */
private suspend fun openMenu(menu: DrawerState) {
    // Suspends until the drawer finishes opening, so call it from a coroutine.
    menu.open()
}
