/*
 * Moves a drag target along one axis and shares deltas with a nested-scroll parent. dispatchScroll
 * lets the parent pre-consume part of a delta, scrolls the target with the rest, then offers what
 * is left back to the parent. fling runs a FlingStep through scroll, which drags the target under
 * the given priority. dispatchFling keeps only the on-axis velocity and routes it through
 * overscroll when the target can move. Offsets are two float bit patterns packed in a Long, with x
 * in the high 32 bits and y in the low.
 */
package unnamed

/**
 * Scroll and fling logic for a [DragTarget] along one axis, with optional
 * overscroll and nested scroll dispatch.
 */
class DraggableScrollState(
    var target: DragTarget,
    var overscroll: OverscrollHandler?,
    var flingBehavior: FlingHandler,
    var orientation: ScrollAxis,
    var reverse: Boolean,
    var relay: NestedScrollRelay,
    val scrollNode: ScrollNode,
    val receiver: ScrollReceiver
) {
    /** True while a fling started by [fling] is running. */
    var flingInProgress: Boolean = false
    var scrollMode: Int = 1
    var consumer: ScrollConsumer = androidx.compose.foundation.gestures.b.b
    val flingScope: FlingScopeRef = FlingScopeRef(this)
    val callback: ScrollCallback = ScrollCallback(this, 4)

    suspend fun fling(available: Long): PackedVelocity {
        val remaining = LongRef()
        remaining.element = available
        // The flag is cleared in finally, so it resets even when the fling is cancelled or throws.
        flingInProgress = true
        try {
            scroll(MutationScope.Default, FlingStep(this, remaining, available, null))
        } finally {
            flingInProgress = false
        }
        // Returns whatever remaining holds after the step, starting from available.
        return PackedVelocity(remaining.element)
    }

    suspend fun dispatchFling(available: Long, skipIfDefault: Boolean) {
        // When skipIfDefault is set and the behavior is the default handler, nothing is
        // dispatched.
        if (skipIfDefault && flingBehavior is DefaultFlingHandler) {
            return
        }
        // Keep only the component along the scroll axis
        val velocity = PackedVelocity.copy(0.0f, 0.0f, if (orientation == ScrollAxis.Horizontal) 1 else 2, available)
        val performFling = FlingAction(this, null)
        val overscroll = this.overscroll
        // Overscroll takes part only if the target can scroll forward or backward; otherwise the
        // fling runs directly.
        if (overscroll != null && (target.canScrollForward() || target.canScrollBackward())) {
            overscroll.applyToFling(velocity, performFling)
        } else {
            performFling.invoke(velocity)
        }
    }

    fun dispatchScroll(scope: ScrollConsumer, available: Long, source: Int): Long {
        val preNode = relay.node
        val preParent = if (preNode != null && preNode.isAttached()) {
            NodeLookup.findParent(preNode) as NestedScrollNode?
        } else {
            null
        }
        // Without an attached parent, nothing is pre-consumed.
        val preConsumed = preParent?.onPreScroll_OzD1aCk(available, source) ?: 0L
        val remaining = PackedOffset.minus(available, preConsumed)
        // For example, horizontal with reverse: remaining x=10 becomes -10, and scrollBy returning
        // -4 gives a consumed offset of (4, 0) in the caller's sign.
        val consumed = reverseOffsetIfNeeded(
            axisOffset(
                scope.scrollBy(
                    axisValue(
                        reverseOffsetIfNeeded(
                            PackedOffset.copy(remaining, 0.0f, if (orientation == ScrollAxis.Horizontal) 1 else 2)
                        )
                    )
                )
            )
        )
        if (scrollNode.isAttached()) {
            OwnerLookup.requireOwner(scrollNode).dispatchOnScrollChanged_k_4lQ0M(consumed)
        }
        // The part the target did not take is offered to the parent after the scroll.
        val left = PackedOffset.minus(remaining, consumed)
        val postNode = relay.node
        val postParent = if (postNode != null && postNode.isAttached()) {
            NodeLookup.findParent(postNode) as NestedScrollNode?
        } else {
            null
        }
        val postConsumed = postParent?.onPostScroll_DzOQY0M(consumed, left, source) ?: 0L
        // The total is the pre-consumed amount plus the target's share plus the post-consumed
        // amount.
        return PackedOffset.plus(PackedOffset.plus(preConsumed, consumed), postConsumed)
    }

    fun reverseIfNeeded(value: Float): Float = if (reverse) value * -1 else value

    fun reverseOffsetIfNeeded(offset: Long): Long = if (reverse) PackedOffset.times(offset, -1.0f) else offset

    suspend fun scroll(priority: MutationScope, block: suspend ScrollConsumer.() -> Unit) {
        target.drag(priority, ConsumerBlock(this, block, null, 3))
    }

    /** Reads the component of a packed offset that lies on the scroll axis. */
    fun axisValue(offset: Long): Float =
        Float.fromBits((if (orientation == ScrollAxis.Horizontal) offset shr 32 else offset and 0xffffffffL).toInt())

    /** Packs [delta] into an offset on the scroll axis. */
    fun axisOffset(delta: Float): Long {
        // A delta of -0.0f also equals 0.0f and returns 0L.
        if (delta == 0.0f) {
            return 0L
        }
        val low: Long
        val high: Long
        if (orientation == ScrollAxis.Horizontal) {
            val first = delta.toRawBits().toLong()
            low = 0.0f.toRawBits().toLong()
            high = first shl 32
        } else {
            val first = 0.0f.toRawBits().toLong()
            low = delta.toRawBits().toLong()
            high = first shl 32
        }
        // The mask drops sign extension; for -1f on the vertical axis, bits 0xFFFFFFFFBF800000
        // become 0xBF800000.
        return high or (low and 0xffffffffL)
    }
}
