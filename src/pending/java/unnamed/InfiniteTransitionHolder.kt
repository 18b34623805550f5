/*
 * Holds an infinite transition's listeners, start time and running flags as Compose state. run
 * keeps an effect launched while the transition should run or is still running.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class InfiniteTransitionHolder {
    val listeners = mutableVectorOf<InfiniteTransitionListener>()
    val isRunning = mutableStateOf(false)
    var startTime = Long.MIN_VALUE
    val shouldRun = mutableStateOf(true)

    @Composable
    fun run() {
        val toRunChildren = remember { mutableStateOf<Any?>(null) }

        // Once both flags are false, the LaunchedEffect leaves composition and is cancelled.
        if (shouldRun.value || isRunning.value) {
            LaunchedEffect(this, TransitionRunEffect(toRunChildren, this))
        }
    }
}
