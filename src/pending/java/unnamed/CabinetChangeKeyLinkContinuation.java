/*
 * Holds the suspended state of MainViewModel.getCabinetChangeKeyLink. On resume it stores the
 * result, sets the sign bit of label, and calls that method again with this object so the call
 * continues from its saved point.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class CabinetChangeKeyLinkContinuation extends Continuation2
{
    public Object result;
    public int label;
    public final MainViewModel model;
    
    public CabinetChangeKeyLinkContinuation(final MainViewModel model, final BaseContinuation continuation) {
        super(continuation);
        this.model = model;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flag the call as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return this.model.getCabinetChangeKeyLink(this);
    }
}
