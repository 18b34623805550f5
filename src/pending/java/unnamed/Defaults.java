/*
 * Exposes a zero default int and builds a DefaultStateLambda from it when the class loads.
 */
package unnamed;

abstract public class Defaults {
	public final static int DEFAULT_INT = 0;

	static {
		new DefaultStateLambda(Defaults.DEFAULT_INT);
	}
}
