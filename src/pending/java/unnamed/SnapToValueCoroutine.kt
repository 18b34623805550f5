/*
 * Moves an animated Dp value to a target, either by snapping or by animating with a spec picked
 * from interaction events. The current value is matched against thresholds to infer which
 * interaction put it there. An incoming event chooses an enter spec, and otherwise the inferred
 * event chooses an exit spec.
 */
package unnamed

import androidx.compose.ui.unit.Dp

internal class SnapToValueCoroutine(
    private val animated: AnimatableOffset,
    private val targetValue: Float,
    private val anchorState: Boolean,
    private val thresholds: CollectionUtils,
    private val currentAnimation: UiEvent?,
) {
    suspend fun snap() {
        // Already at the target, so nothing is done.
        if (animated.state.value == Dp(targetValue)) {
            return
        } else if (!anchorState) {
            animated.snapTo(Dp(targetValue));
            return
        } else {
            // Checks run in the order second, fourth, third, so if two thresholds are equal the
            // earlier match wins. A value on no threshold yields null.
            val previousEvent: UiEvent? = if (animated.state.value == Dp(thresholds.second)) {
                FocusEnter(0L)
            } else if (animated.state.value == Dp(thresholds.fourth)) {
                PressEnter()
            } else if (animated.state.value == Dp(thresholds.third)) {
                DraggedEnter()
            } else {
                null
            }

            // The incoming event decides the spec; otherwise the event implied by the current value does
            val currentEvent: UiEvent? = currentAnimation;
            // Any incoming event other than the four enter types gives no spec, so the value
            // snaps.
            val spec: AnimationSpecConfig? = if (currentEvent != null) {
                if (currentEvent is FocusEnter
                    || currentEvent is HoverEnter
                    || currentEvent is PressEnter
                    || currentEvent is DraggedEnter
                ) {
                    AnimationSpecs.enterSpec
                } else {
                    null
                }
            } else if (previousEvent != null) {
                // Example: the value equals thresholds.fourth and there is no incoming event, so
                // PressEnter is inferred and pressExitSpec is used.
                if (previousEvent is FocusEnter || previousEvent is HoverEnter) {
                    AnimationSpecs.exitSpec
                } else if (previousEvent is PressEnter) {
                    AnimationSpecs.pressExitSpec
                } else if (previousEvent is DraggedEnter) {
                    AnimationSpecs.exitSpec
                } else {
                    null
                }
            } else {
                null
            }

            // With no spec, the value jumps straight to the target with no animation.
            if (spec != null) {
                animated.animateTo(Dp(targetValue), spec);
            } else {
                animated.snapTo(Dp(targetValue));
            }
        }
    }
}
