/*
 * A value key that is equal to another only when name, source and options are all equal. It is
 * meant for use in hash-based lookups.
 */
package unnamed;

public final class CompositeKey implements CacheKey {
    public final String name;
    public final Source2 source;
    public final tw6 options;

    public CompositeKey(String str, Source2 source2, tw6 options) {
        this.name = str;
        this.source = source2;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so any other type is never equal, even if it
        // implements CacheKey.
        if (obj == null || CompositeKey.class != obj.getClass()) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        if (!this.name.equals(compositeKey.name)) {
            return false;
        }
        if (!this.source.equals(compositeKey.source)) {
            return false;
        }
        return this.options.equals(compositeKey.options);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (name·31 + source)·31 + options.X. It uses options.X rather than
        // options itself. All three fields must be non-null, or equals and hashCode throw.
        return this.options.X.hashCode() + ((this.source.hashCode() + (this.name.hashCode() * 31)) * 31);
    }
}
