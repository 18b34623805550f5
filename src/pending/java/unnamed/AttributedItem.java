package unnamed;

/**
 * An item that can expose an {@link ju} object
 * from {@link #getAttributes()}.
 */
public interface AttributedItem extends xg4 {

    /**
     * Returns the attributes for this item.
     *
     * @return the {@link ju} instance
     */
    ju getAttributes();
}
