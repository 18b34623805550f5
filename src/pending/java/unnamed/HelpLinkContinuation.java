/*
 * A continuation that resumes MainViewModel.getHelpLink: it saves the resumed value, sets the sign
 * bit of label, and calls back into getHelpLink with itself.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class HelpLinkContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public HelpLinkContinuation(MainViewModel mainViewModel, ContinuationHandle continuation) {
        this.viewModel = mainViewModel;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getHelpLink(this);
    }
}
