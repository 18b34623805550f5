/*
 * Continuation frame for a delay call: on resumption it stores the result, sets the top bit of
 * labelBits and re-enters DelayUtils.delay with itself as the continuation.
 */
package unnamed;

public final class DelayedContinuation extends Continuation2 {
    public long timeoutMillis;
    public int labelBits;
    public Object result;

    public DelayedContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return DelayUtils.delay(null, 0L, this);
    }
}
