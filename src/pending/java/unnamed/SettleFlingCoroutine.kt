/*
 * Detects one drag gesture from pointer input inside a suspending AnimationScope and reports it
 * through the callbacks. invoke waits for a first down. If canStart returns false it takes that
 * down directly as the drag. Otherwise it runs DecayAnimation as a slop detector until a pointer
 * moves far enough, and repeats detection while pointers stay pressed. After a drag is found,
 * onDrag and onSettle fire, each later non-zero move goes to onSettle, and the gesture ends in
 * onFinished on the last lift or onCancel otherwise. offsetHolder is shared: it is cleared, then
 * holds the offset handed to onDrag and the first onSettle.
 */
package unnamed

/**
 * Runs one drag gesture: waits for the first down, optionally waits until the touch slop is
 * passed, then reports the drag start, every drag change, and finally the end or cancellation.
 */
class SettleFlingCoroutine(
    private val canStart: () -> Boolean,
    private val offsetHolder: MutableOffset,
    private val orientation: Orientation?,
    private val onDrag: (ItemState, ItemState, PackedOffset) -> Unit,
    private val onSettle: (ItemState, PackedOffset) -> Unit,
    private val onCancel: () -> Unit,
    private val onFinished: (ItemState) -> Unit
) {
    suspend operator fun invoke(
        obj: AnimationScope
    ) {
        val initialDown = obj.awaitFirstDown(false, PointerEventPass.Initial)
        // When canStart returns false, the first down is consumed here and later taken as the drag
        // with no slop detection.
        val awaitTouchSlop = canStart()
        if (!awaitTouchSlop) {
            initialDown.consume()
        }
        // This down's id, type and position anchor all slop detection below.
        val down = obj.awaitFirstDown(false)
        // Cleared before detection; it is overwritten only once the slop is passed.
        offsetHolder.value = PackedOffset(0L)

        var drag: ItemState?
        if (awaitTouchSlop) {
            do {
                drag = null
                if (!obj.owner.currentEvent.isPointerUp(down.id)) {
                    val touchSlop = obj.viewConfiguration.pointerSlop(down.type)
                    var pointer = down.id
                    val detector = DecayAnimation(4, PackedOffset(0L), orientation)
                    while (true) {
                        val event = obj.awaitPointerEvent(PointerEventPass.Main)
                        val dragEvent = event.changes.firstOrNull { it.id == pointer }
                        // A missing tracked pointer, or one consumed by another handler, ends
                        // detection without a drag.
                        if (dragEvent == null || dragEvent.isConsumed) break
                        if (dragEvent.changedToUpIgnoreConsumed()) {
                            // Follow another pressed pointer when the tracked one is lifted
                            val otherDown = event.changes.firstOrNull { it.pressed } ?: break
                            pointer = otherDown.id
                        } else {
                            // The detector keeps returning an unspecified offset until the
                            // accumulated motion exceeds touchSlop.
                            val postSlopOffset = detector.addChange(dragEvent, touchSlop)
                            // An unspecified offset (NaN in both halves) means the slop is not reached yet
                            if ((postSlopOffset.packedValue and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L) {
                                dragEvent.consume()
                                offsetHolder.value = postSlopOffset
                                if (dragEvent.isConsumed) {
                                    drag = dragEvent
                                    break
                                }
                                // consume() did not take effect, so accumulation restarts from
                                // zero and detection goes on.
                                detector.accumulated = PackedOffset(0L)
                            } else {
                                // Lets later passes see the event; if any of them consumed this
                                // change, detection is abandoned.
                                obj.awaitPointerEvent(PointerEventPass.Final)
                                if (dragEvent.isConsumed) break
                            }
                        }
                    }
                }
            } while (drag != null && !drag.isConsumed)
        } else {
            drag = initialDown
        }

        // No slop yet: keep watching while any pointer stays pressed
        while (drag == null && obj.owner.currentEvent.changes.any { it.pressed }) {
            var event = obj.awaitPointerEvent(PointerEventPass.Final)
            // Skips events in which some change was already consumed, as long as a pointer is
            // still down.
            while (event.changes.any { it.isConsumed } && event.changes.any { it.pressed }) {
                event = obj.awaitPointerEvent(PointerEventPass.Final)
            }
            if (event.changes.any { it.pressed }) {
                val last = event.changes.lastOrNull()
                // Seeds the detector with motion already made, for example down at (10, 10) and
                // last change at (25, 10) gives (15, 0); the last change need not belong to the
                // down pointer.
                val initialPositionChange = (last?.position ?: PackedOffset(0L)) - down.position
                if (!obj.owner.currentEvent.isPointerUp(down.id)) {
                    val touchSlop = obj.viewConfiguration.pointerSlop(down.type)
                    var pointer = down.id
                    val detector = DecayAnimation(4, initialPositionChange, orientation)
                    while (true) {
                        val nextEvent = obj.awaitPointerEvent(PointerEventPass.Main)
                        val dragEvent = nextEvent.changes.firstOrNull { it.id == pointer }
                        if (dragEvent == null || dragEvent.isConsumed) break
                        if (dragEvent.changedToUpIgnoreConsumed()) {
                            val otherDown = nextEvent.changes.firstOrNull { it.pressed } ?: break
                            pointer = otherDown.id
                        } else if ((detector.addChange(dragEvent, touchSlop).packedValue and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L) {
                            dragEvent.consume()
                            // Unlike the first pass, this stores the change's own position delta
                            // rather than the detector's post-slop offset.
                            offsetHolder.value = dragEvent.positionChangeInternal(false)
                            if (dragEvent.isConsumed) {
                                drag = dragEvent
                                break
                            }
                            detector.accumulated = PackedOffset(0L)
                        } else {
                            obj.awaitPointerEvent(PointerEventPass.Final)
                            if (dragEvent.isConsumed) break
                        }
                    }
                }
            }
        }

        // No drag was found, so the method returns without calling any callback, not even
        // onCancel.
        if (drag == null) return

        // onDrag receives the original down, the change that passed the slop and the stored
        // offset; onSettle then gets that same offset as the first movement.
        onDrag(down, drag, offsetHolder.value)
        onSettle(drag, offsetHolder.value)

        var result: ItemState? = null
        // If the drag pointer is already up, result stays null and the gesture ends in onCancel.
        if (!obj.owner.currentEvent.isPointerUp(drag.id)) {
            // No orientation lock is applied while dragging
            val lockedOrientation: Orientation? = null
            var pointer = drag.id
            while (true) {
                var change: ItemState? = null
                // Waits for a change of the tracked pointer with non-zero movement, moving to
                // another pressed pointer when it lifts; it stops early if the pointer vanishes or
                // lifts with none left pressed.
                while (true) {
                    val event = obj.awaitPointerEvent(PointerEventPass.Main)
                    change = event.changes.firstOrNull { it.id == pointer }
                    if (change == null) break
                    if (change.changedToUpIgnoreConsumed()) {
                        val otherDown = event.changes.firstOrNull { it.pressed } ?: break
                        pointer = otherDown.id
                    } else {
                        val positionChange = change.positionChangeInternal(true)
                        val movement = if (lockedOrientation == null) {
                            positionChange.getDistance()
                        } else {
                            Float.fromBits(
                                (if (lockedOrientation == Orientation.Vertical) positionChange.packedValue and 0xffffffffL
                                else positionChange.packedValue shr 32).toInt()
                            )
                        }
                        // A change of (3, 4) gives distance 5 and is handled; a change of (0, 0)
                        // is skipped and the next event is awaited.
                        if (movement != 0f) break
                    }
                }
                // A missing or externally consumed change ends the drag through onCancel.
                if (change == null || change.isConsumed) break
                // The last pressed pointer lifted, which is the only path to onFinished.
                if (change.changedToUpIgnoreConsumed()) {
                    result = change
                    break
                }
                onSettle(change, change.positionChangeInternal(false))
                // Consumed so that other handlers in later passes see this move as taken.
                change.consume()
                pointer = change.id
            }
        }

        if (result == null) {
            onCancel()
        } else {
            onFinished(result)
        }
    }
}
