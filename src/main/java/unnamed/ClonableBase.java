/*
 * Abstract base that only declares Cloneable and adds no members.
 */
package unnamed;

public abstract class ClonableBase implements Cloneable {
}
