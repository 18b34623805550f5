/*
 * Adds display cutout support to wrapped platform WindowInsets. It can return new insets with the
 * cutout consumed and expose the current cutout through a compat wrapper. Equality compares the
 * wrapped insets, the stable insets and the consumed state. hashCode uses only the wrapped insets,
 * which still agrees with equals because equal objects share equal insets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsCompatApi28 extends WindowInsetsImpl {
    public WindowInsetsCompatApi28(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    public WindowInsetsCompatApi28(WindowInsetsCompat windowInsetsCompat, WindowInsetsCompatApi28 windowInsetsCompatApi28) {
        super(windowInsetsCompat, windowInsetsCompatApi28);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        // The platform call returns new insets without the cutout, and these are wrapped again
        // with null as the first argument.
        return WindowInsetsCompat.h(null, this.insets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompatApi28)) {
            return false;
        }
        WindowInsetsCompatApi28 windowInsetsCompatApi28 = (WindowInsetsCompatApi28) obj;
        return Objects.equals(this.insets, windowInsetsCompatApi28.insets) && Objects.equals(this.stableInsets, windowInsetsCompatApi28.stableInsets) && WindowInsetsImpl.equalsState(this.consumedState, windowInsetsCompatApi28.consumedState);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        // A window or display without a cutout gives null rather than an empty wrapper.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        return this.insets.hashCode();
    }
}
