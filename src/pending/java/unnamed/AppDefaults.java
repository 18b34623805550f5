/*
 * Holds fixed constants: a 64 icon size and a large title style.
 */
package unnamed;

public abstract class AppDefaults {

    public final static float iconSize = 64;

    public final static TypeScale titleStyle = TypeScale.TitleLarge;
}
