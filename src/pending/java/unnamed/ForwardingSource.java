/*
 * Forwards every Source operation to a wrapped delegate. Subclasses can override read to inspect
 * or change the data, while timeout, toString and close stay fixed.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source source) {
        ViewUtils.checkNotNullParameter(source, "delegate");
        this.delegate = source;
    }

    /**
     * Non-final so subclasses can intercept reads. It returns whatever count the delegate returns.
     */
    @Override
    public long read(long j, ByteArrayAllocator byteArrayAllocator) {
        // The sink is checked before delegating, so a null sink fails here rather than inside the
        // delegate.
        ViewUtils.checkNotNullParameter(byteArrayAllocator, "sink");
        return this.delegate.read(j, byteArrayAllocator);
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // For example, a subclass named CountingSource prints "CountingSource(" followed by the
        // delegate's text and ")".
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }
}
