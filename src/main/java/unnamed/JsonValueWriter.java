/*
 * Chainable JSON writer: name and boolean value calls each return a writer and may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter {
    public JsonValueWriter name(String name) throws IOException;

    public JsonValueWriter value(boolean value) throws IOException;
}
