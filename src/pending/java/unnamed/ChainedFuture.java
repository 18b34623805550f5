/*
 * Chains an asynchronous step after inputFuture: run applies function to the input's result to get
 * outputFuture and attaches a callback to it. Failures go to the inherited completer. cancel and
 * run meet through a one-slot queue that holds the mayInterrupt flag, so an output created after
 * cancellation is cancelled the same way. The outputCreated latch opens when run ends, on every
 * path. get therefore waits in order for the input, the output's creation and the output before
 * reading the inherited future.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture extends Invocation implements Runnable {
    public volatile ListenableResult outputFuture;
    public AsyncTransform function;
    public ListenableResult inputFuture;
    public final LinkedBlockingQueue mayInterruptQueue = new LinkedBlockingQueue<>(1);
    public final CountDownLatch outputCreated = new CountDownLatch(1);

    /**
     * Blocks until an element is available and retries take after each interrupt. It then
     * re-asserts the thread's interrupt status so the interrupt is not lost.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        Object take;
        boolean interrupted = false;
        while (true) {
            try {
                take = queue.take();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return take;
    }

    public ChainedFuture(AsyncTransform function, ListenableResult inputFuture) {
        this.function = function;
        Objects.requireNonNull(inputFuture);
        this.inputFuture = inputFuture;
    }

    @Override
    public final boolean cancel(boolean z) {
        // Only the call that actually cancels the inherited future records the flag and passes
        // cancellation on to the input and output.
        if (future.cancel(z)) {
            LinkedBlockingQueue queue = this.mayInterruptQueue;
            Boolean valueOf = Boolean.valueOf(z);
            boolean interrupted = false;
            while (true) {
                try {
                    // run waits for this flag when it finds the future cancelled after creating
                    // the output, so the flag must be put even if this thread is interrupted.
                    queue.put(valueOf);
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            Future input = this.inputFuture;
            if (input != null) {
                input.cancel(z);
            }
            Future output = this.outputFuture;
            if (output != null) {
                output.cancel(z);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        if (!future.isDone()) {
            Future input = this.inputFuture;
            // run clears input when it finishes, so a null here means that step is already over.
            if (input != null) {
                input.get();
            }
            // Waits until run has ended, so outputFuture below no longer changes.
            this.outputCreated.await();
            Future output = this.outputFuture;
            if (output != null) {
                output.get();
            }
        }
        return future.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!future.isDone()) {
            // The timeout is worked in nanoseconds and reduced by the time each wait takes, so all
            // the waits together stay within it. For example, with 5 s, an input taking 2 s leaves
            // about 3 s for the latch and the output.
            TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
            if (timeUnit != timeUnit2) {
                j = timeUnit2.convert(j, timeUnit);
                timeUnit = timeUnit2;
            }
            Future input = this.inputFuture;
            if (input != null) {
                long nanoTime = System.nanoTime();
                input.get(j, timeUnit);
                // Math.max keeps the remaining budget from growing if the measured time comes out
                // negative.
                j -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long nanoTime2 = System.nanoTime();
            if (this.outputCreated.await(j, timeUnit)) {
                j -= Math.max(0L, System.nanoTime() - nanoTime2);
                Future output = this.outputFuture;
                if (output != null) {
                    output.get(j, timeUnit);
                }
            } else {
                throw new TimeoutException();
            }
        }
        return future.get(j, timeUnit);
    }

    @Override
    public final void run() {
        try {
            Object obj;
            try {
                // run expects the input to be done already. A cancelled input cancels this chain
                // without interrupting, and a failed input passes its cause on to the completer.
                obj = FutureUtils.getDone(this.inputFuture);
            } catch (CancellationException unused) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                FutureCompleter futureCompleter = completer;
                if (futureCompleter != null) {
                    futureCompleter.setException(cause);
                }
                // The finally block still runs on these early returns.
                return;
            }
            ListenableResult output = this.function.apply(obj);
            this.outputFuture = output;
            if (future.isCancelled()) {
                // cancel raced with this run, so this waits for the flag that cancel stores,
                // cancels the new output the same way, and then drops the reference.
                output.cancel((Boolean) takeUninterruptibly(this.mayInterruptQueue));
                this.outputFuture = null;
            } else {
                output.addListener(DirectExecutors.direct(), new CallbackRunnable(9, this, false, output));
            }
        } catch (UndeclaredThrowableException e) {
            // Unwraps the exception so the completer receives the real failure.
            Throwable cause = e.getCause();
            FutureCompleter futureCompleter = completer;
            if (futureCompleter != null) {
                futureCompleter.setException(cause);
            }
            return;
        } catch (Exception e) {
            FutureCompleter futureCompleter = completer;
            if (futureCompleter != null) {
                futureCompleter.setException(e);
            }
            return;
        } catch (Error e) {
            FutureCompleter futureCompleter = completer;
            if (futureCompleter != null) {
                futureCompleter.setException(e);
            }
            return;
        } finally {
            // Dropping the function and the input releases them once the step is over. Counting
            // down the latch on every path keeps get from blocking forever.
            this.function = null;
            this.inputFuture = null;
            this.outputCreated.countDown();
        }
    }
}
