/*
 * A mergeable value that can be invoked with one argument and returns a result.
 */
package unnamed;

public interface ActionCallback extends MergeableValue {
    Object invoke(Object input);
}
