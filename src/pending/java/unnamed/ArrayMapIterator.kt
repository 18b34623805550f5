/*
 * Walks the non-null entries of arrayMap.values in index order. AbstractIterator calls computeNext
 * whenever hasNext or next needs another element.
 */
package unnamed

import kotlin.collections.AbstractIterator

class ArrayMapIterator<T : Any>(val arrayMap: ArrayMapImpl<T>) : AbstractIterator<T>() {
    private var index = -1

    @Suppress("UNCHECKED_CAST")
    override fun computeNext() {
        while (true) {
            // The index starts at -1, so the first call reads slot 0.
            index++
            if (index < arrayMap.values.size) {
                if (arrayMap.values[index] == null) {
                    continue // skip null holes
                }
                setNext(arrayMap.values[index] as T)
            } else {
                done()
            }
            return
        }
    }
}
