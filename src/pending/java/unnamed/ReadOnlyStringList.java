/*
 * Presents a lazy string array as a read-only, random-access list. get converts elements through
 * the source's own get, while getRaw returns the element as stored. size and the unmodifiable view
 * read the source's items list. Iterators wrap the source's iterators, and adding byte data is
 * rejected.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList implements LazyStringView, RandomAccess {
    public final LazyStringArray source;

    public ReadOnlyStringList(LazyStringArray source) {
        this.source = source;
    }

    @Override
    public final void rejectAdd(ByteSequence value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List asUnmodifiableList() {
        // Collections.unmodifiableList wraps without copying, so later changes to the source items
        // show through this view.
        return Collections.unmodifiableList(this.source.items);
    }

    @Override
    public final LazyStringView asLazyList() {
        return this;
    }

    @Override
    public final Object get(int index) {
        // The cast assumes the source's get yields a String for every index.
        return (String) this.source.get(index);
    }

    @Override
    public final Object getRaw(int index) {
        // Returns the stored element without conversion, so it may not be a String.
        return this.source.items.get(index);
    }

    @Override
    public final Iterator iterator() {
        // The delegate is set right after construction and before the wrapper is returned, so it
        // is in place before the first call.
        IteratorWrapper iteratorWrapper = new IteratorWrapper(3);
        iteratorWrapper.delegate = this.source.iterator();
        return iteratorWrapper;
    }

    @Override
    public final ListIterator listIterator(int index) {
        ListIteratorWrapper listIteratorWrapper = new ListIteratorWrapper(1);
        listIteratorWrapper.delegate = this.source.listIterator(index);
        return listIteratorWrapper;
    }

    @Override
    public final int size() {
        // The size comes from the raw items, so it matches the indexes accepted by get and getRaw.
        return this.source.items.size();
    }
}
