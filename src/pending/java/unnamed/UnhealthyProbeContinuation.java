/*
 * Continuation for a suspending view-model method: on resume it stores the result, sets the sign
 * bit of label and calls that method again with false, null and itself as arguments.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class UnhealthyProbeContinuation extends Continuation2 {
    public boolean Z$0;
    public Object result;
    public int label;
    public final MainViewModel this$0;

    public UnhealthyProbeContinuation(MainViewModel mainViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.tryFastFailForeignBadKeyAfterUnhealthyProbe(false, null, this);
    }
}
