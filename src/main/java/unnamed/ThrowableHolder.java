/*
 * Wraps a Throwable and renders it through the Throwable's own toString.
 */
package unnamed;

public final class ThrowableHolder {
    public final Throwable throwable;

    public ThrowableHolder(Throwable th) {
        this.throwable = th;
    }

    public final String toString() {
        return this.throwable.toString();
    }
}
