/*
 * Wraps another Encoder2 and forwards every callback to it unchanged, adding one side effect in
 * onMessage. Before forwarding a message, it bumps one of two atomic counters on the metrics
 * object's parent, chosen by whether the message is the last one. Counting happens only while the
 * parent's stream state has a read or write handler attached. The delegate is called after the
 * count in every case, so the counters never change what the delegate receives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CountingDelegateListener extends Encoder2 {
    public final Encoder2 delegate;
    /**
     * Read only through its parent field in onMessage; the parent's state and counters are fetched
     * again for each message, so they must be set before the first message arrives.
     */
    public final DelegatingEncoder metrics;

    public CountingDelegateListener(DelegatingEncoder metrics, Encoder2 delegate) {
        this.metrics = metrics;
        this.delegate = delegate;
    }

    @Override
    public void onFrame(long streamId, long type, int length) {
        this.delegate.onFrame(streamId, type, length);
    }

    @Override
    public void onHeaders(HeaderBlock headers, SettingsFrame settings) {
        this.delegate.onHeaders(headers, settings);
    }

    @Override
    public void onMessage(MessageFrame message) {
        Parent parent = this.metrics.parent;
        boolean last = message.isLast();
        StreamState streamState = parent.state;
        // Counted only when a handler is attached
        if (streamState.readHandler != null || streamState.writeHandler != null) {
            // A last message increments readCount and any other message increments writeCount; for
            // example, three partial messages followed by a final one leave writeCount up by 3 and
            // readCount up by 1.
            if (last) {
                ((AtomicLong) parent.counters.readCount).getAndIncrement();
            } else {
                ((AtomicLong) parent.counters.writeCount).getAndIncrement();
            }
        }
        this.delegate.onMessage(message);
    }

    @Override
    public void onCount(int count) {
        this.delegate.onCount(count);
    }

    @Override
    public void onSized(int sizedFlag, long size) {
        this.delegate.onSized(sizedFlag, size);
    }

    @Override
    public void onSettings(SettingsFrame settings) {
        this.delegate.onSettings(settings);
    }

    @Override
    public void onWindowUpdate(long update) {
        this.delegate.onWindowUpdate(update);
    }

    @Override
    public void onPing(long ping) {
        this.delegate.onPing(ping);
    }

    @Override
    public void onReset() {
        this.delegate.onReset();
    }

    @Override
    public void onPriority(int priority) {
        this.delegate.onPriority(priority);
    }

    @Override
    public void onDrain(long drain) {
        this.delegate.onDrain(drain);
    }

    @Override
    public void onSkip(long skip) {
        this.delegate.onSkip(skip);
    }

    @Override
    public void onEnd() {
        this.delegate.onEnd();
    }

    @Override
    public void onBegin() {
        this.delegate.onBegin();
    }

    @Override
    public String toString() {
        // The string names only the delegate, not the metrics object.
        WorkerParams createStringHelper = ObjectHelper.toStringHelper(this);
        Encoder2 encoder2 = this.delegate;
        createStringHelper.add(encoder2, "delegate");
        String workerParams = createStringHelper.toString();
        return workerParams;
    }
}
