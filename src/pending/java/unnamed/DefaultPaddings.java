/*
 * Holds default padding values: zero horizontal padding, a standard vertical amount, and padding
 * with the twoDp value on the start and end sides and nothing on top or bottom.
 */
package unnamed;

public abstract class DefaultPaddings {
    public static final float defaultHorizontalPadding = DpConstants.zeroDp;
    public static final float defaultVerticalPadding = Spacing.standard;
    public static final PaddingValues defaultPadding;

    static {
        float f = DimenValues.twoDp;
        defaultPadding = new PaddingValues(f, 0, f, 0);
    }
}
