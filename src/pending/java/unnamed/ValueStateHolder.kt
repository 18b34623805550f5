/*
 * Exposes one Compose mutable state, starting at LongValue(0L), for observing readers.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class ValueStateHolder : HolderScope {
    @JvmField
    val state = mutableStateOf(LongValue(0L))
}
