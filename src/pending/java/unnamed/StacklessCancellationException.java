/*
 * Cancellation exception that skips stack capture. Instead of walking the stack, fillInStackTrace
 * installs a preset shared trace array, chosen by variant, and returns itself, which keeps
 * throwing it cheap.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class StacklessCancellationException extends CancellationException {
	public final int variant;

	public StacklessCancellationException(final String s, final int variant) {
		super(s);
		this.variant = variant;
	}

	@Override
	public final Throwable fillInStackTrace() {
		switch (this.variant) {
		case 0: {
			this.setStackTrace(TraceArrays.EMPTY);
			return this;
		}
		default: {
			this.setStackTrace(StringResources.EMPTY);
			return this;
		}
		}
	}
}
