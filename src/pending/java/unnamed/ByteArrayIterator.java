/*
 * Walks a ByteSource byte by byte from position 0 up to a size taken once at construction; hasNext
 * and nextByte share the index cursor.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteArrayIterator extends ByteIterator {
    public int index;
    public final int size;
    public final ByteSource source;

    public ByteArrayIterator(ByteSource source) {
        super(5);
        this.source = source;
        this.index = 0;
        // The size is read only here, so hasNext and nextByte compare against this cached value
        // rather than asking the source again.
        this.size = source.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.source.byteAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }
}
