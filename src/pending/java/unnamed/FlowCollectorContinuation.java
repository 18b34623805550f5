/*
 * Saved state for a suspended StreamCopier.copy call, with fields for its source, sink, error and
 * count. On resume it stores the result, flags label and re-enters copy with this object, passing
 * null for the first two arguments.
 */
package unnamed;

public final class FlowCollectorContinuation extends Continuation2
{
    public SourceHandle source;
    public SinkBuffer sink;
    public Throwable error;
    public long count;
    public Object result;
    public int label;
    
    public FlowCollectorContinuation(final BaseContinuation continuation) {
        super(continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flag the call as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return StreamCopier.copy(null, null, this);
    }
}
