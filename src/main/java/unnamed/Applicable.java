/*
 * Declares one action, apply, taking no arguments and returning nothing.
 */
package unnamed;

public interface Applicable {

    public abstract void apply();
}
