/*
 * Composable body of a modal bottom sheet: a full-width box holding a row of two buttons followed
 * by a title text, then a footer carrying a close action. The Compose runtime calls invoke with
 * the sheet scope, the composer and a change bitmask. Nodes are emitted by hand: created on first
 * composition and reused on later passes. The first button's action is built over the dismiss
 * state; the second's is built over the activity and the visible state. The footer content
 * receives the close handler and the visible state.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.activity.MainActivity;

public final class MainSheetContent implements SuspendFunction3 {
    public final MainActivity activity;
    public final MutableState dismissState;
    public final MutableState visibleState;
    public final CloseRequestHandler onCloseRequest;

    public MainSheetContent(MainActivity activity, MutableState dismissState, MutableState visibleState, CloseRequestHandler onCloseRequest) {
        this.activity = activity;
        this.dismissState = dismissState;
        this.visibleState = visibleState;
        this.onCloseRequest = onCloseRequest;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        SheetColumnScope scope = (SheetColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int i = (Integer) changedArg;
        Checks.checkNotNullParameter(scope, "$this$ModalBottomSheet");
        // The body must run unless masking changed with 17 gives exactly 16. For example, 16 may
        // skip, while 0 or 17 must run. Bit 0 is passed on separately.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1055092236, i, -1, "com.sybeto.vpn.ui.screen.main.ScreenMain.<anonymous> (ScreenMain.kt:582)");
            }
            Modifier2 sheetModifier = androidx.compose.foundation.layout.a.k(androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1.0f), 16, 0.0f, 2);
            LayoutMeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.boxAlignment, false);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier2 materializedSheet = ModifierMaterializer.materialize(composer, sheetModifier);
            UiNodeType.COMPANION.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeUiNodes.nodeFactory;
            // Emitting nodes needs an applier; invalidApplier is called when none is attached.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On first composition a new UI node is created from the factory; on recomposition the
            // node already in this slot is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = Updater.constructor_impl(composer);
            ComposeSetter composeSetter = ComposeUiNodes.measurePolicySetter;
            // The node receives its measure policy first, then its composition locals, key hash
            // and modifier, all through the shared setters.
            Updater.set_impl_2(boxUpdater, boxPolicy, composeSetter);
            ComposeSetter composeSetter2 = ComposeUiNodes.localMapSetter;
            Updater.set_impl_2(boxUpdater, currentCompositionLocalMap, composeSetter2);
            ComposeSetter composeSetter3 = ComposeUiNodes.keyHashSetter;
            // The composite key hash is written only when inserting or when it differs from the
            // value remembered in this slot.
            if (boxUpdater.getInserting() || !Checks.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(hashCode))) {
                NodeUpdates.updateKeyHash(hashCode, boxUpdater, hashCode, composeSetter3);
            }
            ComposeSetter composeSetter4 = ComposeUiNodes.modifierSetter;
            Updater.set_impl_2(boxUpdater, materializedSheet, composeSetter4);
            Modifier2 rowModifier = androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1.0f);
            // The row node repeats the box's emission sequence; initNode applies the policy and
            // locals in one call.
            MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.rowMeasurePolicy(ArrangementObject.horizontalArrangement, Alignments.rowVerticalAlignment, composer, 54);
            int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
            Modifier2 materializedRow = ModifierMaterializer.materialize(composer, rowModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = NodeUpdates.initNode(composer, rowPolicy, composeSetter, currentCompositionLocalMap2, composeSetter2);
            if (rowUpdater.getInserting() || !Checks.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(hashCode2))) {
                NodeUpdates.updateKeyHash(hashCode2, rowUpdater, hashCode2, composeSetter3);
            }
            Updater.set_impl_2(rowUpdater, materializedRow, composeSetter4);
            // The action is built only when the slot holds the Empty sentinel, so it survives
            // recompositions; it captures only the dismiss state.
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion_2;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new StateAction(this.dismissState, 8);
                composer.updateRememberedValue(rememberedValue);
            }
            ButtonComposables.button((ActionCallback) rememberedValue, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(1680246636, true, new SheetButtonContent(this.activity, 0), composer, 54), composer, 1572870, 62);
            MainActivity mainActivity = this.activity;
            // The second action captures the activity, so it is rebuilt whenever the activity
            // instance changes, as well as when the slot is fresh.
            boolean changedInstance = composer.changedInstance(mainActivity);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new SheetButtonAction(this.activity, this.visibleState, 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            ButtonComposables.button((ActionCallback) rememberedValue2, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(258182997, true, new SheetButtonContent(this.activity, 1), composer, 54), composer, 1572864, 62);
            // Closes the row node, so the title below becomes the box's next child after the row.
            composer.endNode();
            // The title is resolved from resources on every run, and null-checked before use.
            String string = mainActivity.getString(R.string.di_final_config_title);
            Checks.checkNotNullWithMessage(string, "getString(...)");
            TextComposable.text(string, androidx.compose.foundation.layout.b.a.a(ModifierCompanion.INSTANCE, Alignments.titleAlignment), ColorValues.color(4293388782L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 262136);
            // Closes the box; the footer follows as a sibling outside it.
            composer.endNode();
            FooterComposables.footer(null, ComposableLambdaKt.rememberComposableLambda(634659569, true, new CloseActionContent(this.onCloseRequest, this.visibleState, 1), composer, 54), composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped pass leaves the previously emitted nodes untouched.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
