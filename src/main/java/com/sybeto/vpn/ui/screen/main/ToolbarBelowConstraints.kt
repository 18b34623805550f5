/*
 * Places an element directly beneath the given toolbar reference with no margin and, through
 * fillToConstraints between the parent's start and end, stretches it across the parent's full
 * width.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ToolbarBelowConstraints(private val refToolbar: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(con: ConstrainScope) = with(con) {
        top.linkTo(refToolbar.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
