/*
 * Declares a callback for a named log event carrying status, error, bytes and extras.
 */
package unnamed;

import java.util.Map;

public interface Logger2 {
    void log(String name, int status, Throwable error, byte[] data, Map extras);
}
