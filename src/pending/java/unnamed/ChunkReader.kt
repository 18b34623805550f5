package unnamed

internal class ChunkReader(
    private val holder: ListFlowHolder<*>,
    private val iterator: HashMapSequenceIterator<*, *>
) {
    suspend fun SequenceScope<Any?>.yieldElements() {
        val data = holder.data
        val nodes = data.nodes
        var elementIndex = data.head
        // Int.MAX_VALUE marks the end of the chain. An empty list starts with head set to it.
        while (elementIndex != Int.MAX_VALUE) {
            // The index of the following element is packed into bits 31..61 of the node
            val nextElementIndex = ((nodes[elementIndex] shr 31) and 0x7FFFFFFFL).toInt()
            iterator.state = elementIndex
            yield(holder.data.items[elementIndex])
            elementIndex = nextElementIndex
        }
    }
}
