/*
 * An IOException subtype that carries only a message, with an optional underlying cause.
 */
package unnamed;

import java.io.IOException;

public class ConfigIOException extends IOException {
    public ConfigIOException(String message) {
        super(message);
    }

    public ConfigIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
