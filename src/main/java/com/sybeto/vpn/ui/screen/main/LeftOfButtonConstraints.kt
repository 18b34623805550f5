/*
 * Places a child against the start edge of the given button reference, vertically centered on it
 * by linking to both its top and bottom.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LeftOfButtonConstraints(
    private val refButton: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(refButton.top)
        end.linkTo(refButton.start)
        bottom.linkTo(refButton.bottom)
    }
}
