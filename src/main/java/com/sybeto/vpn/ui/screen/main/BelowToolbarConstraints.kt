/*
 * Places a child directly beneath the given toolbar reference, linked to the parent's start and
 * end.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowToolbarConstraints(
    private val refToolbar: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(refToolbar.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Width fills the span between the start and end links instead of the child's own measured
        // width.
        width = Dimension.fillToConstraints
    }
}
