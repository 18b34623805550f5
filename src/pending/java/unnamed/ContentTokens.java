/*
 * Static content styling constants: an OnSurfaceVariant color role and a 0.38 alpha for disabled
 * content.
 */
package unnamed;

public abstract class ContentTokens {
    /** Content color role: OnSurfaceVariant */
    public static final ColorRole contentColor;
    /** Content alpha: 0.38 */
    public static final float disabledAlpha;

    static {
        ColorRole role = ColorRole.OnSurfaceVariant;
        contentColor = role;
        disabledAlpha = 0.38f;
    }
}
