package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles one press of pointer type 1 or 3: if it outlasts the long-press timeout, [action] is
 * started on [scope] and the release is awaited. The flag is reset on every exit after the down event.
 */
suspend fun PointerAwaitScope.longPressCoroutine(scope: TaskScope, action: PressTarget) {
    val isLongPressDetected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val longPressTimeout = viewConfiguration().longPressTimeoutMillis
    val interaction = PointerPassKind.Initial

    val downEvent = PointerWaits.awaitDown(this) as PointerChange
    // Other pointer types return at once.
    if (downEvent.type != 1 && downEvent.type != 3) return

    try {
        try {
            runWithTimeout(longPressTimeout, TimedPressBlock(interaction, null, 1))
        } catch (ignored: PointerTimeoutException) {
            TaskLaunch.launch(scope, start = StartMode.UNDISPATCHED, block = PressStateBlock(isLongPressDetected, action, null, 8))
            val upEvent = PointerWaits.awaitRelease(this, interaction) as PointerChange?
            upEvent?.consume()
        }
    } finally {
        // tryEmit on a MutableStateFlow always succeeds.
        isLongPressDetected.tryEmit(false)
    }
}
