/*
 * Holds every argument of one ComponentLayout.compose call so the call can be repeated later with
 * the same values. invoke replays that call against the Composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComponentUpdater implements ht2 {
    public final IntrinsicMeasurer state;
    public final Modifier2 modifier;
    public final OutlineShape shape;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final BorderSpec border;
    public final jt2 content;
    public final int changedFlags;

    public ComponentUpdater(IntrinsicMeasurer state, Modifier2 modifier, OutlineShape shape, long containerColor, long contentColor, float elevation, BorderSpec border, jt2 content, int changedFlags) {
        this.state = state;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.border = border;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value2, Object value1) {
        ((Integer) value1).getClass();
        ComponentLayout.compose(this.state, this.modifier, this.shape, this.containerColor, this.contentColor, this.elevation, this.border, this.content, (Composer) value2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return ks7.a;
    }
}
