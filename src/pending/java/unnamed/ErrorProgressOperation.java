/*
 * A stream that fails at once. Starting it tells each tracer the stream closed with a fixed non-OK
 * status, then closes the listener with that status, the progress kind and empty metadata headers.
 */
package unnamed;

public final class ErrorProgressOperation extends NoopStream {
    public final StreamTracer[] children;
    public final StatusValue error;
    public final ProgressKind progress;
    public boolean started;

    public ErrorProgressOperation(StatusValue status, ProgressKind errorProgress, StreamTracer[] subchannels) {
        // A status that is OK is rejected, since this stream only reports failure.
        Conditions.requireArgument("error must not be OK", !status.isOk());
        this.error = status;
        this.progress = errorProgress;
        this.children = subchannels;
    }

    @Override
    public final void start(StreamListener listener) {
        // A second start call fails the state check.
        Conditions.requireState("already started", !this.started);
        this.started = true;
        for (StreamTracer tracer : this.children) {
            tracer.streamClosed(this.error);
        }
        // Tracers are told first; the listener then gets fresh, empty headers.
        MetadataHeaders headers = new MetadataHeaders();
        listener.closed(this.error, this.progress, headers);
    }

    @Override
    public final void describe(DetailsBuilder builder) {
        builder.append(this.error, "error");
        builder.append(this.progress, "progress");
    }

    public ErrorProgressOperation(StatusValue status, StreamTracer[] subchannels) {
        // Defaults the progress kind to PROCESSED.
        this(status, ProgressKind.PROCESSED, subchannels);
    }
}
