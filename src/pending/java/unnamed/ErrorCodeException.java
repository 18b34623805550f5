/*
 * An exception with a non-empty message and an integer code; the constructor that takes a cause
 * fixes the code at 13.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
	public final int code;

	public ErrorCodeException(String message, int code) {
		super(message);
		StringPreconditions.checkNotEmpty(message, "Provided message must not be empty.");
		this.code = code;
	}

	public ErrorCodeException(String message, Exception cause) {
		super(message, cause);
		StringPreconditions.checkNotEmpty(message, "Provided message must not be empty.");
		this.code = 13;
	}
}
