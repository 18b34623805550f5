/*
 * Wraps a ResultCallback so that the given executor is shut down once an outcome is delivered.
 * onResult and onError both forward to the delegate and then call shutdown in a finally block. The
 * executor therefore stops taking tasks even when the delegate throws, and that exception still
 * propagates.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends ResultCallback {
    public final ResultCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(ResultCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onResult(SocketAddressPair result) {
        ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onResult(result);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onError(Throwable error) {
        ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onError(error);
        } finally {
            executor.shutdown();
        }
    }
}
