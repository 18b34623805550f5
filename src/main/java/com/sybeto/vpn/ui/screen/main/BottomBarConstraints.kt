/*
 * Pins a child to the parent's bottom edge, horizontally centered between start and end at its own
 * content width.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomBarConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
