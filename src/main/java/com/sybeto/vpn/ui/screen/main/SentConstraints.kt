/*
 * Places a child between the parent's start and the refSent reference's start, with the child's
 * bottom resting on the refKey reference's top.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SentConstraints(
    private val refSent: ConstrainedLayoutReference,
    private val refKey: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start)
        end.linkTo(refSent.start)
        bottom.linkTo(refKey.top)
        // The width fills exactly the gap left between the parent's start and refSent's start.
        width = Dimension.fillToConstraints
    }
}
