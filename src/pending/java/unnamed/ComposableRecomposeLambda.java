/*
 * Restart callbacks that re-invoke one of four composables with the arguments captured at the
 * first call. invoke receives the Composer and an Integer it only unboxes, adjusts the saved
 * changed mask, and calls the target chosen by variant. The second constructor picks 0 to 2 for
 * content lambdas; the first always selects the default clipboard-screen call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableRecomposeLambda implements ht2 {
    /**
     * Must be 0, 1 or 2 when set through the second constructor: any other value reaches the
     * default branch, which casts $content to ClipboardViewModel.
     */
    public final int variant;
    public final int $changed;
    public final boolean $enabled;
    public final Object $content;

    public ComposableRecomposeLambda(ClipboardViewModel _viewModel, boolean z, int i) {
        this.variant = 3;
        this.$content = _viewModel;
        this.$enabled = z;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ht2 content = (ht2) this.$content;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing in 1 sets the lowest bit of the saved mask before updateChangedFlags
                // adjusts it, so the re-run gets a forced change mask; every branch takes the same
                // step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                kl9.a(this.$enabled, content, composer, updateChangedFlags);
                break;
            case 1:
                ht2 content2 = (ht2) this.$content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                boolean z = this.$enabled;
                pq9.a(z, content2, composer2, updateChangedFlags2);
                break;
            case 2:
                ht2 content3 = (ht2) this.$content;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ThemeLocals.AppTheme(this.$enabled, content3, composer3, updateChangedFlags3);
                break;
            default:
                ClipboardViewModel clipboardViewModel = (ClipboardViewModel) this.$content;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ClipboardScreenKt.ClipboardScreen(clipboardViewModel, this.$enabled, composer4, updateChangedFlags4);
                break;
        }
        return ks7.a;
    }

    public ComposableRecomposeLambda(boolean z, ht2 content, int i, int i2) {
        this.variant = i2;
        this.$enabled = z;
        this.$content = content;
        this.$changed = i;
    }
}
