/*
 * Resumption frame for SuspendFunctionHost.execute: invokeSuspend stores the resumed value in
 * result, sets label's sign bit so label turns negative while its low 31 bits stay the same, and
 * passes itself back to execute.
 */
package unnamed;

public final class SuspendContinuation5 extends Continuation2 {
    public Object result;
    public int label;
    public final SuspendFunctionHost host;

    public SuspendContinuation5(SuspendFunctionHost suspendFunctionHost, Continuation2 continuation) {
        super(continuation);
        this.host = suspendFunctionHost;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.execute(this);
    }
}
