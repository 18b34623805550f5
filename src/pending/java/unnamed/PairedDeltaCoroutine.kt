package unnamed

import androidx.compose.ui.unit.Velocity

private suspend fun DeltaSource.pairedDelta(initial: Long, final: Long) {
    accumulate(initial, final)
}

/**
 * Flings with nested scrolling:
 *
 * 1. PreFling: ancestors consume first.
 * 2. Fling with what they left.
 * 3. PostFling: ancestors get what the fling did not use.
 */
internal suspend fun ch6.scrollWithNested(velocity: Velocity): Velocity {
    // 1. PreFling.
    val preConsumed = f.dispatchPreFling(velocity)
    // The child only gets what's left after the parent took its share.
    val childAvailable = velocity - preConsumed
    // 2. Fling with the leftover velocity; the result is the velocity that was not used.
    val velocityLeft = a(childAvailable)
    // 3. PostFling.
    val postConsumed = f.dispatchPostFling(childAvailable - velocityLeft, velocityLeft)
    // Everything claimed: the initial velocity minus what is still left over.
    return velocity - (velocityLeft - postConsumed)
}
