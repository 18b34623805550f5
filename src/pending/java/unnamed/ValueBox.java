/*
 * Wraps any value, including null, with null-safe equality. A shared Absent instance marks a
 * missing value, and nullIfAbsent turns that marker into null.
 */
package unnamed;

public final class ValueBox {
    public static final Absent absent = new Absent();
    public final Object value;

    public ValueBox(Object obj) {
        this.value = obj;
    }

    /**
     * Only Absent instances become null. Every other value, including null itself, passes through
     * unchanged.
     */
    public static final Object nullIfAbsent(Object obj) {
        if (!(obj instanceof Absent)) {
            return obj;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ValueBox) && ViewUtils.equalsNullSafe(this.value, ((ValueBox) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            // A null value hashes to 0, which is consistent with null-safe equals.
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // A Failure prints its own text, unwrapped. For example, any other value such as 5 prints
        // "Value(5)".
        if (obj instanceof Failure) {
            return obj.toString();
        }
        return "Value(" + obj + ")";
    }
}
