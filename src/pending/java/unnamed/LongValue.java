/*
 * An immutable holder for a long value. Equality and hashing depend only on that value.
 */
package unnamed;

public final class LongValue extends ValueHolder {
    public final long value;

    public LongValue(long j) {
        this.value = j;
    }

    @Override
    public final Object getValue() {
        return Long.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongValue)) {
            return false;
        }
        return this.value == ((LongValue) obj).value;
    }

    @Override
    public final int hashCode() {
        // Folds the high half of the value into the low half. For example, -1L hashes to 0.
        return Long.hashCode(this.value);
    }
}
