/*
 * Resumes a suspended call: it stores the incoming value, sets label's top bit (1 becomes
 * 0x80000001) and re-enters owner.execute with itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {

    public final ContinuationOwner2 owner;
    public Object result;
    public int label;

    public ResumeContinuation(ContinuationOwner2 continuationOwner, ContinuationImpl continuation) {
        super(continuation);
        owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label = 0x80000000 | label;
        return owner.execute(null, this);
    }
}
