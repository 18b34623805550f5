/*
 * Creates composition locals when the object initializes, in declaration order. Three locals are
 * built in init blocks without being stored, between the app-state and theme locals that are kept.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

object CompositionLocals4 {
    init {
        staticCompositionLocalOf(DefaultFactories.leadingLocalDefault)
    }

    val LocalAppState = staticCompositionLocalOf(DefaultFactories.appStateDefault)

    init {
        compositionLocalOf(defaultFactory = DefaultFactories.dynamicLocalDefault)
    }

    val LocalAppTheme = staticCompositionLocalOf(DefaultFactories.appThemeDefault)

    init {
        staticCompositionLocalOf(DefaultFactories.trailingLocalDefault)
    }
}
