/*
 * Key pairing an owner's scope with a resolver function. Equality compares scopes by value and
 * resolvers by identity, and getValue returns the scope captured at construction.
 */
package unnamed;

public final class ScopedCacheKey implements ScopedValueSource {
    public final ScopeOwner owner;
    public final Object scopeValue;
    public final ValueFunction resolver;

    public ScopedCacheKey(ScopeOwner scopeOwner, ValueFunction valueFunction) {
        this.owner = scopeOwner;
        this.resolver = valueFunction;
        // The scope is read once here, while equals and hashCode read the owner's current scope
        // each time.
        this.scopeValue = scopeOwner.scope;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ScopedCacheKey) {
            ScopedCacheKey scopedCacheKey = (ScopedCacheKey) obj;
            if (ViewUtils.equalsNullSafe(this.owner.scope, scopedCacheKey.owner.scope) && this.resolver == scopedCacheKey.resolver) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.resolver.hashCode() + (this.owner.scope.hashCode() * 31);
    }

    @Override
    public final Object getValue() {
        return this.scopeValue;
    }
}
