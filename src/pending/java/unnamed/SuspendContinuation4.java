/*
 * A continuation that resumes SuspendOps.await: it saves the resumed value, sets the sign bit of
 * label, and re-enters await with itself.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {
    public SinkState state;
    public ImageRequestParams scope;
    public Object result;
    public Throwable error;
    public int label;
    public long startTime;
    public long timeout;

    public SuspendContinuation4(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Apart from the continuation, await is called only with null, null and zero.
        return SuspendOps.await(null, null, 0L, this);
    }
}
