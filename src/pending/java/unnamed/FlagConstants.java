/*
 * Holds a zero flag value and creates one IntHolder when the class loads.
 */
package unnamed;

public abstract class FlagConstants {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new IntHolder(0);
    }
}
