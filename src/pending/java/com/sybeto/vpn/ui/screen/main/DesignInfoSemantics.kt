/*
 * Semantics block that publishes the given Measurer as the node's designInfoProvider, so
 * constraint design information can be read from the semantics tree.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(props: SemanticsPropertyReceiver) {
        props.designInfoProvider = measurer
    }
}
