/*
 * Adapts a TaskDispatcher to java.util.concurrent.Executor, so any API that takes an Executor runs
 * its work through that dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor {
    public final TaskDispatcher context;

    public DispatcherExecutor(TaskDispatcher context) {
        this.context = context;
    }

    @Override
    public final void execute(Runnable command) {
        TaskDispatcher dispatcher = this.context;
        a72 defaultContext = a72.X;
        if (DispatchSupport.shouldDispatch(dispatcher, defaultContext)) {
            DispatchSupport.dispatchTo(dispatcher, defaultContext, command);
        } else {
            command.run();
        }
    }

    @Override
    public final String toString() {
        return this.context.toString();
    }
}
