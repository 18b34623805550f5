/*
 * A single shared coroutine context element whose interceptor captures the calling thread's
 * context class loader. interceptContinuation wraps each continuation in an hw0 that also holds
 * that loader. The key is EmptyNode.EMPTY_SECONDARY, and get, minusKey and plus delegate to qr9
 * and vr9.
 */
package unnamed;

public final class ClassLoaderPreservingElement implements CoroutineContextElement {
    public static final ClassLoaderPreservingElement INSTANCE = new ClassLoaderPreservingElement();

    @Override
    public final Object fold(Object obj, ht2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineElement get(je1 key) {
        return qr9.a(this, key);
    }

    @Override
    public final je1 getKey() {
        return EmptyNode.EMPTY_SECONDARY;
    }

    @Override
    public final uc1 interceptContinuation(uc1 continuation) {
        // The loader is read when the continuation is intercepted, not when INSTANCE is created,
        // so each interception captures the loader current at that moment.
        return new hw0((Continuation2) continuation, Thread.currentThread().getContextClassLoader());
    }

    @Override
    public final ke1 minusKey(je1 key) {
        return qr9.c(this, key);
    }

    @Override
    public final ke1 plus(ke1 context) {
        vg3.f(context, "context");
        return vr9.c(this, context);
    }

    @Override
    public final void releaseInterceptedContinuation(uc1 continuation) {
        // Release does nothing beyond checking its argument, because interception creates no state
        // that needs cleanup.
        vg3.f(continuation, "continuation");
    }
}
