/*
 * SSLException subclass; one constructor keeps a cause, the other passes a null cause and requires
 * a non-null message.
 */
package unnamed;

import javax.net.ssl.SSLException;

public final class SslFailureException extends SSLException {
    public SslFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public SslFailureException(String message, int kind) {
        super(message, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
