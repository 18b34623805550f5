/*
 * Abstract IOException subtype whose constructor only forwards a message.
 */
package unnamed;

import java.io.IOException;

public abstract class ReadException extends IOException {
    public ReadException(String message) {
        super(message);
    }
}
