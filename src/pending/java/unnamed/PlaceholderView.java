/*
 * Empty final subclass of ViewBase; it adds no fields or methods of its own.
 */
package unnamed;

public final class PlaceholderView extends ViewBase {
}
