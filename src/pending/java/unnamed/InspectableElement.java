/*
 * Declares a named element that can inspect its data through a DatabaseWrapper.
 */
package unnamed;

public interface InspectableElement {

    public abstract String getInspectorName();

    public abstract void inspect(DatabaseWrapper wrapper);
}
