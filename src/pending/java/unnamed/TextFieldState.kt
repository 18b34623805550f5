/*
 * Holds a text field's mutable state: its value, edit buffer, focus, selection bounds, interaction
 * flags, cursor and drag ranges, and handlers. Flags made with mutableStateOf notify Compose
 * readers when they are written, while plain vars such as isSingleLine and textLayout change
 * without notifying anyone. The click, long-click and dismiss callbacks each receive this instance
 * with a distinct code: 1, 2 or 3.
 */
package unnamed

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.SoftwareKeyboardController

class TextFieldState(
    var state: FieldValue,
    val scope: RecomposeScope,
    val keyboardController: SoftwareKeyboardController
) {
    var textLayout: TextLayoutInfo? = null
    /**
     * The entry starts from the default easing and an empty range. Its edit buffer reuses that
     * easing and the initial value's selection, so both begin in agreement.
     */
    val density = CacheEntry(19, false).apply {
        val initialEasing = EasingCurves.Default
        val initialValue = EditValue(initialEasing, PackedRange.Empty, null)
        value = initialValue
        buffer = EditBuffer(initialEasing, initialValue.selection)
    }
    val hasFocus = mutableStateOf(false)
    val selection = mutableStateOf(SelectionValue(0))
    val bounds = mutableStateOf(null as Rect2?)
    fun getFocusState(): FocusMode = focusState.value
    
    fun getSelectionBounds(): Rect2? = bounds.value
    
    @JvmField
    val focusState = mutableStateOf(FocusMode.None)
    fun isEnabled(): Boolean = hasFocus.value
    val isPressed = mutableStateOf(false)
    val isHovered = mutableStateOf(false)
    val isDragged = mutableStateOf(false)
    val isActive = mutableStateOf(false)
    var isSingleLine = true
    val isVisible = mutableStateOf(true)
    val scrollState = KeyboardScrollState(keyboardController)
    val isInitialized = mutableStateOf(false)
    @JvmField
    var activeTransition: TransitionHandle? = null

    // Only a transition that is still running is reported
    fun getActiveTransition(): TransitionHandle? = activeTransition?.takeIf { e -> e.isRunning() }
    
    val isFocusable = mutableStateOf(false)
    val onClick = Callback(this, 1)
    val onLongClick = Callback(this, 2)
    
    var imeOptions: ActionHandler = ImeActionCallback(21)
    
    val coroutineScope = ScopeFactory.create()
    
    var startOffset = ColorValues.Unset
    
    var callbacks: EasingCurve? = null
    
    val onDismiss = Callback(this, 3)
    
    /**
     * Both ranges start empty.
     */
    val cursorPosition = mutableStateOf(PackedRange(PackedRange.Empty))
    val dragPosition = mutableStateOf(PackedRange(PackedRange.Empty))
}
