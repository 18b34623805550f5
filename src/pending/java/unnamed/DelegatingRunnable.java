/*
 * When run, passes the stored payload to the stored dispatcher; both kind branches make that same
 * call, so kind does not change what happens.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {

    public final int kind;

    public final Dispatcher dispatcher;
    public final Payload payload;

    public DelegatingRunnable(Dispatcher delegate, Payload origContext, int i) {
        this.kind = i;
        this.dispatcher = delegate;
        this.payload = origContext;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.dispatcher.dispatch(this.payload);
                break;
            default:
                this.dispatcher.dispatch(this.payload);
                break;
        }
    }
}
