/*
 * Runs one of several main-screen actions, chosen by an integer code fixed at construction, and
 * starts a coroutine task on the given scope each time it is invoked. Codes 0 to 2 first call
 * disconnectAndOpenBot on the view model. Code 3 dismisses the limited-role dialog. Any other code
 * starts a ResumableTask instead of a MainScreenTask.
 */
package unnamed;

import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.screen.main.MainViewModel;

public final class ActionLauncher implements ActionCallback {
    public final int action;
    public final CoroutineScope2 scope;
    public final MainViewModel viewModel;
    public final MainActivity activity;

    /**
     * Fixes the action code at 4, which falls to the default branch in invoke.
     */
    public ActionLauncher(CoroutineScope2 scope, MainViewModel viewModel, MainActivity activity) {
        this.action = 4;
        this.scope = scope;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    public ActionLauncher(MainViewModel viewModel, CoroutineScope2 scope, MainActivity activity, int action) {
        this.action = action;
        this.scope = scope;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // In each case the view-model call runs on the caller's thread before launch is called;
        // codes 0, 1 and 2 map to MainScreenTask variants 2, 0 and 1, and code 3 maps to variant
        // 3.
        switch (action) {
            case 0: {
                MainViewModel viewModel = this.viewModel;
                viewModel.disconnectAndOpenBot();
                MainScreenTask task = new MainScreenTask(activity, viewModel, null, 2);
                CoroutineBuilders.launch(scope, null, null, task, 3);
                break;
            } case 1: {
                MainViewModel viewModel = this.viewModel;
                viewModel.disconnectAndOpenBot();
                MainScreenTask task = new MainScreenTask(activity, viewModel, null, 0);
                CoroutineBuilders.launch(scope, null, null, task, 3);
                break;
            } case 2: {
                MainViewModel viewModel = this.viewModel;
                viewModel.disconnectAndOpenBot();
                MainScreenTask task = new MainScreenTask(activity, viewModel, null, 1);
                CoroutineBuilders.launch(scope, null, null, task, 3);
                break;
            } case 3: {
                MainViewModel viewModel = this.viewModel;
                viewModel.dismissLimitedRoleDialog();
                MainScreenTask task = new MainScreenTask(activity, viewModel, null, 3);
                CoroutineBuilders.launch(scope, null, null, task, 3);
                break;
            } default: {
                ResumableTask task = new ResumableTask(viewModel, activity, null, 23);
                CoroutineBuilders.launch(scope, null, null, task, 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
