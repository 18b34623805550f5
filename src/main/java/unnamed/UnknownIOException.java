/*
 * Checked IOException subtype with no fields, created only through its implicit no-argument
 * constructor.
 */
package unnamed;

import java.io.IOException;

public final class UnknownIOException extends IOException {
}
