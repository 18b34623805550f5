package unnamed

/**
 * Follows the pressed pointers of one gesture and keeps the id and position
 * of the tracked pointer on [overscroll].
 */
suspend fun AnimationScope.selectLatest(overscroll: OverscrollHandler) {
    // Passing requireUnconsumed = false lets tracking start even when another handler already
    // consumed the down event.
    val down = awaitFirstDown(requireUnconsumed = false)
    overscroll.selectedId = down.id
    overscroll.value = down.position

    while (true) {
        val list = awaitEvent(DispatcherType.Main).states

        val activeItems = list.filter { it.pressed }
        // Stay on the tracked pointer while it is pressed, otherwise switch to another pressed one
        val selected = activeItems.find { IdUtils.sameId(it.id, overscroll.selectedId) }
            ?: CollectionUtils.pickOrNull(activeItems)

        if (selected != null) {
            overscroll.selectedId = selected.id
            overscroll.value = selected.position
        }

        // With no pressed pointers, selected is null, so value keeps the last position while the
        // id resets to -1 and tracking ends.
        if (activeItems.isEmpty()) {
            overscroll.selectedId = -1L
            break
        }
    }
}

suspend fun AnimationScope.selectLatestFromDispatcher(dispatcher: DispatcherType): Any? {
    return awaitOnDispatcher(dispatcher)
}
