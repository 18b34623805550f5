/*
 * Base for immutable random-access lists built on size() and get(index). Every mutating List
 * method here throws UnsupportedOperationException. Search, equality, hashing, copying, iteration
 * and sublists are all derived from those two methods. Empty results reuse shared empty instances.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ReadOnlyList extends BaseImmutableCollection implements List, RandomAccess {
    public static final IndexedListIterator EMPTY = new IndexedListIterator(ArrayBackedList.EMPTY, 0);

    /**
     * Wraps the first i array slots; a count of 0 returns the shared empty list instead of
     * allocating.
     */
    public static ArrayBackedList fromArray(int i, Object[] objArr) {
        return i == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(objArr, i);
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ReadOnlyList asReadOnlyList() {
        return this;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public int copyInto(int i, Object[] objArr) {
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i + i2] = get(i2);
        }
        return i + size;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        int i = 0;
        // Random-access lists are compared by index; others by walking both iterators.
        if (list instanceof RandomAccess) {
            while (i < size) {
                if (!ObjectEquality.equal(get(i), list.get(i))) {
                    return false;
                }
                i++;
            }
            return true;
        }
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext() || !ObjectEquality.equal(it.next(), it2.next())) {
                return false;
            }
        }
        // Sizes already matched, so this final test only catches the other list yielding extra
        // elements.
        return !it2.hasNext();
    }

    public final int hashCode() {
        int size = size();
        int i = 1;
        // Same 31-based formula as List.hashCode; e.g. elements hashing to 1 and 2 give
        // (31+1)*31+2 = 994. Elements must be non-null because get(i).hashCode() is called
        // directly.
        for (int i2 = 0; i2 < size; i2++) {
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        // A null argument returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override // java.util.Collection, java.util.List, java.lang.Iterable
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final IndexedListIterator listIterator(int i) {
        // Positions 0 through size() inclusive are valid; an empty list returns the shared EMPTY
        // iterator.
        IndexChecks.checkPositionIndex(i, size());
        return isEmpty() ? EMPTY : new IndexedListIterator(this, i);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public ReadOnlyList subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, size());
        // A full-range sublist is this list itself and an empty range is the shared empty list;
        // otherwise a view starts at i with length i3, e.g. subList(1,4) gives 3 elements from
        // index 1.
        int i3 = i2 - i;
        return i3 == size() ? this : i3 == 0 ? ArrayBackedList.EMPTY : new SubListView(this, i, i3);
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public ListIterator listIterator() {
        return listIterator(0);
    }
}
