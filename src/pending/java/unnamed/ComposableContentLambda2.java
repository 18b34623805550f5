/*
 * Captures the arguments of one BottomSheetWhereGetKey call so Compose can run that call again
 * with the same values on recomposition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableContentLambda2 implements Lambda2 {
    public final boolean $containerForPreview;
    public final boolean $dimmed;
    public final int $extendedHeight;
    public final ActionCallback $onDismiss;
    public final ActionCallback $onMore;
    public final int $peekHeight;
    public final int $scrollButtonThresholdPx;
    public final int $selectedTabIndex;
    /**
     * Change bitmask from the original call; invoke ORs in bit 1 and passes the result through
     * updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Bitmask of parameters left at their defaults, passed through unchanged.
     */
    public final int $$default;

    public ComposableContentLambda2(boolean z, ActionCallback actionCallback, ActionCallback actionCallback2, int i, int i2, int i3, int i4, boolean z2, int i5, int i6) {
        this.$containerForPreview = z;
        this.$onDismiss = actionCallback;
        this.$onMore = actionCallback2;
        this.$extendedHeight = i;
        this.$peekHeight = i2;
        this.$selectedTabIndex = i3;
        this.$scrollButtonThresholdPx = i4;
        this.$dimmed = z2;
        this.$$changed = i5;
        this.$$default = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Re-invokes the composable with the captured values and the supplied composer; the second
        // argument is only cast and null-checked.
        ViewUtilsKt.BottomSheetWhereGetKey(this.$containerForPreview, this.$onDismiss, this.$onMore, this.$extendedHeight, this.$peekHeight, this.$selectedTabIndex, this.$scrollButtonThresholdPx, this.$dimmed, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return UnitValue.INSTANCE;
    }
}
