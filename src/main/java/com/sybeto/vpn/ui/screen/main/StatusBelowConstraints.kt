/*
 * Places an element 8dp below the given status reference and centres it horizontally between the
 * parent's start and end, leaving its width at the default.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class StatusBelowConstraints(private val refStatus: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(con: ConstrainScope) = with(con) {
        top.linkTo(refStatus.bottom, margin = 8.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
