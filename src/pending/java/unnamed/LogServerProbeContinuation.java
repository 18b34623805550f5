/*
 * Saved state for BoxService.logServerProbeResults: it keeps the label, the iterator and the
 * current OutboundInfo across suspensions.
 */
package unnamed;

import com.sybeto.vpn.bg.BoxService;

import java.util.Iterator;

public final class LogServerProbeContinuation extends ContinuationImpl {
    public int label;
    public final BoxService service;
    public Object result;
    public Iterator iterator;
    public OutboundInfo currentProbe;

    public LogServerProbeContinuation(BoxService boxService, Continuation continuation) {
        super(continuation);
        this.service = boxService;
    }

    /**
     * Stores the resumed value and sets the top bit of label, then re-enters logServerProbeResults
     * with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.logServerProbeResults(this);
    }
}
