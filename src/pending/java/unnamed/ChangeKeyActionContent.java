/*
 * Composes the trailing control of a key input row, picked from the current value of
 * keyActionState. It shows either a clickable text label that runs pasteAction, or a clickable
 * icon that runs clearAction or deleteAction. The three callbacks and the state are captured once
 * at construction and read each time the composer invokes this function. Because the mode is read
 * from a MutableState inside the body, a change to it recomposes this content and switches the
 * control. It must be invoked from a running composition, since each visible branch consumes theme
 * locals and opens groups on the given composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.sybeto.vpn.R;

public final class ChangeKeyActionContent implements SuspendFunction2 {

    public final ActionCallback pasteAction;

    public final ActionCallback clearAction;

    public final ActionCallback deleteAction;

    /**
     * Holds a KeyActionMode of which only the ordinal is read, so reordering that enum's constants
     * changes which control appears.
     */
    public final MutableState keyActionState;

    public ChangeKeyActionContent(ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3, MutableState mutableState) {
        this.pasteAction = actionCallback;
        this.clearAction = actionCallback2;
        this.deleteAction = actionCallback3;
        this.keyActionState = mutableState;
    }

    /**
     * obj is the Composer and obj2 the packed changed flags; the result is always Unit, and at
     * most one control is emitted.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When the low two bits of changed equal 2 the first argument is false, which lets the
        // composer skip the body; the else branch then calls skipToGroupEnd so the slots composed
        // earlier are kept.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {

            // Trace start and end calls run only while tracing is active and must stay paired,
            // including the inner pairs around each theme lookup.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2119711763, changed, -1, "com.sybeto.vpn.ui.dialog.DialogChangeKey.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogChangeKey.kt:212)");
            }
            // The current key action decides which trailing control is shown: paste, clear or delete
            int ordinal = ((KeyActionMode) this.keyActionState.getValue()).ordinal();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            // Each mode opens a replace group with its own key, so switching, say, from paste to
            // clear discards the old control's slots instead of reusing them.
            if (ordinal == 1) {
                composer.startReplaceGroup(571183997);
                String pasteLabel = StringResources.stringResource(composer, R.string.di_vpn_settings_paste);

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                // Colour and typography come from composition locals, so the label follows
                // whatever theme is provided above this content.
                ThemeColors themeColors = (ThemeColors) composer.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                long accent = themeColors.accent;

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                }
                ThemeTypography typography = (ThemeTypography) composer.consume(ThemeLocals.localTypography);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                TextStyleSpec labelStyle = typography.labelStyle;
                // Text branch: the label uses the theme's accent colour and label style, and
                // pasteAction runs on click.
                TextComposable.text(pasteLabel, androidx.compose.foundation.layout.a.i(ComposeExtKt.clickable(OffsetUtils.clip(androidx.compose.foundation.layout.a.k(modifier, 4, 0.0f, 2), DpValues.roundedShape(8)), null, false, false, this.pasteAction, composer, 0, 7), 12), accent, 0L, null, null, 0L, null, new TextAlignValue(3), 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 130040);
                composer.endReplaceGroup();
            } else if (ordinal == 2) {
                composer.startReplaceGroup(572035319);
                PainterResource clearIcon = ImageResource.painterResource(R.drawable.ic_close_1, 6, composer);
                String clearLabel = StringResources.stringResource(composer, R.string.clear);

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors = (ThemeColors) composer.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Clear and delete differ only in icon, label, callback and colour (iconNeutral
                // here, iconDanger for delete), and both clip to circleShape rather than the
                // rounded shape used by the paste label.
                IconComposable.icon(clearIcon, clearLabel, androidx.compose.foundation.layout.a.i(ComposeExtKt.clickable(OffsetUtils.clip(androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.a.k(modifier, 4, 0.0f, 2), 40), DpValues.circleShape), null, true, false, this.clearAction, composer, 384, 5), 8), themeColors.iconNeutral, composer, 0, 0);
                composer.endReplaceGroup();
            } else if (ordinal == 3) {
                composer.startReplaceGroup(573047066);
                PainterResource deleteIcon = ImageResource.painterResource(R.drawable.ic_delete, 6, composer);
                String deleteLabel = StringResources.stringResource(composer, R.string.delete);

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors = (ThemeColors) composer.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                IconComposable.icon(deleteIcon, deleteLabel, androidx.compose.foundation.layout.a.i(ComposeExtKt.clickable(OffsetUtils.clip(androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.a.k(modifier, 4, 0.0f, 2), 40), DpValues.circleShape), null, true, false, this.deleteAction, composer, 384, 5), 8), themeColors.iconDanger, composer, 0, 0);
                composer.endReplaceGroup();
            } else {
                // Any other ordinal, such as 0, emits an empty group, so the group structure stays
                // balanced and nothing is shown.
                composer.startReplaceGroup(573970835);
                composer.endReplaceGroup();
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;

    }
}
