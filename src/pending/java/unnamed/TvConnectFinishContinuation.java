/*
 * Continuation for tryFinishTvConnectFromIpProbe: on resume it stores the result and re-enters
 * that method with itself. Setting the sign bit of label marks the call as a resumption rather
 * than a fresh start.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class TvConnectFinishContinuation extends Continuation2 {
    public final MainViewModel model;
    public int label;
    public Object result;

    public TvConnectFinishContinuation(MainViewModel model, CoroutineContinuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.tryFinishTvConnectFromIpProbe(this);
    }
}
