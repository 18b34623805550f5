/*
 * Draws the body of a share dialog as a Compose column. It holds a header row with the share title
 * string, a body text, a text field that shows the title field, an action button wired to onShare
 * and, when useAltText is set, an extra note. invoke is the composable body: it takes the Composer
 * and the change flags, emits the column and row nodes step by step (start, create or reuse, set,
 * end), and reads colors and text styles from ThemeAccess on each pass. A composable lambda built
 * around onDismiss is handed to the text field.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

public final class ShareDialogContent implements ht2 {
    /**
     * When true, this picks the second body string, drops the button's bottom padding to 0 and
     * adds the extra note below the button.
     */
    public final boolean useAltText;
    public final String title;
    public final ActionCallback onShare;
    public final ActionCallback onDismiss;

    public ShareDialogContent(boolean useAltText, String title, ActionCallback onShare, ActionCallback onDismiss) {
        this.useAltText = useAltText;
        this.title = title;
        this.onShare = onShare;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object value2, Object value1) {
        Composer composer = (Composer) value2;
        int i = ((Integer) value1).intValue();
        // The composer decides from the low two flag bits whether to run. When it declines,
        // skipToGroupEnd keeps this group's earlier output.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing is opened only while a trace is in progress, and it is matched by
                // traceEventEnd at the end of the body.
                ComposerKt.traceEventStart(-1978985307, i, -1, "com.sybeto.vpn.ui.dialog.DialogShare.<anonymous>.<anonymous>.<anonymous> (DialogShare.kt:71)");
            }
            ModifierCompanion monad = ModifierCompanion.INSTANCE;
            Modifier2 columnModifier = StateModifiers.withState(androidx.compose.foundation.layout.c.c(monad, 1.0f), StateModifiers.rememberState(composer));
            HorizontalAlignment columnAlignment = Alignments.horizontal;
            c11 measurePolicy = ColumnPolicies.measurePolicy(ArrangementObject.vertical, columnAlignment, composer, 48);
            // The long composite key hash is folded to an int for the node's key-hash setter.
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap compositionCurrentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier2 materializedColumn = ModifierMaterializer.materialize(composer, columnModifier);
            ComposeUiNodesHolder.instance.getClass();
            ComposeNodeFactory composeNodeGetConstructor = ComposeUiNodes.constructor;
            // Emitting a node needs an applier, so invalidApplier is called when there is none.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition a new node is built from the constructor. On later passes the
            // existing node is reused, and the setters below apply values to it.
            if (composer.getInserting()) {
                composer.createNode(composeNodeGetConstructor);
            } else {
                composer.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(composer);
            ComposeSetter composeUiNodesGetSetMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2(nodeComposer, measurePolicy, composeUiNodesGetSetMeasurePolicy);
            ComposeSetter composeUiNodesGetSetCompositeKeyHashCode = ComposeUiNodes.setLocalMap;
            Updater.set_impl_2(nodeComposer, compositionCurrentCompositionLocalMap, composeUiNodesGetSetCompositeKeyHashCode);
            ComposeSetter composeUiNodesGetSetInsert = ComposeUiNodes.setKeyHash;
            // The key hash is written only when inserting or when the remembered value differs
            // from it, so it is not rewritten on every pass.
            if (nodeComposer.getInserting() || !vg3.a(nodeComposer.rememberedValue(), hashCode)) {
                CollectionUtils.updateKeyHash(hashCode, nodeComposer, hashCode, composeUiNodesGetSetInsert);
            }
            ComposeSetter composeUiNodesGetSetModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2(nodeComposer, materializedColumn, composeUiNodesGetSetModifier);
            VerticalAlignment rowAlignment = Alignments.vertical;
            Modifier2 rowModifier = androidx.compose.foundation.layout.a.m(monad, 24, 16, 16, 0.0f, 8);
            MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.create(ArrangementObject.horizontal, rowAlignment, composer, 48);
            int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap compositionCurrentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
            Modifier2 materializedRow = ModifierMaterializer.materialize(composer, rowModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeGetConstructor);
            } else {
                composer.useNode();
            }
            // initNode receives the row's measure policy and local map along with their setters,
            // in place of the two separate set calls used for the column.
            Composer rowComposer = CollectionUtils.initNode(composer, rowPolicy, composeUiNodesGetSetMeasurePolicy, compositionCurrentCompositionLocalMap2, composeUiNodesGetSetCompositeKeyHashCode);
            if (rowComposer.getInserting() || !vg3.a(rowComposer.rememberedValue(), hashCode2)) {
                CollectionUtils.updateKeyHash(hashCode2, rowComposer, hashCode2, composeUiNodesGetSetInsert);
            }
            Updater.set_impl_2(rowComposer, materializedRow, composeUiNodesGetSetModifier);
            String s = StringResources.get(composer, R.string.di_share_title);
            long j = ThemeAccess.colors(composer).text;
            Modifier2 titleModifier = androidx.compose.foundation.layout.c.o(monad);
            // The weight must be positive; with the constant 1.0 the check passes. fill=true lets
            // the title take the row's remaining width.
            if (!(1.0f > 0.0)) {
                ArgumentChecks.fail("invalid weight; must be greater than zero");
            }
            TextComposable.text(s, titleModifier.then(new LayoutWeightElement(1.0f, true)), j, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer).title, composer, 0, 0, 131064);
            // Closes the row, so everything after this is a child of the column.
            composer.endNode();
            // The group key and the string resource both follow useAltText, so the two choices are
            // kept in separate groups.
            String s2 = StringBuilderHelper.groupString(composer, useAltText ? -27141956 : -27139076, useAltText ? R.string.di_share_text_1 : R.string.di_share_text_0, composer);
            TextComposable.text(s2, androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(monad, 24, 4, 24, 0.0f, 8), 3), ThemeAccess.colors(composer).text, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer).body, composer, 0, 0, 131064);
            TextFieldStyles textFieldStyles = TextFieldStyles.instance;
            TextFieldColorSet fieldColors = TextFieldStyles.colors(0L, 0L, ThemeAccess.colors(composer).text, 0L, 0L, 0L, 0L, 0L, 0L, ThemeAccess.colors(composer).text, 0L, 0L, ThemeAccess.colors(composer).text, composer, 0, 0, 2113921019);
            Modifier2 fieldModifier = androidx.compose.foundation.layout.a.m(monad, 24, 16, 24, 0.0f, 8);
            // The value callback is created once, on first composition, and stored with the
            // composer, so later passes reuse the same instance.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion_2.getEmpty()) {
                remembered = new ClientPluginLambda(11);
                composer.updateRememberedValue(remembered);
            }
            ValueFunction valueFunction = (ValueFunction) remembered;
            ComposableLambda label = DialogComposables.label;
            // Passes title as the field value, along with colors built from the theme text color.
            // The lambda around onDismiss is remembered under its own key.
            TextFields.textField(title, valueFunction, fieldModifier, false, false, null, label, ComposableLambdaKt.rememberComposableLambda(609919896, true, new ComposeLambdas(onDismiss, 5), composer, 54), null, null, null, true, 0, 0, null, fieldColors, composer, 806882352, 12582912, 0, 4062640);
            String actionText = StringResources.get(composer, R.string.di_share_action);
            // Without the extra note below, the button keeps a bottom padding.
            SwitchComposable.render(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.l(monad, 24, 16, 24, useAltText ? 0 : 24), 1.0f), actionText, R.drawable.ic_share_small, 0L, 0L, 0.0f, false, false, onShare, composer, 0, 248);
            // Each branch has its own replace-group key, so the note's slots stay apart from the
            // empty branch. endReplaceGroup closes whichever group was started.
            if (useAltText) {
                composer.startReplaceGroup(-838108527);
                String string = StringResources.get(composer, R.string.di_share_text_2);
                long j2 = ThemeAccess.colors(composer).text;
                jh7 textStyle = ThemeAccess.typography(composer).body;
                Modifier2 noteModifier = androidx.compose.foundation.layout.a.l(monad, 24, 12, 24, 24);
                TextComposable.text(string, androidx.compose.foundation.layout.c.p(noteModifier, 3), j2, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 131064);
            } else {
                composer.startReplaceGroup(-846151725);
            }
            composer.endReplaceGroup();
            // Closes the column node opened at the start of the body.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return ks7.a;
    }
}
