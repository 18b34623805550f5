package unnamed

import java.util.LinkedHashSet

// Yields the root and every suppressed exception and cause reachable from it, breadth-first, each once.
internal suspend fun SequenceScope<Throwable>.emitSuppressedCauses(root: Throwable) {
    val visited = LinkedHashSet<Throwable>()
    val queue = ArrayDeque<Throwable>()
    queue.addLast(root)

    while (queue.isNotEmpty()) {
        val current = queue.removeFirst()
        // Skips throwables already seen, so cyclic or shared cause and suppressed links cannot
        // loop forever.
        if (!visited.add(current)) continue

        yield(current)

        // Suppressed exceptions are queued before the cause, so they come out first.
        for (sibling in current.suppressed) {
            queue.addLast(sibling)
        }

        current.cause?.let { queue.addLast(it) }
    }
}
