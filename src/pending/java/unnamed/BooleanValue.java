/*
 * Wraps a primitive boolean as a script value. It converts to the number 1 or 0 and to the strings
 * true or false. The only callable method is toString, and two instances are equal when their
 * wrapped booleans match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {
	public final boolean value;

	public BooleanValue(final Boolean b) {
		// A null Boolean becomes false, so null is never unboxed.
		this.value = (b == null) ? false : b;
	}

	@Override
	public final Boolean toBoolean() {
		return this.value;
	}

	@Override
	public final Iterator iterator() {
		return null;
	}

	@Override
	public final Double toNumber() {
		return (double) (this.value ? 1 : 0);
	}

	@Override
	public final boolean equals(final Object o) {
		return this == o || (o instanceof BooleanValue && this.value == ((BooleanValue) o).value);
	}

	@Override
	public final String toStringValue() {
		return Boolean.toString(this.value);
	}

	@Override
	public final int hashCode() {
		return Boolean.valueOf(this.value).hashCode();
	}

	@Override
	public final ScriptValue invokeMethod(final String s, final ScriptContext interpreter, final ArrayList list) {
		// Any method name except toString throws; for example, calling foo on true gives the
		// message "true.foo is not a function."
		if (!"toString".equals(s)) {
			final StringBuilder sb = new StringBuilder();
			sb.append(Boolean.toString(this.value));
			sb.append(".");
			sb.append(s);
			sb.append(" is not a function.");
			throw new IllegalArgumentException(sb.toString());
		}
		return new StringValue(Boolean.toString(this.value));
	}

	@Override
	public final ScriptValue copy() {
		return new BooleanValue(this.value);
	}

	@Override
	public final String toString() {
		return String.valueOf(this.value);
	}
}
