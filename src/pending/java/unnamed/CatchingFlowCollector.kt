/*
 * Collects the upstream flow into the given collector through CloseableCoroutine.catchImpl, then
 * passes any returned throwable, with that same collector, to the handler.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchingFlowCollector(
    private val upstream: Flow<*>,
    private val handler: suspend (FlowCollector<*>, Throwable) -> Unit,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Обработчик получает только исключения upstream-потока
        val throwable = CloseableCoroutine.catchImpl(upstream, collector)
        // A null result means no failure was reported, so the handler is skipped.
        if (throwable != null) {
            handler(collector, throwable)
        }
    }
}
