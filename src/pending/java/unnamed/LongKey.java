/*
 * Wraps a long as a key value whose equality and hash depend only on that long; createKey builds a
 * new UnsignedValue from it on each call.
 */
package unnamed;

public final class LongKey extends ValueHolder {
    public final long value;

    public LongKey(final long value) {
        this.value = value;
    }

    @Override
    public final Object createKey() {
        return new UnsignedValue(this.value);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongKey)) {
            return false;
        }
        final long value = ((LongKey)o).value;
        return this.value == value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }
}
