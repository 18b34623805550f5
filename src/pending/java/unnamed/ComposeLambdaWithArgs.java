/*
 * A restart lambda that redraws the session screen with the controller, modifier, options and five
 * callbacks captured when it was built. The Composer comes from p1. Both stored flag sets go
 * through updateChangedFlags, but only changed gets bit 0 set first.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeLambdaWithArgs implements TwoArgFunction {

    public final SessionController sessionController;
    public final Modifier2 modifier;
    public final MarkerAnnotationOptions options;
    public final ValueFunction callback1;
    public final ValueFunction callback2;
    public final ValueFunction callback3;
    public final ValueFunction callback4;
    public final ValueFunction callback5;
    /**
     * Change flags from the original call. Bit 0 is set before they are normalized.
     */
    public final int changed;
    /**
     * A second flag set, passed through updateChangedFlags without the extra bit.
     */
    public final int forceChanged;

    public ComposeLambdaWithArgs(SessionController sessionController, Modifier2 modifier, MarkerAnnotationOptions options, ValueFunction callback1, ValueFunction callback2, ValueFunction callback3,
            ValueFunction callback4, ValueFunction callback5, int changed, int forceChanged) {
        this.sessionController = sessionController;
        this.modifier = modifier;
        this.options = options;
        this.callback1 = callback1;
        this.callback2 = callback2;
        this.callback3 = callback3;
        this.callback4 = callback4;
        this.callback5 = callback5;
        this.changed = changed;
        this.forceChanged = forceChanged;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Integer)p2).intValue();
        // For example, changed 4 becomes 5 before normalization, while forceChanged is normalized
        // as stored.
        int updateChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateForce = RecomposeScopeImplKt.updateChangedFlags(this.forceChanged);
        SessionScreen.render(this.sessionController, this.modifier, this.options, this.callback1, this.callback2, this.callback3, this.callback4, this.callback5, ((Composer)p1), updateChanged, updateForce);
        return UnitValue.INSTANCE;
    }
}
