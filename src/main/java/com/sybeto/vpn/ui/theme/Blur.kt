/*
 * Shares one HazeState with everything composed inside AppBlur, so all blur users in that subtree
 * read the same state through AppBlur.state.
 */
package com.sybeto.vpn.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import dev.chrisbanes.haze.HazeState

/**
 * Reading this without an AppBlur ancestor throws, so AppBlur.state works only inside that scope.
 */
private val LocalBlurState = staticCompositionLocalOf<HazeState> {
    error("Outside BLUR scope")
}
@Composable
fun AppBlur(content: @Composable () -> Unit) {
    // remember keeps this HazeState across recompositions instead of creating a new one each time.
    val LocalBlur = remember { HazeState() }
    CompositionLocalProvider(LocalBlurState provides LocalBlur) {
        content()
    }
}

object AppBlur {
    /** The blur of the enclosing AppBlur scope. */
    val state: HazeState
        @Composable
        get() = LocalBlurState.current
}
