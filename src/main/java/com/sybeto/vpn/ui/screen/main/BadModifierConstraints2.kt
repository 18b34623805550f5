/*
 * Links an element to the parent's start, end and bottom, so it sits horizontally centred at the
 * bottom.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope

private object BadModifierConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(con: ConstrainScope) = with(con) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
