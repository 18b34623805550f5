/*
 * Immutable value made of a name, a code and a numeric address. Equality, hashing and the text
 * form are all built from these three fields.
 */
package unnamed;

public final class Signal extends AbstractSignal {
    public final String name;
    public final String code;
    public final long address;

    public Signal(long address, String name, String code) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractSignal) {
            Signal other = (Signal) ((AbstractSignal) obj);
            return this.name.equals(other.name) && this.code.equals(other.code) && this.address == other.address;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.address;
        return ((((this.name.hashCode() ^ 1000003) * 1000003) ^ this.code.hashCode()) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Signal{name=").append(this.name).append(", code=").append(this.code)
                .append(", address=");
        return CollectionUtils.appendLong(this.address, "}", builder);
    }
}
