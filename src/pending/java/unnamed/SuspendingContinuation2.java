/*
 * Continuation for one suspending call of the owner's state machine; on resumption it stores the
 * result and re-enters owner.resume with itself.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public ContextHolder context;
    public final StateMachine owner;
    public int label;
    public Object result;

    public SuspendingContinuation2(StateMachine owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label so owner.resume treats this as a resumption of this
        // continuation, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
