/*
 * Animates one of the host's two thumbs to value and suspends until animateTo returns. The
 * animation spec is picked on each call from the host's useSpring flag. Unit is returned whichever
 * branch runs.
 */
package unnamed

internal suspend fun AnimateThumbCoroutine(thumbAnimatable: ModifierNodeHost, value: Float, variant: Int): Any? {
    // Variant 0 animates the leading thumb, any other value the trailing one.
    when (variant) {
        0 -> {
            // A null leading thumb skips the animation silently, and the call still returns Unit.
            thumbAnimatable.leadingThumb
                ?.let { animatable: ThumbAnimatable ->
                    animatable.animateTo(
                        value,
                        animationSpec =
                        if (thumbAnimatable.useSpring) {
                            androidx.compose.material3.a.f
                        } else {
                            thumbAnimatable.defaultSpec
                        },
                    )
                }
        }
        else -> {
            val trailing = thumbAnimatable.trailingThumb
            // A null trailing thumb is skipped the same way, with no error.
            if (trailing != null) {
                val animatable = trailing
                val value = value
                animatable.animateTo(
                    value,
                    animationSpec =
                    if (thumbAnimatable.useSpring) {
                        androidx.compose.material3.a.f
                    } else {
                        thumbAnimatable.defaultSpec
                    },
                )
            }
        }
    }
    return Unit
}
