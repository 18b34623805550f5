/*
 * Forwards each ap2 event given to s, unchanged, to the delegate's X callback.
 */
package unnamed;

public final class DelegatingHandler extends pp4 implements dp2 {
    public cp2 delegate;

    @Override
    public final void s(ap2 event) {
        delegate.X.invoke(event);
    }
}
