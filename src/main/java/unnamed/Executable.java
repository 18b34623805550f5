/*
 * Runs some action on demand and returns its result as an Object.
 */
package unnamed;

public interface Executable {
    Object execute();
}
