package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

/**
 * Keeps the state of tryFastFailOwnedBadKeyBeforeProbes across suspensions. Each resume passes
 * this same object back in.
 */
public final class TryFastFailContinuation extends wc1 {
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public TryFastFailContinuation(MainViewModel viewModel, uc1 continuation) {
        super(continuation);

        this.viewModel = viewModel;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return viewModel.tryFastFailOwnedBadKeyBeforeProbes(this);
    }


}
