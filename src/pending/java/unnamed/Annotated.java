/*
 * Marker interface that extends Capability and adds no members.
 */
package unnamed;

public interface Annotated extends Capability {
}
