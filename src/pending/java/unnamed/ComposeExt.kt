/*
 * Compose modifier helpers plus a store delegate factory. asButton makes an element clickable with
 * an optional ripple. tvSelectable adds a focus-driven border only on TV devices. storeDelegate
 * builds each delegate with its own background scope.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusState

@Composable
fun Modifier.asButton(
    rippleColor: ColorValues? = ColorValues(ThemeLocals.localColors.current.ripple),
    enabled: Boolean = true,
    focusable: Boolean = true,
    onClick: ActionCallback,
): Modifier {
    val focused = remember { mutableStateOf(false) }
    val interactionSource = remember { InteractionTracker() }
    // A null rippleColor leaves the indication null, so no ripple is built. The enabled flag is
    // also passed to the ripple.
    val indication = rippleColor?.let { RippleFactory.create(0.0F, 2, it.value, enabled) }
    return this.then(
        androidx.compose.foundation.a.d(Modifier, interactionSource, indication, enabled, null, onClick, 24)
    )
}

/** Creates a store delegate for [name] that runs on its own background scope. */
fun storeDelegate(
    name: String,
    handler: StoreHandler? = null,
    setup: (Any) -> List<Any> = { emptyList() },
): StoreDelegate {
    // Each call builds a separate scope from the background dispatcher and Jobs.create().
    val scope = Scopes.create(BackgroundDispatcher + Jobs.create())
    return StoreDelegate(name, handler, setup, scope)
}

/** On TV devices, draws a border around the element that changes color with focus. */
@Composable
fun Modifier.tvSelectable(
    color: ColorValues = ColorValues.focusBorder,
    shape: BorderShape = RoundedShapes.of(16),
): Modifier {
    // Off TV, the modifier comes back unchanged and no focus state is remembered.
    if (!DeviceType.isTv()) {
        return this
    }
    val focused = remember { mutableStateOf(false) }
    // Remembering the lambda reuses it across recompositions. Its writes to focused trigger
    // recomposition, which selects the border color below.
    val onFocusChanged = remember { { state: FocusState -> focused.value = state.isFocused } }
    return this.then(
        FocusBorder.draw(
            androidx.compose.ui.focus.a.c(Modifier, onFocusChanged),
            2,
            if (!focused.value) ColorValues.idleBorder else color,
            shape,
        )
    )
}
