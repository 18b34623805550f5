/*
 * A two-argument function object that re-runs ComposableContent.Content with the flag, content and
 * modifier it captured. The Composer arrives as the first argument. The Integer second argument is
 * unboxed but not used.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeLambda2 implements ht2 {
    public final int mode;
    public final ts2 modifier;
    public final int changedFlags;
    public final boolean flag;
    public final ActionCallback content;

    public ComposeLambda2(boolean flag, ActionCallback content, ts2 modifier, int changedFlags, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every value of mode, including 0, takes the same branch.
        switch (mode) {
            case 0:
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 1 is forced on before the captured flags go through the runtime's
                // updateChangedFlags, and the result is passed on to Content.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableContent.Content(flag, content, modifier, composer, updatedFlags);
                return ks7.a;
        }
    }
}
