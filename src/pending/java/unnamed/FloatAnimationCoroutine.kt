package unnamed

import androidx.compose.runtime.MutableFloatState

// Animates the offset of [state] from its current value to the position of [target] in [anchors].
suspend fun ua.floatAnimation(
    state: ya,
    velocity: Float,
    anchors: hh4,
    target: Any?,
) {
    val targetOffset = anchors.d(target)
    // NaN means the target has no anchor position, so nothing animates.
    if (targetOffset.isNaN()) return

    val previous = ev5()
    val offset = state.f as MutableFloatState
    // A NaN current offset is treated as 0 so the animation has a defined start.
    val start = if (offset.floatValue.isNaN()) 0f else offset.floatValue
    previous.X = start

    jt8.a(start, targetOffset, velocity, ((state.l as ah4).Y as jt6).c, w9(this, previous, 0))
}
