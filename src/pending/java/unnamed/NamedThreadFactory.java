/*
 * Creates threads through the platform's default factory. Each runnable is wrapped before the
 * thread is built, and every thread gets the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.delegate = Executors.defaultThreadFactory();
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The runnable is wrapped before the delegate sees it, so the new thread runs the wrapper.
        // Setting the name afterwards replaces the default name, so all threads from one factory
        // share it.
        WrappedRunnable wrapped = new WrappedRunnable(runnable, 3);
        Thread thread = this.delegate.newThread(wrapped);
        thread.setName(this.threadName);
        return thread;
    }
}
