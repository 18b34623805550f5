/*
 * Checked exception for VPN failures, carrying a message and optionally a cause.
 */
package unnamed;

public final class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }

    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }
}
