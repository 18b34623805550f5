/*
 * Wraps a completion flag as a cancellable task, forwarding every property and cancel to the
 * delegate; only awaitCompletion adds work, running the callback after the delegate's wait
 * returns, while join forwards directly without it.
 */
package unnamed

/**
 * [CancellableTask] wrapper that runs [onComplete] after the delegate's [awaitCompletion].
 */
private class DelegatingJob(
    private val delegate: CompletionFlag,
    private val onComplete: suspend () -> Unit,
) : CancellableTask {
    override val active: Boolean
        get() = delegate.active

    override fun cancel(cause: Throwable?) {
        delegate.cancel(cause)
    }

    override suspend fun awaitCompletion() {
        delegate.awaitCompletion()
        onComplete()
    }

    override val isCancelled: Boolean get() = delegate.isCancelled
    override val cause: Throwable? get() = delegate.cause
    override val parent: ParentHandle
        get() = delegate.parent

    override suspend fun join() {
        return delegate.join()
    }
}
