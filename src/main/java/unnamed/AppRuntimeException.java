/*
 * Unchecked exception that carries a message and may also carry the cause that triggered it.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String str) {
        super(str);
    }

    public AppRuntimeException(String str, Throwable cause) {
        super(str, cause);
    }
}
