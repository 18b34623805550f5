/*
 * An arrangement contract whose spacing is zero unless an implementation overrides getSpacing.
 */
package unnamed;

public interface HorizontalArrangement {
    default float getSpacing() {
        return 0;
    }

    void arrange(ScreenDensity density, int totalSize, int[] sizes, DirectionMode direction, int[] outPositions);
}
