package unnamed

import com.sybeto.vpn.utils.FileLogger
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay

/**
 * Holds a new engine start back while an old engine is still being torn down, so the old one has
 * released its cache-file lock and ports. It waits at most 3 s.
 */
object EngineStartGate {
    private val teardowns = AtomicInteger()

    fun teardownStarted() {
        teardowns.incrementAndGet()
    }

    fun teardownFinished() {
        teardowns.decrementAndGet()
    }

    suspend fun await() {
        var waitedMs = 0L
        while (teardowns.get() > 0 && waitedMs < 3_000L) {
            delay(50L)
            waitedMs += 50L
        }
        if (waitedMs > 0) {
            FileLogger.d("EngineStartGate", "engine start waited ${waitedMs}ms for teardown")
        }
    }
}
