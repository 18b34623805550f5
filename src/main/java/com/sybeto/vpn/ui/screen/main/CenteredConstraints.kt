/*
 * Centers a child in the parent on both axes.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenteredConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        centerHorizontallyTo(parent)
        centerVerticallyTo(parent)
        // The child keeps its own measured width rather than the span between the centering links.
        width = Dimension.wrapContent
    }
}
