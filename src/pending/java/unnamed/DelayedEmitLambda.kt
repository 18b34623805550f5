package unnamed

/**
 * Animates to the color packed in [position] with a 300 ms animation spec.
 */
suspend fun AnimatableOffset.delayedEmit(position: Long) {
    // Both variants take the same packed Long; only the target type and animation spec differ.
    animateTo(ColorValues(position), durationSpec(300))
}

/**
 * Animates to the offset packed in [position] with [AnimationSpecs.defaultSpec].
 */
suspend fun AnimatableOffset.delayedEmitPacked(position: Long) {
    animateTo(PackedOffset(position), AnimationSpecs.defaultSpec)
}
