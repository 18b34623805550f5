/*
 * Wraps a LinkedHashMap so that equality, hashing and text all come from the map alone.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ParamMap {
    public final LinkedHashMap map;

    public ParamMap(LinkedHashMap linkedHashMap) {
        this.map = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        // LinkedHashMap equality ignores insertion order, so wrappers over maps holding the same
        // pairs in different order are equal.
        if (!(obj instanceof ParamMap) || !this.map.equals(((ParamMap) obj).map)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
