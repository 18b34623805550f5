/*
 * Walks a byte block forward one byte at a time. The end is fixed by the block size read once in
 * the constructor.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteSequenceIterator extends ByteCursor {
    public final int size;
    public final ByteBlock source;
    public int index = 0;

    public ByteSequenceIterator(ByteBlock block) {
        super(0);
        this.source = block;
        this.size = block.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.index;
        // Past the end, nextByte throws instead of reading out of range, and the index stays
        // unchanged.
        if (i >= this.size) {
            throw new NoSuchElementException();
        }
        this.index = i + 1;
        return this.source.byteAt(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }
}
