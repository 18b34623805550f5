/*
 * A node that belongs to two structures at once. Through left, right, parent and height it is a
 * tree node, and through prev and next it is a node in a circular doubly linked list. An entry
 * built with only the flag is a header whose list links point to itself, which forms an empty
 * ring. The five-argument constructor splices a new node into that ring between prev and next.
 * Equality and hashing follow the Map.Entry contract on key and value.
 */
package unnamed;

import java.util.Map;

public final class TreeEntry implements Map.Entry {
    public final boolean allowNullValues;
    public final Object key;
    public TreeEntry left;
    public TreeEntry next;
    public TreeEntry parent;
    public TreeEntry prev;
    public TreeEntry right;
    public Object value;
    public int height;

    // Header entry: its list links point back to itself.
    public TreeEntry(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
        this.key = null;
        this.next = this;
        this.prev = this;
    }

    public TreeEntry(boolean allowNullValues, TreeEntry parent, Object key, TreeEntry prev, TreeEntry next) {
        this.parent = parent;
        this.key = key;
        this.allowNullValues = allowNullValues;
        // A new node is a leaf, so its height starts at 1.
        this.height = 1;
        this.prev = prev;
        this.next = next;
        // Splices this node between prev and next, so both must already be linked, as in a header
        // ring.
        next.prev = this;
        prev.next = this;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            Object currentKey = this.key;
            Object otherKey = entry.getKey();
            return (currentKey == null ? otherKey == null : currentKey.equals(otherKey)) &&
                   (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int keyHash = 0;
        Object k = this.key;
        if (k == null) {
            keyHash = 0;
        } else {
            keyHash = k.hashCode();
        }
        int valueHash = 0;
        Object v = this.value;
        if (v != null) {
            valueHash = v.hashCode();
        }
        // XOR of the key and value hashes, with 0 for null, as Map.Entry requires; e.g. key hash 5
        // and value hash 3 give 6.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        // Null is rejected only when the entry was built with allowNullValues false; otherwise the
        // previous value is returned.
        if (newValue == null && !this.allowNullValues) {
            throw new NullPointerException("value == null");
        }
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }
}
