/*
 * Holds a long whose bits are read as an unsigned 64-bit value. Ordering and text use that
 * reading, while equality and hashing use the raw bits.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long j) {
        this.value = j;
    }

    @Override
    public final int compareTo(Object obj) {
        // XOR with Long.MIN_VALUE flips the sign bit, so signed comparison gives unsigned order.
        // For example, -1 becomes Long.MAX_VALUE and 1 becomes MIN_VALUE + 1, so -1 ranks above 1.
        // Comparing with a non-UnsignedLong throws ClassCastException.
        return ViewUtils.compareLongs(this.value ^ Long.MIN_VALUE, ((UnsignedLong) obj).value ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UnsignedLong) || this.value != ((UnsignedLong) obj).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Radix 10 is passed so the value prints in decimal.
        return Unsigned.toString(10, this.value);
    }
}
