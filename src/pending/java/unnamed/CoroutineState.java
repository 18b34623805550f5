/*
 * Serves as the suspended state for SuspendRunner.run. Its fields hold the values saved between
 * suspensions, result holds the value a resumption delivers, and resumeLabel tracks progress.
 */
package unnamed;

public final class CoroutineState extends Continuation2 {
    public Ref callback;
    public SuspendRunner owner;
    public DraggableScrollState options;
    public FloatRef source;
    public Ref target;
    public Object result;
    public int resumeLabel;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on resumeLabel before re-entry. The arguments to run are null or
        // zero except this continuation, so any state needed on resumption must come from these
        // fields.
        this.resumeLabel |= Integer.MIN_VALUE;
        return SuspendRunner.run((SuspendRunner) null, (Object) null, (Ref) null, (DraggableScrollState) null, (Ref) null, 0L, (Continuation) this);
    }

    public CoroutineState(Continuation continuation) {
        super(continuation);
    }
}
