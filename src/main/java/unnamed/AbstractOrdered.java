/*
 * An abstract base type that is Comparable but adds no members of its own.
 */
package unnamed;

public abstract class AbstractOrdered implements Comparable {
}
