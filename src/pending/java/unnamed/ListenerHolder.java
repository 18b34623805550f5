/*
 * Wraps a listener target with a cancellation flag. Equality and hashing delegate to the target
 * only, so two holders of the same target match whatever their flags hold.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerHolder {
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ListenerTarget target;

    public ListenerHolder(ListenerTarget listenerTarget) {
        this.target = listenerTarget;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ListenerHolder) && ((ListenerHolder) obj).target.equals(this.target);
    }

    public final int hashCode() {
        return this.target.hashCode();
    }
}
