/*
 * Holds a Compose function that shows a thank-you dialog after an app rating, and a helper that
 * picks an extreme alignment offset among several markers. The dialog function follows the Compose
 * restart-group pattern. It records which parameters changed and skips its body when nothing did.
 * It then registers a lambda so the runtime can re-run it with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AppRatingDialogs {
    public static final void AppRatingThankYouDialog(boolean z, ValueProvider onDismiss, Composer composer, int i) {
        ViewUtils.checkNotNullParameter(onDismiss, "onDismiss");
        Composer restartComposer = composer.startRestartGroup(-1437701719);
        int i2;
        // A parameter's change bits are computed here only when the caller left them unset;
        // otherwise the caller's flags are reused as they are.
        if ((i & 6) == 0) {
            i2 = (restartComposer.changed(z) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= restartComposer.changedInstance(onDismiss) ? 32 : 16;
        }
        // The body runs unless the composer reports that no parameter changed and skipping is
        // allowed; a skipped body jumps to the group end.
        if (restartComposer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1437701719, i2, -1, "com.sybeto.vpn.ui.dialog.DialogAppRatingThankYou (DialogAppRatingThankYou.kt:28)");
            }
            // When not visible, the group is closed early and nothing is drawn, but a restart
            // lambda is still registered so a later change can re-run this function.
            if (!z) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope scope = restartComposer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new DialogRestartLambda(z, onDismiss, i, 1));
                    return;
                }
                return;
            }
            Boolean visible = z;
            // True when onDismiss was reported as changed, which forces the remembered coroutine
            // to be rebuilt around the new callback.
            boolean dismissChanged = (i2 & 112) == 32;
            Object rememberedValue = restartComposer.rememberedValue();
            if (dismissChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CoroutineRunner(onDismiss, null, 11);
                restartComposer.updateRememberedValue(rememberedValue);
            }
            // The effect is keyed on visibility, so its coroutine is restarted each time the
            // visible value changes.
            EffectsKt.LaunchedEffect(visible, (SuspendFunction2) rememberedValue, restartComposer, i2 & 14);
            DialogComponents.AppDialog(DialogVariant.STANDARD, 0L, onDismiss, new DialogOptions(14, true),
                    ComposableLambdaKt.rememberComposableLambda(1378868428, true, new ComposeLambdas(onDismiss, 0), restartComposer, 54),
                    restartComposer, ((i2 << 3) & 896) | 27654, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope2 = restartComposer.endRestartGroup();
        if (scope2 != null) {
            scope2.updateScope(new DialogRestartLambda(z, onDismiss, i, 2));
        }
    }

    /**
     * Picks the largest offset when z is true and the smallest when z is false, falling back to f
     * when there are no markers or the final pick is NaN. Example: offsets 3, 7, 5 give 7 with z
     * true and 3 with z false. When z is false, a NaN offset also replaces the current pick,
     * because the greater-than test is false.
     */
    public static final float pickBestValue(Placement placement, boolean z, AlignmentMarker[] markers, float f) {
        float alignmentOffset = Float.NaN;
        for (AlignmentMarker marker : markers) {
            float alignmentOffset2 = placement.getAlignmentOffset(marker);
            if (Float.isNaN(alignmentOffset) || z == (alignmentOffset2 > alignmentOffset)) {
                alignmentOffset = alignmentOffset2;
            }
        }
        return Float.isNaN(alignmentOffset) ? f : alignmentOffset;
    }
}
