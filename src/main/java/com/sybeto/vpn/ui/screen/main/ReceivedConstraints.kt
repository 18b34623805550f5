/*
 * Places a child between the refReceived reference's end and the parent's end, with the child's
 * bottom resting on the refKey reference's top.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReceivedConstraints(
    private val refReceived: ConstrainedLayoutReference,
    private val refKey: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(refReceived.end)
        end.linkTo(parent.end)
        bottom.linkTo(refKey.top)
        // The width fills exactly the gap left between refReceived's end and the parent's end.
        width = Dimension.fillToConstraints
    }
}
