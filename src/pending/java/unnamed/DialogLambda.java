/*
 * Draws two modal dialogs with Jetpack Compose by emitting layout nodes directly through the
 * Composer, one instance per layer. An outer variant builds a root box, may make it clickable,
 * reads the theme colors and draws a rounded surface. That surface's content is a remembered
 * lambda of the paired content variant, which shares both callbacks. A content variant lays out a
 * scrollable column with a title row and close button, a message and an action control, and wires
 * onClose and onAction to them. Each group, node or trace event opened in a branch is closed later
 * in that same branch.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

// Variants 0 and 1 draw the change-key warning dialog and its card content,
// variants 2 and 3 the limited-role dialog and its card content.
public final class DialogLambda implements Lambda2 {
    /**
     * Chooses the branch of invoke: 0, 1, 2, or anything else. Variant 0 builds its content as
     * variant 1 and variant 2 builds its content as variant 3, so each outer variant hands this
     * choice to the instance it creates.
     */
    public final int variant;
    /**
     * Passed unchanged to the content variant, where it becomes the handler of the bottom action
     * control.
     */
    public final ActionCallback onAction;
    /**
     * Passed unchanged to the content variant, where asButton attaches it to the close box in the
     * title row.
     */
    public final ActionCallback onClose;

    /**
     * Takes the callbacks first and the variant last, unlike the field order; the outer variants
     * rely on this order when they construct their content instance.
     */
    public DialogLambda(ActionCallback onAction, ActionCallback onClose, int variant) {
        this.variant = variant;
        this.onAction = onAction;
        this.onClose = onClose;
    }

    /**
     * Called with the Composer as obj and the changed-flags Integer as obj2; both casts throw
     * ClassCastException on other types. Each branch emits UI as a side effect and returns
     * UnitValue.INSTANCE whether it ran or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Outer layer of the change-key warning: a root box that hosts the card surface.
            case 0:
                Composer composer2 = (Composer) obj;
                int flags = ((Integer) obj2).intValue();
                // With flags = 2 the low bits (2 & 3) equal 2, so the first argument is false and
                // the composer may skip the body. With flags = 3 they give 3 and the body counts
                // as changed. When skipped, the else branch jumps over the whole group.
                if (composer2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Trace start and end are gated on the same check, so an event started here is
                    // ended at the close of this branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-593321083, flags, -1, "com.sybeto.vpn.ui.dialog.DialogChangeKeyWarning.<anonymous> (DialogChangeKeyWarning.kt:44)");
                    }
                    // Wraps the conditional modifier setup so the composer can swap its contents
                    // when the skipsClickBlocker result differs between compositions; each branch
                    // opens its own inner group with a distinct key.
                    composer2.startReplaceGroup(1049093619);
                    UiModifier rootModifier = androidx.compose.foundation.layout.c.c;
                    // When this returns true the root keeps its plain modifier; otherwise the root
                    // becomes clickable.
                    if (UiEnvironment.skipsClickBlocker()) {
                        composer2.startReplaceGroup(735434964);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(735222211);
                        // The callback is created only when the slot is empty, on first
                        // composition, and is read back afterwards, so asButton receives the same
                        // instance on recomposition instead of a new allocation.
                        Object objRememberedValue = composer2.rememberedValue();
                        if (objRememberedValue == Composer.Companion.getEmpty()) {
                            objRememberedValue = new ActionLambda(29);
                            composer2.updateRememberedValue(objRememberedValue);
                        }
                        rootModifier = ComposeExtKt.asButton(rootModifier, null, false, false, (ActionCallback) objRememberedValue, composer2, 24624, 6);
                        composer2.endReplaceGroup();
                    }
                    composer2.endReplaceGroup();
                    // Measure policy of the root node, placing children from the top-start corner;
                    // it is set on the node below through the Updater.
                    LayoutPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.TopStart, false);
                    // Long.hashCode folds the 64-bit composite key into an int by XOR-ing its high
                    // and low halves; the node stores this int as its key hash.
                    int currentCompositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    // Produces the modifier that is attached to the node through setModifier
                    // further down.
                    UiModifier materializedModifier = ModifierChain.materialize(composer2, rootModifier);
                    ComposeUiNodesHolder.companion.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeUiNodes.constructor;
                    // invalidApplier is reached only when the composer has no applier, which the
                    // node emission below needs.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // On first composition createNode builds a new node from the factory; on
                    // recomposition useNode reuses the existing node at this position. The
                    // matching endNode comes after the surface.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(composeNodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    // The setters run in this order: measure policy, composition locals, key hash,
                    // then modifier, each applied to the current node.
                    Composer nodeComposer = Updater.constructor_impl(composer2);
                    Updater.set_impl_2(nodeComposer, boxPolicy, ComposeUiNodes.setMeasurePolicy);
                    Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, ComposeUiNodes.setCompositionLocals);
                    ComposeSetter composeSetter = ComposeUiNodes.setCompositeKeyHash;
                    // The key hash is written only when the node is new or the remembered value
                    // differs; for example, a stored 42 against a current 42 skips the write.
                    if (nodeComposer.getInserting() || !ViewUtils.equalsNullSafe(nodeComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode, nodeComposer, currentCompositeKeyHashCode, composeSetter);
                    }
                    Updater.set_impl_2(nodeComposer, materializedModifier, ComposeUiNodes.setModifier);
                    // Rounded corners of 16 for the card surface.
                    RoundedShape shape = DpValues.rounded(16);
                    // A separate trace event wraps only the read of the theme colors from the
                    // composition local.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors themeColors = (ThemeColors) composer2.consume(ThemeLocals.localColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The card background is the theme's surface color, held as a long.
                    long j = themeColors.surface;
                    composer2.startReplaceGroup(-1596175375);
                    // The card gets inset padding from InsetModifiers and is placed with
                    // Alignments.Center inside the root box. Like the root, it becomes clickable
                    // unless skipsClickBlocker returns true.
                    UiModifier widthModifier = androidx.compose.foundation.layout.c.c(InsetModifiers.insetPadding(ModifierCompanion.INSTANCE), 1.0f);
                    UiModifier cardModifier = androidx.compose.foundation.layout.b.a.a(widthModifier, Alignments.Center);
                    if (UiEnvironment.skipsClickBlocker()) {
                        composer2.startReplaceGroup(1028248319);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(1028016098);
                        // This read uses a different slot than the root callback because it sits
                        // in its own group, so the root and the card each keep their own cached
                        // instance.
                        Object cardRememberedValue = composer2.rememberedValue();
                        if (cardRememberedValue == Composer.Companion.getEmpty()) {
                            cardRememberedValue = new ActionLambda(29);
                            composer2.updateRememberedValue(cardRememberedValue);
                        }
                        cardModifier = ComposeExtKt.asButton(cardModifier, null, false, false, (ActionCallback) cardRememberedValue, composer2, 24624, 6);
                        composer2.endReplaceGroup();
                    }
                    composer2.endReplaceGroup();
                    // Draws the card as a surface with the rounded shape and surface color. Its
                    // content is a remembered composable lambda wrapping a new variant 1 instance
                    // with the same callbacks, which is how the card content gets composed.
                    SurfaceComposable.render(cardModifier, shape, j, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(1559335492, true, new DialogLambda(this.onAction, this.onClose, 1), composer2, 54), composer2, 12582912, 120);
                    // Closes the root box node opened above.
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when the composer skips; no node or trace event is emitted.
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Card content of the change-key warning: a scrollable column holding a title row, the
            // message, a box in the divider color and the action control.
            case 1:
                Composer composer3 = (Composer) obj;
                int flags2 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1559335492, flags2, -1, "com.sybeto.vpn.ui.dialog.DialogChangeKeyWarning.<anonymous>.<anonymous>.<anonymous> (DialogChangeKeyWarning.kt:77)");
                    }
                    HorizontalAlignment horizontalAlignment = Alignments.CenterHorizontally;
                    // The column scrolls vertically with a scroll state remembered by the
                    // composer, so the scroll position survives recomposition.
                    final UiModifier modifier = ModifierUtils.verticalScroll(androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1.0f), ModifierUtils.rememberScrollState(composer3));
                    // Copied into final locals before the nested node code uses them.
                    final ActionCallback actionCallback = this.onAction;
                    final ActionCallback actionCallback2 = this.onClose;
                    // Children are stacked from the top and centered horizontally.
                    ColumnPolicy columnPolicy = RowColumnMeasure.columnMeasurePolicy(ArrangementObject.Top, horizontalAlignment, composer3, 48);
                    int currentCompositeKeyHashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer3.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier2 = ModifierChain.materialize(composer3, modifier);
                    ComposeUiNodesHolder.companion.getClass();
                    ComposeNodeFactory composeNodeFactory2 = ComposeUiNodes.constructor;
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(composeNodeFactory2);
                    } else {
                        composer3.useNode();
                    }
                    Composer nodeComposer2 = Updater.constructor_impl(composer3);
                    ComposeSetter composeSetter2 = ComposeUiNodes.setMeasurePolicy;
                    Updater.set_impl_2(nodeComposer2, columnPolicy, composeSetter2);
                    ComposeSetter composeSetter3 = ComposeUiNodes.setCompositionLocals;
                    Updater.set_impl_2(nodeComposer2, currentCompositionLocalMap2, composeSetter3);
                    ComposeSetter composeSetter4 = ComposeUiNodes.setCompositeKeyHash;
                    if (nodeComposer2.getInserting() || !ViewUtils.equalsNullSafe(nodeComposer2.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode2))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode2, nodeComposer2, currentCompositeKeyHashCode2, composeSetter4);
                    }
                    ComposeSetter composeSetter5 = ComposeUiNodes.setModifier;
                    Updater.set_impl_2(nodeComposer2, materializedModifier2, composeSetter5);
                    VerticalArrangement verticalArrangement = Alignments.CenterVertically;
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    float f = 16;
                    float f2 = 24;
                    // Padding of the title row, built from f2 (24), f (16), f (16) and 0.0f, with
                    // 8 as the last argument.
                    UiModifier headerPadding = androidx.compose.foundation.layout.a.m(modifierCompanion, f2, f, f, 0.0f, 8);
                    // The row starts its children at the start edge and centers them vertically.
                    MeasurePolicyHolder rowPolicy = ArrangementFactory.rowMeasurePolicy(ArrangementObject.Start, verticalArrangement, composer3, 48);
                    int currentCompositeKeyHashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer3.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier3 = ModifierChain.materialize(composer3, headerPadding);
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(composeNodeFactory2);
                    } else {
                        composer3.useNode();
                    }
                    // LogHelper.initNode receives the row's measure policy and locals with their
                    // setters and returns the composer used to finish the node: key hash and
                    // modifier below.
                    Composer rowComposer = LogHelper.initNode(composer3, rowPolicy, composeSetter2, currentCompositionLocalMap3, composeSetter3);
                    if (rowComposer.getInserting() || !ViewUtils.equalsNullSafe(rowComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode3))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode3, rowComposer, currentCompositeKeyHashCode3, composeSetter4);
                    }
                    Updater.set_impl_2(rowComposer, materializedModifier3, composeSetter5);
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    // LayoutWeightElement(1.0f, true) gives the title the row width left over
                    // after the close button, which keeps the button at the row's end.
                    TextComposable.text(StringResources.load(composer3, R.string.di_change_key_warning_title), androidx.compose.foundation.layout.c.o(modifierCompanion).then(new LayoutWeightElement(1.0f, true)), ThemeAccess.colors(composer3).content, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer3).title, composer3, 0, 0, 131064);
                    // Clicking this box invokes onClose. It is a separate node with a centered box
                    // policy that holds only the close icon.
                    UiModifier closeButtonModifier = ComposeExtKt.asButton(androidx.compose.foundation.layout.c.i(modifierCompanion, 40), null, false, false, actionCallback2, composer3, 390, 5);
                    LayoutPolicy closeBoxPolicy = BoxLayout.measurePolicy(Alignments.Center, false);
                    int currentCompositeKeyHashCode4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap4 = composer3.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier4 = ModifierChain.materialize(composer3, closeButtonModifier);
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(composeNodeFactory2);
                    } else {
                        composer3.useNode();
                    }
                    Composer closeComposer = StringBuilderHelper.initNode(composer3, closeBoxPolicy, composeSetter2, currentCompositionLocalMap4, composeSetter3);
                    if (closeComposer.getInserting() || !ViewUtils.equalsNullSafe(closeComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode4))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode4, closeComposer, currentCompositeKeyHashCode4, composeSetter4);
                    }
                    Updater.set_impl_2(closeComposer, materializedModifier4, composeSetter5);
                    // The icon uses ic_close, the close string and the theme content color; its
                    // size comes from f2 (24).
                    IconComposable.icon(MainContentKt.loadIcon(R.drawable.ic_close, 6, composer3), StringResources.load(composer3, R.string.close), androidx.compose.foundation.layout.c.i(modifierCompanion, f2), ThemeAccess.colors(composer3).content, composer3, 384, 0);
                    // The first endNode closes the close box and the second closes the title row,
                    // the reverse of their opening order; the column stays open for the message
                    // and the action.
                    composer3.endNode();
                    composer3.endNode();
                    // The message sits below the title row in the body typography; its padding is
                    // built from f2 (24) twice, with zeros in between.
                    TextComposable.text(StringResources.load(composer3, R.string.di_change_key_warning_message), androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(modifierCompanion, f2, 0.0f, f2, 0.0f, 10), 3), ThemeAccess.colors(composer3).content, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer3).body, composer3, 48, 0, 131064);
                    // A box painted with the theme's divider color and Colors.rectangle,
                    // separating the message from the action control.
                    BoxLayout.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifierCompanion, 0.0f, f2, 0.0f, 0.0f, 13), 1.0f), 1.0f), ThemeAccess.colors(composer3).divider, Colors.rectangle), composer3, 0);
                    // The action control shows the action string with the ic_done_small icon in
                    // the accent color and calls onAction when used.
                    SwitchComposable.render(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.i(modifierCompanion, f), 1.0f), StringResources.load(composer3, R.string.di_change_key_warning_action), R.drawable.ic_done_small, ThemeAccess.colors(composer3).accent, 0L, 0.0f, false, false, actionCallback, composer3, 6, 240);
                    // Closes the column node opened at the start of this branch.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Outer layer of the limited-role dialog. It is built like variant 0, but with its own
            // group keys and with variant 3 as content.
            case 2:
                Composer composer4 = (Composer) obj;
                int flags3 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute((flags3 & 3) != 2, flags3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1099306412, flags3, -1, "com.sybeto.vpn.ui.dialog.DialogLimitedRole.<anonymous> (DialogLimitedRole.kt:41)");
                    }
                    composer4.startReplaceGroup(-128488953);
                    UiModifier rootModifier2 = androidx.compose.foundation.layout.c.c;
                    // Unlike variant 0, each branch here only opens its inner group. The single
                    // endReplaceGroup after the if-else closes it, which keeps the groups balanced
                    // on both paths.
                    if (UiEnvironment.skipsClickBlocker()) {
                        composer4.startReplaceGroup(-342108235);
                    } else {
                        composer4.startReplaceGroup(-342109733);
                        Object objRememberedValue2 = composer4.rememberedValue();
                        if (objRememberedValue2 == Composer.Companion.getEmpty()) {
                            objRememberedValue2 = new ActionLambda(29);
                            composer4.updateRememberedValue(objRememberedValue2);
                        }
                        rootModifier2 = ComposeExtKt.asButton(rootModifier2, null, false, false, (ActionCallback) objRememberedValue2, composer4, 24624, 6);
                    }
                    composer4.endReplaceGroup();
                    composer4.endReplaceGroup();
                    LayoutPolicy boxPolicy2 = BoxLayout.measurePolicy(Alignments.TopStart, false);
                    int currentCompositeKeyHashCode5 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer4, 0));
                    CompositionLocalMap currentCompositionLocalMap5 = composer4.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier5 = ModifierChain.materialize(composer4, rootModifier2);
                    ComposeUiNodesHolder.companion.getClass();
                    ComposeNodeFactory composeNodeFactory3 = ComposeUiNodes.constructor;
                    if (composer4.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory3);
                    } else {
                        composer4.useNode();
                    }
                    Composer nodeComposer3 = Updater.constructor_impl(composer4);
                    Updater.set_impl_2(nodeComposer3, boxPolicy2, ComposeUiNodes.setMeasurePolicy);
                    Updater.set_impl_2(nodeComposer3, currentCompositionLocalMap5, ComposeUiNodes.setCompositionLocals);
                    ComposeSetter composeSetter6 = ComposeUiNodes.setCompositeKeyHash;
                    if (nodeComposer3.getInserting() || !ViewUtils.equalsNullSafe(nodeComposer3.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode5))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode5, nodeComposer3, currentCompositeKeyHashCode5, composeSetter6);
                    }
                    Updater.set_impl_2(nodeComposer3, materializedModifier5, ComposeUiNodes.setModifier);
                    RoundedShape shape2 = DpValues.rounded(16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors themeColors2 = (ThemeColors) composer4.consume(ThemeLocals.localColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long j2 = themeColors2.surface;
                    composer4.startReplaceGroup(-1851937847);
                    UiModifier widthModifier2 = androidx.compose.foundation.layout.c.c(InsetModifiers.insetPadding(ModifierCompanion.INSTANCE), 1.0f);
                    UiModifier cardModifier2 = androidx.compose.foundation.layout.b.a.a(widthModifier2, Alignments.Center);
                    if (UiEnvironment.skipsClickBlocker()) {
                        composer4.startReplaceGroup(-1373789662);
                    } else {
                        composer4.startReplaceGroup(-1373791160);
                        Object cardRememberedValue2 = composer4.rememberedValue();
                        if (cardRememberedValue2 == Composer.Companion.getEmpty()) {
                            cardRememberedValue2 = new ActionLambda(29);
                            composer4.updateRememberedValue(cardRememberedValue2);
                        }
                        cardModifier2 = ComposeExtKt.asButton(cardModifier2, null, false, false, (ActionCallback) cardRememberedValue2, composer4, 24624, 6);
                    }
                    composer4.endReplaceGroup();
                    composer4.endReplaceGroup();
                    // The card content is a new variant 3 instance with the same callbacks.
                    SurfaceComposable.render(cardModifier2, shape2, j2, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-1684366869, true, new DialogLambda(this.onAction, this.onClose, 3), composer4, 54), composer4, 12582912, 120);
                    composer4.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Any variant other than 0, 1 or 2 lands here and draws the limited-role card content.
            default:
                Composer composer5 = (Composer) obj;
                int flags4 = ((Integer) obj2).intValue();
                if (composer5.shouldExecute((flags4 & 3) != 2, flags4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1684366869, flags4, -1, "com.sybeto.vpn.ui.dialog.DialogLimitedRole.<anonymous>.<anonymous>.<anonymous> (DialogLimitedRole.kt:61)");
                    }
                    HorizontalAlignment horizontalAlignment2 = Alignments.CenterHorizontally;
                    final UiModifier modifier2 = ModifierUtils.verticalScroll(androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1.0f), ModifierUtils.rememberScrollState(composer5));
                    final ActionCallback actionCallback3 = this.onAction;
                    final ActionCallback actionCallback4 = this.onClose;
                    ColumnPolicy columnPolicy2 = RowColumnMeasure.columnMeasurePolicy(ArrangementObject.Top, horizontalAlignment2, composer5, 48);
                    int currentCompositeKeyHashCode6 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer5, 0));
                    CompositionLocalMap currentCompositionLocalMap6 = composer5.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier6 = ModifierChain.materialize(composer5, modifier2);
                    ComposeUiNodesHolder.companion.getClass();
                    ComposeNodeFactory composeNodeFactory4 = ComposeUiNodes.constructor;
                    if (composer5.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer5.startReusableNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(composeNodeFactory4);
                    } else {
                        composer5.useNode();
                    }
                    Composer nodeComposer4 = Updater.constructor_impl(composer5);
                    ComposeSetter composeSetter7 = ComposeUiNodes.setMeasurePolicy;
                    Updater.set_impl_2(nodeComposer4, columnPolicy2, composeSetter7);
                    ComposeSetter composeSetter8 = ComposeUiNodes.setCompositionLocals;
                    Updater.set_impl_2(nodeComposer4, currentCompositionLocalMap6, composeSetter8);
                    ComposeSetter composeSetter9 = ComposeUiNodes.setCompositeKeyHash;
                    if (nodeComposer4.getInserting() || !ViewUtils.equalsNullSafe(nodeComposer4.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode6))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode6, nodeComposer4, currentCompositeKeyHashCode6, composeSetter9);
                    }
                    ComposeSetter composeSetter10 = ComposeUiNodes.setModifier;
                    Updater.set_impl_2(nodeComposer4, materializedModifier6, composeSetter10);
                    VerticalArrangement verticalArrangement2 = Alignments.CenterVertically;
                    ModifierCompanion modifierCompanion2 = ModifierCompanion.INSTANCE;
                    float f3 = 16;
                    float f4 = 24;
                    UiModifier headerPadding2 = androidx.compose.foundation.layout.a.m(modifierCompanion2, f4, f3, f3, 0.0f, 8);
                    MeasurePolicyHolder rowPolicy2 = ArrangementFactory.rowMeasurePolicy(ArrangementObject.Start, verticalArrangement2, composer5, 48);
                    int currentCompositeKeyHashCode7 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer5, 0));
                    CompositionLocalMap currentCompositionLocalMap7 = composer5.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier7 = ModifierChain.materialize(composer5, headerPadding2);
                    if (composer5.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer5.startReusableNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(composeNodeFactory4);
                    } else {
                        composer5.useNode();
                    }
                    Composer rowComposer2 = LogHelper.initNode(composer5, rowPolicy2, composeSetter7, currentCompositionLocalMap7, composeSetter8);
                    if (rowComposer2.getInserting() || !ViewUtils.equalsNullSafe(rowComposer2.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode7))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode7, rowComposer2, currentCompositeKeyHashCode7, composeSetter9);
                    }
                    Updater.set_impl_2(rowComposer2, materializedModifier7, composeSetter10);
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    // The title takes the remaining row width through LayoutWeightElement, as in
                    // variant 1.
                    TextComposable.text(StringResources.load(composer5, R.string.di_limited_role_title), androidx.compose.foundation.layout.c.o(modifierCompanion2).then(new LayoutWeightElement(1.0f, true)), ThemeAccess.colors(composer5).content, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer5).title, composer5, 0, 0, 131064);
                    UiModifier closeButtonModifier2 = ComposeExtKt.asButton(androidx.compose.foundation.layout.c.i(modifierCompanion2, 40), null, false, false, actionCallback4, composer5, 390, 5);
                    LayoutPolicy closeBoxPolicy2 = BoxLayout.measurePolicy(Alignments.Center, false);
                    int currentCompositeKeyHashCode8 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer5, 0));
                    CompositionLocalMap currentCompositionLocalMap8 = composer5.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier8 = ModifierChain.materialize(composer5, closeButtonModifier2);
                    if (composer5.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer5.startReusableNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(composeNodeFactory4);
                    } else {
                        composer5.useNode();
                    }
                    Composer closeComposer2 = StringBuilderHelper.initNode(composer5, closeBoxPolicy2, composeSetter7, currentCompositionLocalMap8, composeSetter8);
                    if (closeComposer2.getInserting() || !ViewUtils.equalsNullSafe(closeComposer2.rememberedValue(), Integer.valueOf(currentCompositeKeyHashCode8))) {
                        LogHelper.setCompositeKeyHash(currentCompositeKeyHashCode8, closeComposer2, currentCompositeKeyHashCode8, composeSetter9);
                    }
                    Updater.set_impl_2(closeComposer2, materializedModifier8, composeSetter10);
                    IconComposable.icon(MainContentKt.loadIcon(R.drawable.ic_close, 6, composer5), StringResources.load(composer5, R.string.close), androidx.compose.foundation.layout.c.i(modifierCompanion2, f4), ThemeAccess.colors(composer5).content, composer5, 384, 0);
                    composer5.endNode();
                    composer5.endNode();
                    // Unlike variant 1, the message padding puts 12 between the two 24s, and no
                    // divider box follows the message.
                    TextComposable.text(StringResources.load(composer5, R.string.di_limited_role_message), androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(modifierCompanion2, f4, 12, f4, 0.0f, 8), 3), ThemeAccess.colors(composer5).content, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer5).body, composer5, 0, 0, 131064);
                    // The action control shows the di_frozen_key_go string and calls onAction. It
                    // passes a null icon and 0L color where variant 1 passes an icon and the
                    // accent color.
                    SwitchComposable.render(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.l(modifierCompanion2, f3, f4, f3, f3), 1.0f), StringResources.load(composer5, R.string.di_frozen_key_go), null, 0L, 0L, 0.0f, false, false, actionCallback3, composer5, 0, 252);
                    // Closes the column; the title row and the close box were already closed
                    // before the message.
                    composer5.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
