/*
 * Tracks one pointer from press to release: the star level computed from its x position and the
 * node width goes into levelState while pressed, then levelState resets to 0 and a positive final
 * level is reported to onChange.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

class LevelAnimationCoroutine(
    private val fraction: Float,
    private val onChange: (Int) -> Unit,
    private val levelState: MutableIntState,
) {
    suspend operator fun invoke(scope: AnimationScope) {
        val down = PlainText.awaitDown(scope)
        down.consume()

        // The high 32 bits of the packed position are read as the x float, and the high 32 bits of
        // the size as the width.
        var level = RatingStarsKt.calculateStarRating(
            Float.fromBits((down.position shr 32).toInt()),
            (scope.inputNode.size shr 32).toInt(),
            fraction,
        )
        levelState.intValue = level

        while (true) {
            val event = scope.awaitEvent(DispatcherType.Main)
            val e = event.items.firstOrNull { element ->
                IdUtils.areEqual(element.id, down.id)
            }
            if (e != null) {
                if (e.pressed) {
                    level = RatingStarsKt.calculateStarRating(
                        Float.fromBits((e.position shr 32).toInt()),
                        (scope.inputNode.size shr 32).toInt(),
                        fraction,
                    )
                    levelState.intValue = level
                    e.consume()
                    continue
                }
                levelState.intValue = 0
                if (level > 0) {
                    onChange(level)
                }
            }
            // Also reached when an event lacks the tracked pointer; then levelState keeps its last
            // value and onChange is skipped.
            return
        }
    }
}
