/*
 * View model for the menu screen; it starts from a default MenuState, and each change replaces the
 * state through update.
 */
package com.sybeto.vpn.ui.screen.menu

import com.sybeto.vpn.ui.screen.BasicViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

class MenuViewModel @Inject constructor() : BasicViewModel<MenuState>(MenuState()) {

    /**
     * update applies this atomically, so concurrent toggles are not lost.
     */
    fun toggleNotifications() = _state.update {
        it.copy(isNotifications = !it.isNotifications)
    }

    /**
     * Resets to defaults, so notifications read false again.
     */
    override fun clearState() = _state.update {
        MenuState()
    }
}
