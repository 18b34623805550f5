/*
 * Re-runs the vertical scrollbar composable when recomposition restarts it. The eight values from
 * the first call are kept in final fields and passed back unchanged, with the new composer taken
 * from a1.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeUpdate implements SuspendFunction2 {

    public final ScrollbarState content;
    public final Modifier2 width;
    public final float height;
    public final float blurRadius;
    public final long startColor;
    public final long endColor;
    public final float tailLength;
    public final int changedFlags;

    public RecomposeUpdate(ScrollbarState scrollbarState, Modifier2 modifier2, float height, float blurRadius, long startColor, long endColor, float tailLength, int changedFlags) {
        this.content = scrollbarState;
        this.width = modifier2;
        this.height = height;
        this.blurRadius = blurRadius;
        this.startColor = startColor;
        this.endColor = endColor;
        this.tailLength = tailLength;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer content$iv = (Composer) a1;
        // a2 is ignored; the stored flags get their lowest bit set and pass through
        // updateChangedFlags before the call.
        DiagnosticComposables.VerticalScrollbar(this.content, this.width, this.height, this.blurRadius, this.startColor, this.endColor, this.tailLength, content$iv, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return UnitValue.INSTANCE;
    }
}
