/*
 * Holds a shared default IdentitySet built with argument 0.
 */
package unnamed;

public abstract class Holder {
	public static final IdentitySet DEFAULT_CONFIG = new IdentitySet(0);
}
