/*
 * Continuation for the view model's proxy bootstrap step. On resumption it stores the result and
 * re-enters tryHandleProxyBootstrapAfterFirstPass with itself, so its label selects where to
 * continue.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class ProxyBootstrapContinuation extends Continuation2 {
    public Object result;
    public final MainViewModel viewModel;
    public int label;

    public ProxyBootstrapContinuation(MainViewModel viewModel, Continuation original) {
        super(original);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= 0x80000000;
        return this.viewModel.tryHandleProxyBootstrapAfterFirstPass(null, false, false, this);
    }
}
