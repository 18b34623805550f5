/*
 * Runs submitted work through a WorkerThreadPool that is tied to one named daemon thread, built by
 * the default thread factory around a WorkerThreadBridge. The pool's keep-alive is three seconds.
 * Uncaught exceptions on that thread go to a PanicHandler. submit wraps a Callable with a
 * CompletionSource in an IndexedTask and returns the source's task. execute, which holds the
 * instance lock, forwards a runnable only while accepting is false.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class FirestoreWorkerExecutor implements Executor {
   /**
    * While false, execute forwards work to the pool; once true, execute drops it without any
    * signal.
    */
   public boolean accepting;
   public final WorkerThreadPool executor;
   public final WorkerQueue owner;
   public final Thread workerThread;

   public FirestoreWorkerExecutor(WorkerQueue owner) {
      this.owner = owner;
      ThreadFactory factory = Executors.defaultThreadFactory();
      WorkerThreadBridge bridge = new WorkerThreadBridge(this);
      Thread thread = factory.newThread(bridge);
      this.workerThread = thread;
      thread.setName("FirestoreWorker");
      thread.setDaemon(true);
      thread.setUncaughtExceptionHandler(new PanicHandler(this));
      WorkerThreadPool pool = new WorkerThreadPool(this, bridge, 0);
      this.executor = pool;
      pool.setKeepAliveTime(3L, TimeUnit.SECONDS);
      this.accepting = false;
   }

   public final PendingTask submit(Callable callable) {
      CompletionSource source = new CompletionSource();

      try {
         this.execute(new IndexedTask(8, source, callable));
      } catch (RejectedExecutionException e) {
         String tag = WorkerQueue.class.getSimpleName();
         Logging.log(2, tag, "Refused to enqueue task after panic");
      }

      return source.task;
   }

   @Override
   public final synchronized void execute(Runnable runnable) {
      if(!this.accepting) {
         this.executor.execute(runnable);
      }

   }
}
