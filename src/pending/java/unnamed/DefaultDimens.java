/*
 * Shared default size 40, spacing 8 and padding 24, plus the CornerShape.CornerFull shape, all set
 * once at class initialization.
 */
package unnamed;

public abstract class DefaultDimens {
    public static final float defaultPadding;
    public static final float defaultSize;
    public static final float defaultSpacing;
    public static final CornerShape defaultShape = CornerShape.CornerFull;

    static {
        float f = (float) 40.0;
        defaultSize = f;
        defaultSpacing = (float) 8.0;
        defaultPadding = (float) 24.0;
    }
}
