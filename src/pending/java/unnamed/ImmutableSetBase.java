/*
 * Base class for immutable sets that gives them Set-contract equality and hashing. Another object
 * is equal when it is a Set of the same size and this set contains all of its elements. The hash
 * comes from a shared helper.
 */
package unnamed;

import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
    /**
     * A cache slot marked transient, so Java serialization leaves it out.
     */
    public transient ImmutableEntrySet entrySetCache;

    @Override // java.util.Set
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override // java.util.Set
    public final int hashCode() {
        return SetUtils.hashCodeOf(this);
    }
}
