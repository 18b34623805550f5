/*
 * Constants for selection handles, plus a helper that moves a packed two-float offset up by one
 * unit.
 */
package unnamed;

public abstract class SelectionHandles {
    public static final float handleRadius;
    public static final ValueKey selectionHandleInfoKey = new ValueKey("SelectionHandleInfo");
    public static final float handleSize = 25;

    static {
        handleRadius = handleSize;
    }

    /**
     * Takes x from the high 32 bits and y from the low 32 bits, subtracts 1 from y and packs the
     * pair again; for example, (10.0, 5.0) becomes (10.0, 4.0).
     */
    public static final long offsetMinusOne(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) (offset & 4294967295L)) - 1.0f;
        long xBits = Float.floatToRawIntBits(x);
        // Masking stops the sign bits of a negative y from spilling into the x half when the two
        // halves are ORed together.
        long yBits = 4294967295L & Float.floatToRawIntBits(y);
        return (xBits << 32) | yBits;
    }
}
