/*
 * An immutable holder for a short, with value-based equality and hashing.
 */
package unnamed;

public final class ShortWrapper extends ValueHolder {

    public final short value;

    public ShortWrapper(short value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        // Boxes the short into a Short on each call.
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        // Wrappers are equal when their shorts match. A ShortWrapper never equals a bare Short or
        // another ValueHolder type.
        boolean isEqual = true;
        if (this == object) {
            return isEqual;
        } else if (object instanceof ShortWrapper) {
            ShortWrapper wrapper = (ShortWrapper) object;
            if (this.value == wrapper.value) {
                return isEqual;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Short.hashCode equals the value itself, so 5 hashes to 5 and -1 to -1.
        return Short.valueOf(this.value).hashCode();
    }
}
