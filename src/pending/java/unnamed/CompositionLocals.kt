/*
 * Holds a composition local for the current language; its default value comes from
 * CompositionLocalDefaults.languageDefault.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object CompositionLocals {
    @JvmField
    val LocalLanguage: ProvidableCompositionLocal<Any?> =
        compositionLocalOf(defaultFactory = CompositionLocalDefaults.languageDefault)
}
