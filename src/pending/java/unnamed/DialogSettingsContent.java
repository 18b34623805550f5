/*
 * Composes the sheet shown inside an AnimatedVisibility: a surface in the theme's surface colour,
 * shaped with radius 24 on its top corners, whose content is a remembered VpnKeySettingsContent
 * lambda. All 23 constructor values are stored unchanged and forwarded in the same order to that
 * inner content, which does the layout. This class supplies only the container, its shape and its
 * colour. Adding or reordering a value therefore means changing this constructor, the fields and
 * the forwarding call together.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class DialogSettingsContent implements SuspendFunction3 {
    /**
     * Only stores its arguments; the State and MutableState objects are passed on by reference, so
     * the inner content shares the very same state objects with whoever created them.
     */
    public DialogSettingsContent(String label, long durationMillis, boolean expanded, DialogOption iconState, boolean active, boolean hasSecondary, String summary, ValueFunction onSelect, ActionCallback onConfirm, ActionCallback onCancel, DialogOption detailState, boolean showDivider, DialogOption startState, DialogOption endState, MutableState visibleState, long seed, MutableState offsetState, ActionCallback onDismiss, boolean isLoading, ActionCallback onRetry, State progressState, State statusState, State messageState) {
        this.label = label;
        this.durationMillis = durationMillis;
        this.expanded = expanded;
        this.iconState = iconState;
        this.active = active;
        this.hasSecondary = hasSecondary;
        this.summary = summary;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.detailState = detailState;
        this.showDivider = showDivider;
        this.startState = startState;
        this.endState = endState;
        this.visibleState = visibleState;
        this.seed = seed;
        this.offsetState = offsetState;
        this.onDismiss = onDismiss;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.progressState = progressState;
        this.statusState = statusState;
        this.messageState = messageState;
    }

    public final String label;

    public final long durationMillis;

    public final boolean expanded;

    public final DialogOption iconState;

    public final boolean active;

    public final boolean hasSecondary;

    public final String summary;

    public final ValueFunction onSelect;

    public final ActionCallback onConfirm;

    public final ActionCallback onCancel;

    public final DialogOption detailState;

    public final boolean showDivider;

    public final DialogOption startState;

    public final DialogOption endState;

    public final MutableState visibleState;

    public final long seed;

    public final MutableState offsetState;

    public final ActionCallback onDismiss;

    public final boolean isLoading;

    public final ActionCallback onRetry;

    public final State progressState;

    public final State statusState;

    public final State messageState;

    /**
     * obj is the AnimatedVisibilityScope receiver, obj2 the Composer and obj3 the changed flags.
     * Unlike the key action content there is no shouldExecute check, so the surface is emitted on
     * every invocation.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope animatedVisibility = (AnimatedVisibilityScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // Fails at once, naming the Kotlin receiver, when the scope is null.
        ViewUtils.checkNotNullParameter(animatedVisibility, "$this$AnimatedVisibility");

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-22292422, changed, -1, "com.sybeto.vpn.ui.dialog.DialogSettingsVPN.<anonymous> (DialogSettingsVPN.kt:129)");
        }
        // Only the top corners are rounded
        float cornerRadius = 24;
        // cornerRadius is used for both rounded corners, so changing it keeps them equal; the two
        // zero radii leave the remaining corners square.
        CornerShape sheetShape = DpValues.cornerShape(cornerRadius, cornerRadius, 0.0f, 0.0f, 12);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
        }
        ThemeColors themeColors = (ThemeColors) composer.consume(ThemeLocals.localColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long surface = themeColors.surface;
        // rememberComposableLambda keeps one lambda instance across recompositions and, being
        // tracked, swaps in the freshly built VpnKeySettingsContent each time, so new captured
        // values reach the content while the lambda passed to the surface keeps its identity.
        SurfaceComposable.surface(MainContentKt.debugInspectable(androidx.compose.foundation.layout.c.o(androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1f))), sheetShape, surface, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-232670401, true, new VpnKeySettingsContent(this.label, this.durationMillis, this.expanded, this.iconState, this.active, this.hasSecondary, this.summary, this.onSelect, this.onConfirm, this.onCancel, this.detailState, this.showDivider, this.startState, this.endState, this.visibleState, this.seed, this.offsetState, this.onDismiss, this.isLoading, this.onRetry, this.progressState, this.statusState, this.messageState), composer, 54), composer, 12582912, 120);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
