/*
 * Vertically centers a child in the parent, and the flag chooses where it goes horizontally.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class CenteredOrEndConstraints(
    private val isWideMobile: Boolean,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // False centers the child horizontally, while true pins its end 16 dp inside the parent's
        // end edge.
        if (!isWideMobile) {
            centerHorizontallyTo(parent)
        } else {
            end.linkTo(parent.end, margin = 16.dp)
        }
        centerVerticallyTo(parent)
    }
}
