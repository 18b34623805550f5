/*
 * Exposes an iterable as a Flow, emitting its elements in iteration order.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IterableFlow(val iterable: Iterable<Any>) : Flow<Any> {
  override suspend fun collect(collector: FlowCollector<Any>) {
    for (element in iterable) {
      collector.emit(element)
    }
  }
}
