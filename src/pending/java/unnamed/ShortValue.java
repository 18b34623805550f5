/*
 * Holds one short and compares by its value, with Short.hashCode giving equal hashes for equal
 * values; createValue builds a new ShortWrapper on each call.
 */
package unnamed;

public final class ShortValue extends ValueHolder {
    public final short value;

    public ShortValue(short s) {
        this.value = s;
    }

    @Override // unnamed.ValueHolder
    public final Object createValue() {
        return new ShortWrapper(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShortValue) && this.value == ((ShortValue) obj).value;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.value);
    }
}
