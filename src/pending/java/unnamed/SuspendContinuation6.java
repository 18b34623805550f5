/*
 * A continuation that stores the value it is resumed with and passes itself back to its owner's
 * state machine.
 */
package unnamed;

public final class SuspendContinuation6 extends Continuation2 {
    public Object result;
    public int stateFlags;
    public final StateMachine owner;

    public SuspendContinuation6(StateMachine stateMachine, Continuation continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on every resume, and the other flag bits are left unchanged.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.continueSuspend(this);
    }
}
