/*
 * Static defaults: a zero index and one packed constraints value.
 */
package unnamed;

public abstract class DefaultValues {
    public static final int defaultIndex;
    public static final long defaultConstraints = ConstraintsFactory.create(0, 0, 15);

    static {
        defaultIndex = 0;
    }
}
