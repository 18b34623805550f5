/*
 * Continuation that stores the result it is resumed with and re-enters SuspendHelper.runSuspend,
 * passing itself as the continuation.
 */
package unnamed;

import java.util.Map;

public final class SuspendContinuation7 extends Continuation2 {
    public Object result;
    public int label;
    public ActionRef source;
    public Map extras;

    public SuspendContinuation7(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering runSuspend; the other two arguments are
        // passed as null.
        this.label |= Integer.MIN_VALUE;
        return SuspendHelper.runSuspend(null, null, this);
    }
}
