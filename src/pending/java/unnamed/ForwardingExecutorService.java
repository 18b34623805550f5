/*
 * Adapts an executor so that each ExecutorService call goes straight to the delegate field of
 * DelegatingExecutorService. Each method reaches that field by casting this, so any concrete
 * instance must be a DelegatingExecutorService or the call throws ClassCastException. Only close()
 * adds logic: it shuts the delegate down and blocks until the delegate reports termination, built
 * from the forwarding isTerminated, shutdown, awaitTermination and shutdownNow methods. All
 * methods are final, so subclasses cannot change the forwarding.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingExecutorService implements ExecutorService, AutoCloseable {
   public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return ((DelegatingExecutorService) this).delegate.awaitTermination(timeout, unit);
   }

   /**
    * Blocks with no overall timeout and returns only once the delegate reports termination; it
    * returns at once if the delegate has already terminated.
    */
   public final void close() {
      if (this != (ExecutorService) ForkJoinPool.commonPool()) {
         boolean terminated = this.isTerminated();
         if (!terminated) {
            this.shutdown();
            boolean interrupted = false;

            // Waits in one-day slices so the loop can repeat without limit. An interrupt does not
            // end the wait; the first one escalates to shutdownNow to cancel running work, and
            // later ones are only absorbed.
            while(!terminated) {
               try {
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  if (!interrupted) {
                     this.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            // Restores the interrupt status swallowed above, so a caller interrupted twice during
            // close still sees one pending interrupt afterwards.
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }

   }

   public final List invokeAll(Collection tasks) throws InterruptedException {
      return ((DelegatingExecutorService) this).delegate.invokeAll(tasks);
   }

   public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
      return ((DelegatingExecutorService) this).delegate.invokeAny(tasks);
   }

   public final boolean isShutdown() {
      return ((DelegatingExecutorService) this).delegate.isShutdown();
   }

   public final boolean isTerminated() {
      return ((DelegatingExecutorService) this).delegate.isTerminated();
   }

   public final void shutdown() {
      ((DelegatingExecutorService) this).delegate.shutdown();
   }

   public final List shutdownNow() {
      return ((DelegatingExecutorService) this).delegate.shutdownNow();
   }

   public final Future submit(Runnable task) {
      return ((DelegatingExecutorService) this).delegate.submit(task);
   }

   public final String toString() {
      return ((DelegatingExecutorService) this).delegate.toString();
   }

   public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
      return ((DelegatingExecutorService) this).delegate.invokeAll(tasks, timeout, unit);
   }

   public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return ((DelegatingExecutorService) this).delegate.invokeAny(tasks, timeout, unit);
   }

   public final Future submit(Runnable task, Object result) {
      return ((DelegatingExecutorService) this).delegate.submit(task, result);
   }

   public final Future submit(Callable task) {
      return ((DelegatingExecutorService) this).delegate.submit(task);
   }
}
