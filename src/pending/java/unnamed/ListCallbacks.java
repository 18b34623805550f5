package unnamed;

// Callbacks with empty default implementations; subclasses override what they need
public abstract class ListCallbacks {

    /**
     * Any event a subclass does not override is silently ignored.
     */
    public void onIndexSelected(int index) { }

    public void onIndexRemoved(int index) { }

    public void onItemUpdated(int index, ItemUpdate update) { }

    public void onItemBound(int index, MergeableValue item) { }
}
