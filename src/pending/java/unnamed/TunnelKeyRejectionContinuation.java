/*
 * Continuation state for the view model's awaitTunnelKeyRejectionFromLogs. invokeSuspend stores
 * the resumed result, sets the sign bit of resultFlags and calls that method again with this
 * continuation.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class TunnelKeyRejectionContinuation extends Continuation2 {
    public int retries;
    public int attempt;
    public Object rawResult;
    public int resultFlags;
    public final MainViewModel model;

    public TunnelKeyRejectionContinuation(MainViewModel mainViewModel, ContinuationHandle continuation) {
        super(continuation);
        this.model = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawResult = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.model.awaitTunnelKeyRejectionFromLogs(0, this);
    }
}
