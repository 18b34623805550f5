/*
 * Builds a suspend block that runs the controller's fling handler in a ScopeAdapter wrapped around
 * the nested scope. It passes only the available velocity's component on the controller's
 * orientation axis, then writes the leftover velocity back into acc.
 */
package unnamed

// Runs a fling inside the nested scope and stores the adjusted velocity in [acc].
fun animateScrollOffset(
    controller: ScrollController,
    acc: LongHolder,
    available: Long,
): suspend (NestedScope) -> Unit = { scope ->
    val reverseScope = ScopeAdapter(1, controller, scope)
    val handler = controller.flingHandler
    val start = acc.value
    val remaining = handler.fling(
        reverseScope,
        controller.adjustDirection(
            when (controller.orientation) {
                Orientation.Horizontal -> PackedVelocity.x(available)
                else -> PackedVelocity.y(available)
            }
        )
    )
    val adjusted = controller.adjustDirection((remaining as Number).toFloat())
    acc.value = when (controller.orientation) {
        // Only the orientation axis keeps the leftover velocity; the other component is written as
        // zero.
        Orientation.Horizontal -> PackedVelocity.copy(adjusted, 0.0f, 2, start)
        else -> PackedVelocity.copy(0.0f, adjusted, 1, start)
    }
}
