/*
 * A ChannelScope that forwards the coroutine context and channel requests to the delegate it is
 * given at construction.
 */
package unnamed;

import io.ktor.client.call.HttpClientCall;

public final class DelegatingScope implements ChannelScope {
    public final ChannelScope delegate;

    public DelegatingScope(HttpClientCall httpClientCall, ChannelScope delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ke1 getCoroutineContext() {
        return delegate.getCoroutineContext();
    }

    @Override
    public final en2 channel() {
        return delegate.channel();
    }
}
