package unnamed

private class PackedArrayIterator(
    private val collectorRef : SetFlowHolder,
    private val iterator     : SequenceIterator,
) {

    suspend operator fun SequenceScope<Any?>.invoke() {
        val array = collectorRef.set.metadata
        // The final metadata word is never scanned. An array with fewer than two words yields
        // nothing.
        val last = array.size - 2
        if (last < 0) return

        var i = 0
        while (true) {
            var word = array[i]
            // Skip groups in which every slot is empty or deleted
            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than eight slots
                val count = 8 - ((i - last).inv() ushr 31)
                for (j in 0 until count) {
                    // A byte below 0x80 marks a full slot
                    if ((word and 0xFFL) < 128L) {
                        // Group i, byte j gives slot i*8 + j. For example, group 2, byte 3 is slot
                        // 19.
                        val index = (i shl 3) + j
                        iterator.current = index
                        yield(collectorRef.set.elements[index])
                    }
                    word = word shr 8
                }
                if (count != 8) return
            }
            if (i == last) return
            i++
        }
    }
}
