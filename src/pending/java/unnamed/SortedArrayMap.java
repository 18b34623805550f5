/*
 * Sorted map that keeps up to capacity of the smallest keys in a sorted list, searched by binary
 * search, and any larger keys in a TreeMap overflow. get and containsKey check the list first and
 * then the overflow. In the methods here, put moves the list's largest entry to the overflow when
 * the list is full, and removing from the list pulls the smallest overflow entry back in. So list
 * keys stay below overflow keys, and the overflow holds entries only while the list is full.
 * Writes throw UnsupportedOperationException once isImmutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    public final int capacity;

    /**
     * Starts as the shared empty list and becomes an ArrayList of size capacity on the first
     * insertion; it is kept sorted by key with at most capacity entries.
     */
    public List entries;

    public Map descendingOverflowMap;

    public Map overflowMap;

    public boolean isImmutable;

    /**
     * Created lazily by entrySet; volatile so a view built on one thread is seen by others, and a
     * race at most builds one extra view.
     */
    public volatile EntryIterableView entrySetView;

    public static final int ZERO_INDEX = 0;

    public SortedArrayMap(int capacity) {
        this.capacity = capacity;
        List list = Collections.EMPTY_LIST;
        this.entries = list;
        Map map = Collections.EMPTY_MAP;
        this.overflowMap = map;
        this.descendingOverflowMap = map;
    }

    /**
     * Binary search over the array entries; returns the index of the key, or
     * -(insertion point + 1) when it is absent.
     */
    public final int findIndex(Comparable comparable) {
        int size = entries.size();
        int high = size - 1;
        // Checking the last key first makes ascending appends cost one comparison: with keys [2,
        // 5, 9], searching 12 returns -4, insertion point 3.
        if (high >= 0) {
            int compare = comparable.compareTo(((MapEntry) entries.get(high)).key);
            if (compare > 0) {
                return -(size + 1);
            }
            if (compare == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int middle = (low + high) / 2;
            int compare = comparable.compareTo(((MapEntry) entries.get(middle)).key);
            if (compare < 0) high = middle - 1;
            else if (compare > 0) low = middle + 1;
            else return middle;
        }
        // Searching 6 in [2, 5, 9] ends with low 2 and returns -3, meaning insert at index 2.
        return -(low + 1);
    }


    public final Map.Entry getEntryAt(int index) {
        return (Map.Entry) entries.get(index);
    }

    public final Object removeEntryAt(int index) {
        checkMutable();
        Object value = ((MapEntry) this.entries.remove(index)).value;
        if (!overflowMap.isEmpty()) {
            // Move the smallest overflow entry into the freed array slot
            Iterator it = getSortedOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            // Appending keeps the list sorted because the smallest overflow key is larger than any
            // key left in the list.
            entries.add(new MapEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int index = findIndex(comparable);
        if (index >= 0) {
            // For a key already in the list only the value changes, and the old value is returned.
            return ((MapEntry) this.entries.get(index)).setValue(obj);
        }

        checkMutable();
        if (this.entries.isEmpty()) {
            if (!(entries instanceof ArrayList)) {
                entries = new ArrayList(capacity);
            }
        }
        int insertionIndex = -(index + 1);
        // Keys that would land past the last slot go straight to the overflow: with capacity 3 and
        // [2, 5, 9], key 12 has insertion point 3 and is stored there, and any earlier overflow
        // value for it is returned.
        if (insertionIndex >= capacity) {
            SortedMap overflowMap = getSortedOverflowMap();
            return overflowMap.put(comparable, obj);
        }
        // When the list is full, its largest entry moves to the overflow first, so inserting 6
        // into [2, 5, 9] gives [2, 5, 6] with 9 in the overflow; a new key returns null.
        if (entries.size() == capacity) {
            MapEntry last = (MapEntry) entries.remove(capacity - 1);
            getSortedOverflowMap().put(last.key, last.value);
        }
        entries.add(insertionIndex, new MapEntry(this, comparable, obj));
        return null;
    }

    public final SortedMap getSortedOverflowMap() {
        checkMutable();
        // Replaces the empty placeholder map with a TreeMap on first need; because checkMutable
        // runs first, even this accessor throws on a frozen map.
        if (overflowMap.isEmpty() && !(overflowMap instanceof TreeMap)) {
            TreeMap map = new TreeMap();
            this.overflowMap = map;
            this.descendingOverflowMap = map.descendingMap();
        }
        return (SortedMap) overflowMap;
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final Iterable getOverflowEntries() {
        if (overflowMap.isEmpty()) {
            return EmptyIterables.EMPTY;
        }
        return overflowMap.entrySet();
    }

    @Override // java.util.AbstractMap
    public final void clear() {
        checkMutable();
        if (!entries.isEmpty()) {
            entries.clear();
        }
        if (!overflowMap.isEmpty()) {
            overflowMap.clear();
        }
    }

    @Override // java.util.AbstractMap
    public final boolean containsKey(Object k9) {
        Comparable comparable = (Comparable) k9;
        // Keys are cast to Comparable, so a key of another type fails with ClassCastException
        // instead of returning false.
        return (findIndex(comparable) >= 0) || this.overflowMap.containsKey(comparable);
    }

    @Override // java.util.AbstractMap
    public final Set entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntryIterableView(this, 1);
        }
        return entrySetView;
    }

    @Override // java.util.AbstractMap
    public final boolean equals(Object o) {
        // Another SortedArrayMap with equal total and list sizes is compared slot by slot and then
        // by overflow map; differing list sizes, which different capacities can produce, fall back
        // to comparing entry sets.
        if (this != o) {
            if (!(o instanceof SortedArrayMap)) {
                return super.equals(o);
            }
            SortedArrayMap other = (SortedArrayMap) o;
            int size = size();
            if (size == other.size()) {
                int arraySize = entries.size();
                if (arraySize != other.entries.size()) {
                    Set set = entrySet();
                    Set otherSet = other.entrySet();
                    return ((AbstractSet) set).equals(otherSet);
                }
                for (int i = 0; i < arraySize; i++) {
                    if (!getEntryAt(i).equals(other.getEntryAt(i))) {
                        return false;
                    }
                }
                if (arraySize != size) {
                    return overflowMap.equals(other.overflowMap);
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.util.AbstractMap
    public final Object get(Object o) {
        Comparable comparable = (Comparable) o;
        int index = findIndex(comparable);
        if (index >= 0) {
            return ((MapEntry) entries.get(index)).value;
        }
        return overflowMap.get(comparable);
    }

    @Override // java.util.AbstractMap
    public final int hashCode() {
        int size = entries.size();
        int hash = 0;
        for (int i = 0; i < size; i++) {
            hash += ((MapEntry) entries.get(i)).hashCode();
        }
        if (overflowMap.size() > 0) {
            return overflowMap.hashCode() + hash;
        }
        return hash;
    }

    @Override // java.util.AbstractMap
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override // java.util.AbstractMap
    public final Object remove(Object o) {
        checkMutable();
        Comparable comparable = (Comparable) o;
        int index = findIndex(comparable);
        if (index >= 0) {
            // A hit in the list goes through removeEntryAt, so the freed slot is refilled from the
            // overflow; a miss tries only the overflow.
            return removeEntryAt(index);
        }
        if (overflowMap.isEmpty()) {
            return null;
        }
        return overflowMap.remove(comparable);
    }

    @Override // java.util.AbstractMap
    public final int size() {
        int size = entries.size();
        return overflowMap.size() + size;
    }
}
