/*
 * Places an element directly under the given button reference with no margin, and centres it
 * horizontally by linking both its start and end to the parent.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ButtonBelowConstraints(private val refButton: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(con: ConstrainScope) = with(con) {
        top.linkTo(refButton.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
