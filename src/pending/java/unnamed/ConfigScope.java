/*
 * Joins Configurable and SuspendFunction2 into one type without adding members.
 */
package unnamed;

public interface ConfigScope extends Configurable, SuspendFunction2 {
}
