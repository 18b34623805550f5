/*
 * Places an element 8dp below the given IP reference; because both sides link to the parent and
 * width is fillToConstraints, it stretches to the parent's full width rather than wrapping its
 * content.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class IpBelowConstraints(private val refIp: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(con: ConstrainScope) = with(con) {
        top.linkTo(refIp.bottom, margin = 8.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
