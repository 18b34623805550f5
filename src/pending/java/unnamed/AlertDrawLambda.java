/*
 * Composable content callback that emits one row holding an optional alert icon and a text built
 * from the current alert's title and message. alertState is read afresh for the icon, the title
 * and the message, and its value may be null at any of those reads. The icon and text are emitted
 * between startReusableNode and endNode, so they become the row node's children; when the composer
 * allows skipping, nothing is emitted.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;

public final class AlertDrawLambda implements TwoArgFunction {
    public final long backgroundColor;
    public final State alertState;
    public final long contentColor;

    public AlertDrawLambda(long backgroundColor, State alertState, long contentColor) {
        this.backgroundColor = backgroundColor;
        this.alertState = alertState;
        this.contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body runs when the low two bits of changed are not 2, for example 0 or 3; with 2 the
        // choice is left to shouldExecute, and a decline reaches skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-360470468, changed, -1,
                        "com.sybeto.vpn.ui.alerts.Alerts.Draw.<anonymous> (Alerts.kt:136)");
            }
            VerticalAlignment centerVertically = AlignmentValues.CenterVertically;
            float spacing = 24;
            float horizontalPadding = 36;
            ModifierCompanion companion = ModifierCompanion.Default;
            Modifier2 padded = androidx.compose.foundation.layout.c.o(androidx.compose.foundation.layout.a.m(companion,
                    horizontalPadding, spacing, horizontalPadding, 0.0F, 8));
            float corner = 12;
            Modifier2 clip = OffsetUtils.clip(padded, DpValues.toCornerRadius(corner));
            FlatShape shape = ShapeObject.RECTANGLE;
            // The container chain pads the outside, clips to 12-unit rounded corners, paints
            // backgroundColor with the rectangle shape on that clipped area, then applies a.j with
            // 16 and 12.
            Modifier2 container = androidx.compose.foundation.layout.a.j(
                    androidx.compose.foundation.a.b(clip, this.backgroundColor, shape), 16, corner);
            MeasurePolicyHolder rowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(ArrangementObject.Start,
                    centerVertically, composer, 48);
            // Key hash of this composition position; it is written to the node only when the node
            // is new or the remembered hash differs.
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier2 materialize = ComposedModifiers.materialize(composer, container);
            ComposeUiNodesHolder.INSTANCE.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeUiNodes.Constructor;
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // A node is created only on first insertion; on recomposition the existing one is
            // reused and only its properties are set again.
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            Composer updater = Updater.constructor_impl(composer);
            // Properties are applied in this order: measure policy, composition locals, key hash,
            // then the materialized modifier.
            Updater.set_impl_2(updater, rowMeasurePolicy, ComposeUiNodes.SetMeasurePolicy);
            Updater.set_impl_2(updater, currentCompositionLocalMap, ComposeUiNodes.SetCompositionLocals);
            CompositeKeyHashSetter setCompositeKeyHash = ComposeUiNodes.SetCompositeKeyHash;
            if (updater.getInserting() || !Checks.areEqual(updater.rememberedValue(), hashCode)) {
                ComposeHelpers.applyCompositeKeyHash(hashCode, updater, hashCode, setCompositeKeyHash);
            }
            Updater.set_impl_2(updater, materialize, ComposeUiNodes.SetModifier);
            State state = this.alertState;
            AlertInfo alert = (AlertInfo) state.getValue();
            Number iconRes;
            if (alert != null) {
                iconRes = alert.iconRes;
            } else {
                iconRes = null;
            }
            long color = this.contentColor;
            // Each branch has its own replace group key, so switching between icon and no icon
            // replaces the group instead of reusing the other branch's slots.
            if (iconRes == null) {
                composer.startReplaceGroup(2035634355);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2035634356);
                PainterResource painterResource = ImageResource.painterResource(iconRes.intValue(), 6, composer);
                Modifier2 iconModifier = androidx.compose.foundation.layout.c.i(
                        androidx.compose.foundation.layout.a.m(companion, 0.0F, 0.0F, 8, 0.0F, 11), spacing);
                // The icon's click handler is created on the first pass and read back from the
                // composer afterwards.
                Object onIconClick = composer.rememberedValue();
                if (onIconClick == Composer.Companion.getEmpty()) {
                    onIconClick = new ActionLambda(2);
                    composer.updateRememberedValue(onIconClick);
                }
                IconComposable.icon(painterResource, "",
                        androidx.compose.foundation.a.e(iconModifier, null, (ActionCallback) onIconClick, 15), color,
                        composer, 48, 0);
                composer.endReplaceGroup();
            }
            AnnotatedStringBuilder builder = new AnnotatedStringBuilder();
            AlertInfo titleAlert = (AlertInfo) state.getValue();
            String title;
            // Title falls back to "-" when there is no alert or its titleState holds null.
            if (titleAlert == null || (title = (String) titleAlert.titleState.getValue()) == null) {
                title = "-";
            }
            builder.append(title);
            AlertInfo messageAlert = (AlertInfo) state.getValue();
            String message;
            if (messageAlert != null) {
                message = messageAlert.message;
            } else {
                message = null;
            }
            // The message is added only when non-null and non-empty; a non-breaking space joins it
            // to the title so the two are not split at that gap.
            if (message != null && message.length() != 0) {
                builder.append("\u00a0");
                // Popping in finally keeps the span limited to the message text even if a check
                // below throws.
                int pushStyle = builder.pushStyle(new SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L, null,
                        null, null, 0L, TextDecorations.MessageDecoration, null, 61439));
                try {
                    // The state is read again; checkNotNull throws if this read yields null or a
                    // null message, possible only if the value changed since the guarded read
                    // above.
                    AlertInfo current = (AlertInfo) state.getValue();
                    Checks.checkNotNull(current);
                    String currentMessage = current.message;
                    Checks.checkNotNull(currentMessage);
                    builder.append(currentMessage);
                } finally {
                    builder.pop(pushStyle);
                }
            }
            StyledText styledText = builder.build();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            AppTypography typography = (AppTypography) composer.consume(AppThemeLocals.LocalTypography);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            AppTextStyle bodyLarge = typography.bodyLarge;
            // The text's click handler is rebuilt whenever the state object changes or nothing is
            // remembered yet, so it always captures the current alertState.
            boolean stateChanged = composer.changed(state);
            Object rememberedValue = composer.rememberedValue();
            if (stateChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new StateLambda(state, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            TextComposable.text(styledText,
                    androidx.compose.foundation.a.e(companion, null, (ActionCallback) rememberedValue, 15), color, 0L,
                    0L, null, 0L, 0, false, 0, 0, null, null, bodyLarge, composer, 0, 0, 262136);
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skipped pass the composer moves past this group and keeps what it emitted last
            // time.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
