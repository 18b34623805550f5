/*
 * Wraps a set as a field mask whose equality, hash and string form all come from that set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class FieldMask {

    public static final FieldMask EMPTY = new FieldMask(new HashSet());

    /**
     * Equality and hashing read this set directly, so it must not change while the mask sits in a
     * hash-based collection.
     */
    public final Set mask;

    public FieldMask(Set mask) {
        this.mask = mask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && FieldMask.class == obj.getClass()) {
            return this.mask.equals(((FieldMask) obj).mask);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.mask.hashCode();
    }

    @Override
    public final String toString() {
        return "FieldMask{mask=" + this.mask.toString() + "}";
    }
}
