/*
 * Content body for the settings screen. Given inner padding, a composer and a change mask, it
 * draws a Surface padded by that padding in the theme's background and on-background colors. The
 * Surface body is a remembered ScreenSettingsLambda that receives the two flags, the item set, the
 * context and the five mutable states unchanged. The padding is checked for changes so the whole
 * body can be skipped when nothing differs.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.Set;

public final class ScreenSettingsContent implements SuspendFunction3 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Set items;
    public final Context context;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;

    public ScreenSettingsContent(boolean z, boolean z2, Set set, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.firstFlag = z;
        this.secondFlag = z2;
        this.items = set;
        this.context = context;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        InnerPadding innerPadding = (InnerPadding) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = ((Integer) obj3).intValue();
        vg3.f(innerPadding, "innerPadding");
        // Bits 1–2 (mask 6) describe the padding. When both are zero the caller gave no answer, so
        // the composer is asked: changed adds 4, unchanged adds 2. A mask of 0 with unchanged
        // padding becomes 2.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(innerPadding) ? 4 : 2;
        }
        // Mask 19 keeps bits 0, 1 and 4. The body is skipped only when the masked value is exactly
        // 18; for example 18 and 26 skip. A mask with bit 0 set, such as 19, always runs, and
        // iIntValue & 1 passes that forced-recomposition bit on.
        if (composer.shouldExecute((iIntValue & 19) != 18, iIntValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(997174943, iIntValue, -1, "com.sybeto.vpn.ui.screen.settings.ScreenSettings.<anonymous> (ScreenSettings.kt:812)");
            }
            // Pads a base modifier by the incoming inner padding before it is given to the
            // Surface.
            Modifier2 modifierH = androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.c.c, innerPadding);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            // The theme colors composition local is read twice, once for background and once for
            // on-background, each inside its own trace start and end pair.
            ProvidableCompositionLocal providableCompositionLocal = ThemeLocals.colors;
            ThemeColors themeColors = (ThemeColors) composer.consume(providableCompositionLocal);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long j = themeColors.background;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ThemeColors themeColors2 = (ThemeColors) composer.consume(providableCompositionLocal);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // rememberComposableLambda keeps one lambda instance under key -127830556 across
            // recompositions while updating the captured ScreenSettingsLambda.
            SurfaceComposable.Surface(modifierH, null, j, themeColors2.onBackground, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-127830556, true, new ScreenSettingsLambda(this.firstFlag, this.secondFlag, this.items, this.context, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState), composer, 54), composer, 12582912, 114);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The change checks found nothing to redraw, so the group is skipped.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
