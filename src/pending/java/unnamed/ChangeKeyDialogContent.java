/*
 * Renders the body of a key dialog as a Compose composable lambda: a full-width column holding a
 * header row (title plus a clickable 40-size close box), an optional subtitle, a key text field
 * with a trailing action slot, a divider and a button area. isChangeMode chooses between two
 * variants of title, text, field colors, padding and action. showGetKeyButton chooses between
 * stacking the buttons in a column and placing them in one row. Every layout node is opened with
 * startReusableNode and then createNode or useNode, and closed with endNode in reverse nesting
 * order. Each conditional branch sits in its own replace group so the composer can match slots
 * when a flag flips between recompositions.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.sybeto.vpn.R;

/**
 * Holds every value the dialog body reads, captured once at construction; invoke reads them again
 * on each composition.
 */
public final class ChangeKeyDialogContent implements SuspendFunction2 {
    /**
     * Selects the title, whether the subtitle and get-key button appear, whether the field is
     * enabled, the field colors and top padding, and which handler the action button runs.
     */
    public final boolean isChangeMode;
    /**
     * Shown as the subtitle outside change mode, and given to the extra field slot lambda in
     * change mode.
     */
    public final String keyText;
    public final String label;
    public final ValueFunction onKeyChange;
    public final boolean showGetKeyButton;
    /**
     * Used as the click handler of the close box in the header row.
     */
    public final ActionCallback onKeyTextChange;
    /**
     * Read outside change mode to pick the field accent color, and handed to the remembered focus
     * callback built at the field.
     */
    public final MutableState isKeyVisible;
    /**
     * onFocusGained, onFocusLost, onDeleteAction and isDeleteEnabled all go to
     * ChangeKeyActionContent for the field's trailing slot; onDeleteAction is also the action
     * button handler in change mode.
     */
    public final ActionCallback onFocusGained;
    public final ActionCallback onFocusLost;
    public final ActionCallback onDeleteAction;
    public final MutableState isDeleteEnabled;
    public final ActionCallback getKeyAction;
    /**
     * Passed to the action button together with its negation.
     */
    public final boolean isActive;
    public final ActionCallback activateAction;

    public ChangeKeyDialogContent(final boolean isChangeMode, final String keyText, final String label, final ValueFunction onKeyChange, final boolean showGetKeyButton, final ActionCallback onKeyTextChange, final MutableState isKeyVisible, final ActionCallback onFocusGained, final ActionCallback onFocusLost, final ActionCallback onDeleteAction, final MutableState isDeleteEnabled, final ActionCallback getKeyAction, final boolean isActive, final ActionCallback activateAction) {
        this.isChangeMode = isChangeMode;
        this.keyText = keyText;
        this.label = label;
        this.onKeyChange = onKeyChange;
        this.showGetKeyButton = showGetKeyButton;
        this.onKeyTextChange = onKeyTextChange;
        this.isKeyVisible = isKeyVisible;
        this.onFocusGained = onFocusGained;
        this.onFocusLost = onFocusLost;
        this.onDeleteAction = onDeleteAction;
        this.isDeleteEnabled = isDeleteEnabled;
        this.getKeyAction = getKeyAction;
        this.isActive = isActive;
        this.activateAction = activateAction;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        final int changed = (Integer) changedArg;
        final Integer deleteIcon = R.drawable.ic_delete;
        // The low two bits of changed decide whether the body may be skipped: for changed = 2, (2
        // & 3) != 2 is false and the composer may skip to the group end; for changed = 0 or 1 the
        // first argument is true and the body runs.
        if (composer.shouldExecute((changed & 0x3) != 0x2, changed & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing is bracketed only when a trace is in progress; the matching
                // traceEventEnd is at the end of the body.
                ComposerKt.traceEventStart(840725568, changed, -1, "com.sybeto.vpn.ui.dialog.DialogChangeKey.<anonymous>.<anonymous> (DialogChangeKey.kt:122)");
            }
            final HorizontalAlignment columnAlignment = Alignments.centerHorizontally;
            final ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            final Modifier2 columnModifier = androidx.compose.foundation.layout.c.c(modifier, 1.0f);
            final ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, columnAlignment, composer, 48);
            // The key hash is read before the node starts so it can be stored on the node below,
            // but only when the node is new or the remembered hash differs.
            final int columnHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            final CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            final Modifier2 columnMaterialized = EntryPoint.materialize(composer, columnModifier);
            ComposeUiNodesHolder.companion.getClass();
            final ComposeNodeFactory nodeFactory = ComposeUiNodes.constructor;
            // Emitting a node needs an applier; this check runs before each node start in this
            // method.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Starts the outer column node; on first composition a node is created from
            // nodeFactory, later compositions reuse the existing one. The final endNode closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            final Composer columnNode = Updater.constructor_impl(composer);
            final ComposeSetter setMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2(columnNode, columnPolicy, setMeasurePolicy);
            final ComposeSetter setLocalMap = ComposeUiNodes.setCompositionLocalMap;
            Updater.set_impl_2(columnNode, columnLocals, setLocalMap);
            final ComposeSetter setKeyHash = ComposeUiNodes.setCompositeKeyHash;
            // Writing the hash only when inserting or changed avoids resetting an unchanged value
            // on every recomposition.
            if (columnNode.getInserting() || !ViewUtils.equalsNullSafe(columnNode.rememberedValue(), columnHash)) {
                CollectionUtils.setCompositeKeyHash(columnHash, columnNode, columnHash, setKeyHash);
            }
            final ComposeSetter setModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2(columnNode, columnMaterialized, setModifier);
            final VerticalAlignment headerAlignment = Alignments.centerVertically;
            // Spacing values shared by the paddings and sizes below: 24 for the large gaps and the
            // icon, 16 for the medium gaps.
            final float spacingLarge = 24;
            final float spacingMedium = 16;
            final Modifier2 headerModifier = androidx.compose.foundation.layout.a.m(modifier, spacingLarge, spacingLarge, spacingMedium, 0.0f, 8);
            final Alignments rowArrangement = Arrangements.start;
            final MeasurePolicyHolder headerPolicy = MeasurePolicyFactory.create(rowArrangement, headerAlignment, composer, 48);
            final int headerHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            final CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            final Modifier2 headerMaterialized = EntryPoint.materialize(composer, headerModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            final Composer headerNode = CollectionUtils.applyPolicyAndLocals(composer, headerPolicy, setMeasurePolicy, headerLocals, setLocalMap);
            if (headerNode.getInserting() || !ViewUtils.equalsNullSafe(headerNode.rememberedValue(), headerHash)) {
                CollectionUtils.setCompositeKeyHash(headerHash, headerNode, headerHash, setKeyHash);
            }
            Updater.set_impl_2(headerNode, headerMaterialized, setModifier);
            final boolean isChangeMode = this.isChangeMode;
            // The title string is chosen by isChangeMode: the change-key title in change mode, the
            // settings title otherwise.
            final String title = StringResources.getString(composer, isChangeMode ? R.string.di_change_key_title : R.string.di_vpn_settings_title);
            final long titleColor = ThemeAccess.colors(composer).content;
            final TextAppearance titleStyle = ThemeAccess.typography(composer).title;
            // The title gets weight 1 so it takes the row width left over, which pushes the close
            // box to the row's end.
            TextComposable.text(title, RowWeight.weight(androidx.compose.foundation.layout.c.o(modifier), 1.0f), titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064);
            final BoxAlignment closeAlignment = Alignments.center;
            // The close box is sized 40 and made clickable; a click runs onKeyTextChange.
            final Modifier2 closeModifier = ComposeExtKt.asButton(androidx.compose.foundation.layout.c.i(modifier, 40), null, false, false, this.onKeyTextChange, composer, 390, 5);
            final BoxPolicy closePolicy = BoxLayout.measurePolicy(closeAlignment, false);
            final int closeHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            final CompositionLocalMap closeLocals = composer.getCurrentCompositionLocalMap();
            final Modifier2 closeMaterialized = EntryPoint.materialize(composer, closeModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            final Composer closeNode = StringBuilderHelper.applyPolicyAndLocals(composer, closePolicy, setMeasurePolicy, closeLocals, setLocalMap);
            if (closeNode.getInserting() || !ViewUtils.equalsNullSafe(closeNode.rememberedValue(), closeHash)) {
                CollectionUtils.setCompositeKeyHash(closeHash, closeNode, closeHash, setKeyHash);
            }
            Updater.set_impl_2(closeNode, closeMaterialized, setModifier);
            // The close icon is drawn at size 24 inside the 40-size box, tinted with the theme
            // content color.
            final IconPainter closeIcon = ImageResource.load(R.drawable.ic_close, 6, composer);
            final String closeLabel = StringResources.getString(composer, R.string.close);
            final long closeTint = ThemeAccess.colors(composer).content;
            IconComposable.icon(closeIcon, closeLabel, androidx.compose.foundation.layout.c.i(modifier, spacingLarge), closeTint, composer, 384, 0);
            // The first endNode closes the close box and the second closes the header row;
            // reversing or dropping one would attach later children to the wrong parent.
            composer.endNode();
            composer.endNode();
            final String keyText = this.keyText;
            // Outside change mode keyText is shown as a subtitle in the body style with the
            // content color at alpha 0.7; in change mode the group is empty.
            if (!isChangeMode) {
                // Each branch uses a different replace group key so the slot table stays
                // consistent when isChangeMode changes.
                composer.startReplaceGroup(1487783377);
                final long subtitleColor = ColorValues.withAlpha(ThemeAccess.colors(composer).content, 0.7f);
                final TextAppearance subtitleStyle = ThemeAccess.typography(composer).body;
                TextComposable.text(keyText, androidx.compose.foundation.layout.a.m(androidx.compose.foundation.layout.c.c(modifier, 1.0f), 28, spacingMedium, spacingLarge, 0.0f, 8), subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 131064);
            }
            else {
                composer.startReplaceGroup(1481241292);
            }
            composer.endReplaceGroup();
            // The field flag is true only outside change mode.
            final boolean fieldEnabled = !isChangeMode;
            ComposableLambda rememberComposableLambda;
            if (isChangeMode) {
                composer.startReplaceGroup(1488432796);
                // In change mode a remembered lambda built from keyText fills an extra slot of the
                // field; outside it the slot is null.
                rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(1820140646, true, new ComposableContentLambda3(keyText, 0), composer, 54);
                composer.endReplaceGroup();
            }
            else {
                composer.startReplaceGroup(1488517488);
                rememberComposableLambda = null;
                composer.endReplaceGroup();
            }
            final KeyOptions keyOptions = JobKey.keyOptions;
            final MutableState isKeyVisible = this.isKeyVisible;
            FieldColors fieldColors;
            // Change mode uses FieldDefaults colors with a faded content color at alpha 0.6;
            // otherwise the accent color is used while isKeyVisible is true, else the content
            // color at alpha 0.6.
            if (isChangeMode) {
                composer.startReplaceGroup(1488821908);
                final FieldDefaults defaults = FieldDefaults.INSTANCE;
                final long fadedColor = ColorValues.withAlpha(ThemeAccess.colors(composer).content, 0.6f);
                final long contentColor = ThemeAccess.colors(composer).content;
                fieldColors = FieldDefaults.colors(0L, 0L, ThemeAccess.colors(composer).content, 0L, 0L, 0L, 0L, 0L, 0L, fadedColor, 0L, 0L, contentColor, composer, 0, 0, 2113921019);
                composer.endReplaceGroup();
            }
            else if (isChangeMode) {
                composer.startReplaceGroup(1017854817);
                composer.endReplaceGroup();
                throw new NoBranchMatchedException();
            }
            else {
                composer.startReplaceGroup(1017870849);
                long accentColor;
                if ((Boolean) isKeyVisible.getValue()) {
                    composer.startReplaceGroup(1489326557);
                    accentColor = ThemeAccess.colors(composer).accent;
                    composer.endReplaceGroup();
                }
                else {
                    composer.startReplaceGroup(1489443272);
                    accentColor = ColorValues.withAlpha(ThemeAccess.colors(composer).content, 0.6f);
                    composer.endReplaceGroup();
                }
                fieldColors = KeyFieldColors.colors(accentColor, composer);
                composer.endReplaceGroup();
            }
            // The field's top padding is 4, raised to 16 in change mode, where no subtitle sits
            // above it.
            int fieldTop = 4;
            if (isChangeMode) {
                fieldTop = 16;
            }
            final Modifier2 fieldModifier = androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifier, spacingLarge, fieldTop, spacingLarge, 0.0f, 8), 1.0f);
            // Worked example for the minimum height: font scale 1.3 gives 1.3 × 56 = 72.8; scale
            // 2.0 clamps to 1.8 and gives 100.8; scale 0.85 rises to 1.0 and gives 56.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1460196591, 6, -1, "com.sybeto.vpn.ui.component.KeyTextFieldDefaults.minHeightModifier (KeyTextFieldDefaults.kt:33)");
            }
            // Minimum field height follows the font scale, clamped to 1.0..1.8.
            final Modifier2 minHeightModifier = androidx.compose.foundation.layout.c.b(modifier, 0.0f, Ranges.coerceIn(composer.consume(CompositionLocalsKt.getLocalDensity()).getFontScale(), 1.0f, 1.8f) * 56.0f, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            final Modifier2 sizedField = fieldModifier.then(minHeightModifier);
            // The focus callback is created once and stored in the composer, so recompositions
            // reuse the same instance; it is built around isKeyVisible.
            Object focusCallback = composer.rememberedValue();
            if (focusCallback == Composer.Companion.getEmpty()) {
                focusCallback = new StateUpdateLambda(isKeyVisible, 5);
                composer.updateRememberedValue(focusCallback);
            }
            final Modifier2 focusedField = androidx.compose.ui.focus.a.c(sizedField, (ValueFunction) focusCallback);
            final ActionCallback onDeleteAction = this.onDeleteAction;
            // Trailing content of the field is a remembered lambda over the focus and delete
            // callbacks and the isDeleteEnabled state.
            final ComposableLambda trailingContent = ComposableLambdaKt.rememberComposableLambda(-2119711763, true, new ChangeKeyActionContent(this.onFocusGained, this.onFocusLost, onDeleteAction, this.isDeleteEnabled), composer, 54);
            KeyTextField.content(this.label, this.onKeyChange, focusedField, fieldEnabled, false, null, rememberComposableLambda, trailingContent, keyOptions, null, null, true, 0, 0, null, fieldColors, composer, 805306368, 12607488, 0, 4046256);
            // A box painted with the theme divider color on a rectangle shape separates the field
            // from the button area.
            BoxLayout.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifier, 0.0f, spacingLarge, 0.0f, 0.0f, 13), 1.0f), 1), ThemeAccess.colors(composer).divider, PlainShapes.rectangle), composer, 0);
            final boolean showGetKeyButton = this.showGetKeyButton;
            final ActionCallback getKeyAction = this.getKeyAction;
            final boolean isActive = this.isActive;
            final ActionCallback activateAction = this.activateAction;
            // With showGetKeyButton the buttons are stacked in a column spaced by 12; without it
            // they share one row.
            if (showGetKeyButton) {
                composer.startReplaceGroup(1493613888);
                final Modifier2 buttonsModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(modifier, 1.0f), spacingLarge, spacingMedium);
                final ColumnPolicy buttonsPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(12), Alignments.start, composer, 6);
                final int buttonsHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                final CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                final Modifier2 buttonsMaterialized = EntryPoint.materialize(composer, buttonsModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                }
                else {
                    composer.useNode();
                }
                final Composer buttonsNode = Updater.constructor_impl(composer);
                Updater.set_impl_2(buttonsNode, buttonsPolicy, setMeasurePolicy);
                Updater.set_impl_2(buttonsNode, buttonsLocals, setLocalMap);
                if (buttonsNode.getInserting() || !ViewUtils.equalsNullSafe(buttonsNode.rememberedValue(), buttonsHash)) {
                    CollectionUtils.setCompositeKeyHash(buttonsHash, buttonsNode, buttonsHash, setKeyHash);
                }
                Updater.set_impl_2(buttonsNode, buttonsMaterialized, setModifier);
                // The get-key button appears only outside change mode and runs getKeyAction.
                if (!isChangeMode) {
                    composer.startReplaceGroup(1048817405);
                    ChangeKeyDialogKt.textButton(StringResources.getString(composer, R.string.di_vpn_settings_get_key), getKeyAction, androidx.compose.foundation.layout.c.c(modifier, 1.0f), composer, 384);
                }
                else {
                    composer.startReplaceGroup(1036120580);
                }
                composer.endReplaceGroup();
                // Change mode gives the delete text, the delete icon and the danger color;
                // otherwise the activate text, no icon and the accent color.
                final String actionText = StringResources.getString(composer, isChangeMode ? R.string.di_change_key_delete : R.string.di_vpn_settings_activate);
                final Integer actionIcon = isChangeMode ? deleteIcon : null;
                long actionColor;
                if (isChangeMode) {
                    composer.startReplaceGroup(1696432035);
                    actionColor = ThemeAccess.colors(composer).danger;
                }
                else {
                    composer.startReplaceGroup(1696432901);
                    actionColor = ThemeAccess.colors(composer).accent;
                }
                composer.endReplaceGroup();
                // The button gets isActive and !isActive as its two flags; its handler is
                // onDeleteAction in change mode and activateAction otherwise.
                SwitchComposable.button(androidx.compose.foundation.layout.c.c(modifier, 1.0f), actionText, actionIcon, 0L, actionColor, 0.0f, isActive, !isActive, isChangeMode ? onDeleteAction : activateAction, composer, 6, 40);
                // endNode closes the button column before its replace group ends, keeping node and
                // group nesting matched.
                composer.endNode();
                composer.endReplaceGroup();
            }
            else {
                composer.startReplaceGroup(1495313649);
                final Modifier2 buttonsModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(modifier, 1.0f), spacingLarge, spacingMedium);
                final MeasurePolicyHolder buttonsPolicy = MeasurePolicyFactory.create(rowArrangement, Alignments.top, composer, 0);
                final int buttonsHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                final CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                final Modifier2 buttonsMaterialized = EntryPoint.materialize(composer, buttonsModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                }
                else {
                    composer.useNode();
                }
                final Composer buttonsNode = CollectionUtils.applyPolicyAndLocals(composer, buttonsPolicy, setMeasurePolicy, buttonsLocals, setLocalMap);
                if (buttonsNode.getInserting() || !ViewUtils.equalsNullSafe(buttonsNode.rememberedValue(), buttonsHash)) {
                    CollectionUtils.setCompositeKeyHash(buttonsHash, buttonsNode, buttonsHash, setKeyHash);
                }
                Updater.set_impl_2(buttonsNode, buttonsMaterialized, setModifier);
                if (!isChangeMode) {
                    composer.startReplaceGroup(-1077556539);
                    // Both row buttons take weight 1 with a 12 spacer between them, so they split
                    // the row evenly.
                    ChangeKeyDialogKt.textButton(StringResources.getString(composer, R.string.di_vpn_settings_get_key), getKeyAction, RowWeight.weight(modifier, 1.0f), composer, 0);
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.m(modifier, 12), composer, 6);
                }
                else {
                    composer.startReplaceGroup(-1091878291);
                }
                composer.endReplaceGroup();
                final String actionText = StringResources.getString(composer, isChangeMode ? R.string.di_change_key_delete : R.string.di_vpn_settings_activate);
                final Integer actionIcon = isChangeMode ? deleteIcon : null;
                long actionColor;
                if (isChangeMode) {
                    composer.startReplaceGroup(1489294010);
                    actionColor = ThemeAccess.colors(composer).danger;
                }
                else {
                    composer.startReplaceGroup(1489294876);
                    actionColor = ThemeAccess.colors(composer).accent;
                }
                composer.endReplaceGroup();
                // In change mode no get-key button precedes it, so this weight-1 action button
                // takes the whole row.
                SwitchComposable.button(RowWeight.weight(modifier, 1.0f), actionText, actionIcon, 0L, actionColor, 0.0f, isActive, !isActive, isChangeMode ? onDeleteAction : activateAction, composer, 0, 40);
                composer.endNode();
                composer.endReplaceGroup();
            }
            // Closes the outer column opened at the start of the body.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            // When the composer decides to skip, the previous output for this group is kept as is.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
