/*
 * Makes threads through the default executor thread factory and names each one
 * "WorkManager-WorkTimer-thread-" plus a counter that starts at 0 and rises by one per thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {

    public int threadIndex;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
        newThread.setName("WorkManager-WorkTimer-thread-" + this.threadIndex);
        this.threadIndex++;
        return newThread;
    }
}
