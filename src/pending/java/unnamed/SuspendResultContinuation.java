/*
 * Continuation for ResultSource.awaitResult that stores the resumed value in result, sets the top
 * bit of label, and then calls awaitResult again, passing itself.
 */
package unnamed;

public final class SuspendResultContinuation extends Continuation2 {
    public CollectorHandle collector;
    public final ResultSource owner;
    public Object result;
    public int label;

    public SuspendResultContinuation(ResultSource owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitResult(this);
    }
}
