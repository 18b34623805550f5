/*
 * Creates one ThreadLocal when the class is initialized and keeps no reference to it.
 */
package unnamed;

public final class ThreadLocalHolder {
	static {
		new ThreadLocal<>();
	}
}
