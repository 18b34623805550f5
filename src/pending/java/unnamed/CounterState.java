package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CounterState extends vg3 {
    // The updater resolves the field by its name "b".
    public static final AtomicIntegerFieldUpdater COUNTER_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CounterState.class, "b");
    /**
     * The updater above finds this field by name, so it must stay a volatile int named b.
     */
    public volatile int b;
}
