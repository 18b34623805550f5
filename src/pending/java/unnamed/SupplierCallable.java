/*
 * Adapts a ValueProvider to Callable, returning what provide() yields on each call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SupplierCallable implements Callable {
    public final int variant;
    public final ValueProvider provider;

    public SupplierCallable(ValueProvider valueProvider, int i) {
        this.variant = i;
        this.provider = valueProvider;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // All three branches call the same provide(), so the variant value does not change the
        // result.
        switch (this.variant) {
            case 0:
                return this.provider.provide();
            case 1:
                return this.provider.provide();
            default:
                return this.provider.provide();
        }
    }
}
