/*
 * Adapts four kinds of source into one mutable iterator, with kind fixed by the constructor used
 * and state and current given a different meaning per kind. Kind 0 walks a generator, kinds 1 and
 * 2 delegate to a FlowIterator built over a list or set holder, and kind 3 applies drop and take
 * over another sequence's iterator.
 */
package unnamed

class SequenceIterator : MutableIterator<Any?> {
    val kind: Int
    val source: Any
    /**
     * For kind 0, -2 means no value computed yet, -1 means the next value must be derived from
     * current, 0 means exhausted and 1 means current holds a ready value; for kind 3 it counts
     * elements consumed from the underlying iterator.
     */
    var state: Int
    var current: Any?

    constructor(generatorSequence : GeneratorSequence) {
        kind = 0
        source = generatorSequence
        state = -2
        current = null
    }

    constructor(setFlowHolder : SetFlowHolder) {
        kind = 2
        source = setFlowHolder
        state = -1
        current = IteratorBuilder.build(PackedArrayIterator(setFlowHolder, this@SequenceIterator, null))
    }

    constructor (listFlowHolder : ListFlowHolder) {
        kind = 1
        source = listFlowHolder
        state = -1
        current = IteratorBuilder.build(ChunkReader(listFlowHolder, this@SequenceIterator, null))
    }

    constructor(dropTake: DropTakeSequence) {
        kind = 3
        source = dropTake
        state = 0
        current = dropTake.sequence.iterator()
    }


    fun advance() {
        // The first value comes from callback b, each later value is c applied to the previous
        // one, and a null result ends the sequence.
        current = if (state == -2) ((source as GeneratorSequence).b as ActionCallback).invoke()
        else ((source as GeneratorSequence).c as ValueFunction).invoke(current!!)
        
        state = if (current == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        when (kind) {
            0 -> {
                if (state < 0) advance()
                return state == 1
            }
            1, 2 -> {
                return (current as FlowIterator).hasNext()
            }
            else -> {
                val src = source as DropTakeSequence
                val iterator = current as Iterator<*>
                // With drop 2 and take 5, the first call skips two elements (state 2), then
                // elements are yielded while state is below 5, giving the third through fifth
                // elements.
                while (state < src.drop && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                return !(state >= src.take || !iterator.hasNext())
            }
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                if (state < 0) advance()
                if (state == 0) throw NoSuchElementException()
                val value = current as Any
                // Resetting to -1 keeps current as the seed, so the next hasNext or next derives
                // the successor from the value just returned.
                state = -1
                return value
            }
            1, 2 -> {
                val iter = current as FlowIterator
                return iter.next()
            }
            else -> {
                val src = source as DropTakeSequence
                val iterator = current as Iterator<*>
                while (state < src.drop && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                if (state >= src.take) throw NoSuchElementException()
                state++
                return iterator.next()
            }
        }
    }

    override fun remove() {
        when (kind) {
            1 -> {
                // Removes at index state and resets it to -1, so a repeated remove with no new
                // position does nothing.
                if (state != -1) {
                    (source as ListFlowHolder).items.removeAt(state)
                    state = -1
                }
            }
            2 -> {
                if (state != -1) {
                    (source as SetFlowHolder).items.removeAt(state)
                    state = -1
                }
            }
            else -> {
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }
    }
}
