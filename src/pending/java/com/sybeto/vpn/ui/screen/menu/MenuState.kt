/*
 * Immutable menu screen state, with notifications off by default.
 */
package com.sybeto.vpn.ui.screen.menu

data class MenuState(val isNotifications: Boolean = false)
