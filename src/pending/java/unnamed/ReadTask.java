/*
 * Holds a continuation and, only when a development system property parses as true, a Throwable
 * whose message names the continuation's hash in hexadecimal; otherwise getFailure returns null.
 */
package unnamed;

public final class ReadTask implements FailureHolder {
    public Throwable failure;
    public final CancellableContinuation owner;

    public ReadTask(CancellableContinuation continuation) {
        this.owner = continuation;
        String property = System.getProperty("io.ktor.development");
        if (property != null && Boolean.parseBoolean(property)) {
            int hashCode = continuation.hashCode();
            CharsKt.checkRadix(16);
            // Example: hashCode 255 gives "ReadTask 0xff", while a negative hash such as -1 gives
            // "ReadTask 0x-1", because Integer.toString keeps the sign.
            String hex = Integer.toString(hashCode, 16);
            Throwable trace = new Throwable("ReadTask 0x".concat(hex));
            StackTraces.capture(trace);
            this.failure = trace;
        }
    }

    @Override // unnamed.FailureHolder
    public final Throwable getFailure() {
        return this.failure;
    }

    @Override // unnamed.FailureHolder
    public final Continuation getContext() {
        return this.owner;
    }
}
