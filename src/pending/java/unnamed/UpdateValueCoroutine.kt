/*
 * Moves an animated value toward channel. A changed value resets the running job and snaps the
 * animatable there with zero velocity. An unchanged value whose target already matches returns
 * early. Otherwise the fraction is applied, then runAnimation and finish run in that order.
 */
package unnamed

internal suspend fun UpdateValueCoroutine(channel: Any?, attributeWatcher: Any?, scope: CoroutineScope2, attributeKey: AnimatedValueState, animatable: AnimatableValue, startFraction: Float): Any? {
    val isSpecInvalidationPending = !(channel == attributeWatcher)
    if (isSpecInvalidationPending) {
        AnimatedValueState.resetJob(attributeKey)
    } else {
        attributeKey.job = null
        if (attributeKey.targetState.value == channel) {
            return Unit
        }
    }

    if (channel != attributeWatcher) {
        animatable.snapTo(channel)
        animatable.setVelocity(0L)
        attributeKey.current.value = channel
        animatable.setFraction(startFraction)
    }

    attributeKey.updateFraction(startFraction)

    // When the frame clock is inactive, no block is launched and lastFrameTime is set to
    // Long.MIN_VALUE instead.
    if (attributeKey.frameClock.isActive) {
        CoroutineBuilders.launch(
            scope,
            null,
            null,
            LaunchBlock(attributeKey, null, 2),
            3
        )
    } else {
        attributeKey.lastFrameTime = Long.MIN_VALUE
    }

    AnimatedValueState.runAnimation(attributeKey)
    attributeKey.finish()
    return Unit
}
