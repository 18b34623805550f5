/*
 * Pins a child to the parent's end edge with no margin, vertically centered, at its own size.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope

internal object EndCenteredConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        end.linkTo(parent.end)
        centerVerticallyTo(parent)
    }
}
