/*
 * Read-only ListIterator over an od8 list. A cursor sits between elements: next() moves it forward
 * and previous() moves it back, each reading the item through getItemAt. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends IteratorBase implements ListIterator {
    /**
     * Index of the element that next() would return; it stays within 0..size, so previousIndex is
     * -1 at the start.
     */
    public int cursor;
    public final od8 list;
    public final int size;

    public ImmutableListIterator(od8 list, int i) {
        super(4);
        int size = list.size();
        il9.e(i, size);
        // The size is read once here, so hasNext compares against the length at construction
        // rather than the live list.
        this.size = size;
        this.cursor = i;
        this.list = list;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final Object getItemAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getItemAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        // The cursor is decremented before the read, so if next() just returned index 2 (cursor
        // 3), previous() returns index 2 again.
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getItemAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
