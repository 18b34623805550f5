/*
 * Provides an optional hit region through composition and checks packed offsets against it.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalHitRegion: ProvidableCompositionLocal<HitRegion?> = compositionLocalOf { null }

/**
 * A null region or null hit area yields false.
 */
fun containsOffset(regionNullable: HitRegion?, offset: Long): Boolean =
  (regionNullable as HitRegionImpl?)?.hitArea()?.contains(offset) == true
