/*
 * Base for trackers that hold a last-seen state and a set of listeners, all guarded by one lock;
 * subclasses supply getCurrentState, startTracking and stopTracking, and report changes through
 * setState.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
        SizeLimitedCache.tagFor("ConstraintTracker");
    }

    public final Context appContext;
    public Object lastValue;
    public final TaskExecutor taskExecutor2;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();

    public ConstraintTracker(final Context context, final TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor2 = taskExecutor;
    }

    public abstract Object getCurrentState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void removeListener(final ConstraintListener constraintListener) {
        synchronized (this.lock) {
            // Tracking stops only when this call actually removed the listener and left the set
            // empty; removing an unknown listener never stops it.
            if (this.listeners.remove(constraintListener) && this.listeners.isEmpty()) {
                this.stopTracking();
            }
        }
    }

    public final void setState(final Object newState) {
        synchronized (this.lock) {
            // Identical or equal states are ignored, so listeners hear only real changes; null
            // compared with null also returns early.
            if (this.lastValue == newState || (this.lastValue != null && this.lastValue.equals(newState))) {
                return;
            }
            this.lastValue = newState;
            // Listeners are copied while the lock is held, so the posted task works on a fixed
            // snapshot of them.
            final ArrayList list = new ArrayList(this.listeners);
            ((SerialExecutor)this.taskExecutor2.executor).execute(new ConstraintRunnable(10, this, false, list));
        }
    }
}
