/*
 * Animates a float from a state's current offset toward a target that the receiver computes for a
 * direction, with one variant for each pair of state and spec types. Each variant stops when the
 * target is NaN and treats a NaN offset as 0. It seeds a FloatHolder with the start value and
 * hands that holder to the callback passed to AnimateFloatHelper.animate.
 */
package unnamed

suspend fun animateWithConfig3(
    scope: Scope2,
    receiver: Receiver2,
    direction: Direction,
    config: Config3,
    spec: MotionSpec, threshold: Float
) {
    val animatable = config.anchorState
    val target = receiver.calculateTarget(direction)
    if (target.isNaN()) return
    // For example, a NaN offset with a target of 300 animates from 0 to 300.
    val from = if (animatable.offsetState.floatValue.isNaN()) 0f else animatable.offsetState.floatValue
    
    val floatRef = FloatHolder()
    floatRef.value = from
    
    val callback = Callback2(scope, floatRef, 1)
    
    AnimateFloatHelper.animate(
        from,
        target,
        threshold,
        spec,
        callback
    )
}

suspend fun animateWithConfig(
    scope: Scope,
    receiver: Receiver,
    direction: Direction2,
    config: Config,
    spec: AnimationSpec2, threshold: Float
) {
    val target = receiver.calculateTarget(direction)
    if (target.isNaN()) return
    val from = if (config.swipeState.currentOffset.floatValue.isNaN()) 0f else config.swipeState.currentOffset.floatValue
    
    val floatRef = FloatHolder()
    floatRef.value = from
    
    val callback = Callback3(scope, floatRef, 1)
    
    AnimateFloatHelper.animate(
        from,
        target,
        threshold,
        spec,
        callback
    )
}
