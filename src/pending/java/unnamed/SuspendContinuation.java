/*
 * Stores the resume value, sets label's top bit, so 2 becomes 0x80000002, and hands itself back to
 * owner.execute.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {

    public final ContinuationOwner owner;
    public Object result;
    public int label;

    public SuspendContinuation(ContinuationOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label = 0x80000000 | label;
        return owner.execute(this);
    }
}
