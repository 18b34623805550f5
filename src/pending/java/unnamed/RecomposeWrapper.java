/*
 * Restart lambda that captures every argument of a gd6.b call. When invoked with a Composer, it
 * calls gd6.b again with those same arguments and returns ks7.a.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeWrapper implements ht2 {
    public final int $mode;
    public final ht2 $ui;
    public final ComposeFunction3 $state;
    public final ht2 $content;
    public final ht2 $searchActionsState;
    public final Insets $actionsMenuButtonState;
    public final ht2 $onUiProviderListEvent;
    public final int $$changed;

    public RecomposeWrapper(int mode, ht2 ui, ComposeFunction3 state, ht2 content, ht2 searchActionsState, Insets actionsMenuButtonState, ht2 onUiProviderListEvent, int changed) {
        this.$mode = mode;
        this.$ui = ui;
        this.$state = state;
        this.$content = content;
        this.$searchActionsState = searchActionsState;
        this.$actionsMenuButtonState = actionsMenuButtonState;
        this.$onUiProviderListEvent = onUiProviderListEvent;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured flags, and the result goes through updateChangedFlags, so
        // the re-invocation receives updated flags rather than the originals.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        gd6.b(this.$mode, this.$ui, this.$state, this.$content, this.$searchActionsState, this.$actionsMenuButtonState, this.$onUiProviderListEvent, composer, updateChangedFlags);
        return ks7.a;
    }
}
