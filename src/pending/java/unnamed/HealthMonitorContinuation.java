/*
 * Continuation frame for MainViewModel.startConnectedHealthMonitor. It keeps a connection flag and
 * a start time across suspension points. On resumption it stores the result, sets the sign bit of
 * label and passes itself back into the monitor method.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class HealthMonitorContinuation extends Continuation2 {
    public boolean connected;
    public long startTime;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public HealthMonitorContinuation(MainViewModel mainViewModel, uc1 continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.startConnectedHealthMonitor(this);
    }
}
