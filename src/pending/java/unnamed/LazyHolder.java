/*
 * A shared supplier whose get returns, as FeatureFlags, the FeatureFlagsImpl placed in a
 * ValueHolder when the instance is built.
 */
package unnamed;

public final class LazyHolder implements ValueSupplier {
    public static final LazyHolder instance = new LazyHolder();

    public final ValueHolder lazyValue;

    public LazyHolder() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        this.lazyValue = new ValueHolder(flags);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.lazyValue.value;
    }
}
