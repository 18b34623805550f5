/*
 * Holds one composition local whose default comes from DefaultValueProvider(29).
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

object CompositionLocalHolder {
    val defaultCompositionLocal =
        compositionLocalOf(defaultFactory = DefaultValueProvider(29))
}
