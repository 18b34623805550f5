/*
 * Equal only to another HashKey whose base state matches. The hash scales the base hash, so a base
 * of 2 gives 1922.
 */
package unnamed;

public final class HashKey extends KeyedBase {

    public HashKey(Options options) {
        super(options);
    }

    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        return obj != null && ((obj instanceof HashKey)) && super.equals(obj);
    }

    public final int hashCode() {
        return 961 * super.hashCode();
    }
}
