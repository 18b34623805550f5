/*
 * Continuation state for a suspending ee0.c call. invokeSuspend stores the resumed result, sets
 * the sign bit of label, and re-enters ee0.c with this object.
 */
package unnamed;

import java.io.IOException;

public final class PendingCallContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final ee0 this$0;

    public PendingCallContinuation(ee0 owner, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(this);
    }
}
