/*
 * Exposes one composition local of any type, whose default value comes from ProviderSwitch(6) when
 * no value is provided.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

public object CompositionLocals3 {

  public val defaultLocal: ProvidableCompositionLocal<Any?> =
    compositionLocalOf<Any?>(defaultFactory = ProviderSwitch(6))
}
