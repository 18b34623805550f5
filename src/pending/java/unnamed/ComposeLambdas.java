/*
 * Renders several unrelated pieces of Compose UI through one two-argument lambda type. invoke
 * receives a Composer and an Integer of change flags, and the variant fixed at construction
 * decides which body runs. Bodies that lay out a column or box follow the same runtime steps: ask
 * whether they may skip, open an optional trace section, create or reuse a layout node, apply
 * measure policy, locals, key hash and modifier, emit children, then close the node and the trace
 * section in reverse order. Cases 1, 3 and 6 each nest another instance of this class under the
 * key its child body traces with, so 1 hosts 2, 3 hosts 4 and 6 hosts 7. The one ActionCallback is
 * the only state the variants share: it is handed down to nested instances and ends up on a click
 * target, button or clickable icon.
 */
package unnamed;

import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.c;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

/**
 * Composable content shared by several dialogs and screens; {@code variant} selects which body runs.
 */
public final class ComposeLambdas implements ContentLambda {
    /**
     * Selects the body in invoke. Values 0 through 7 pick a case, and any other value, negatives
     * included, falls to the default body.
     */
    public final int variant;
    /**
     * Callback attached to the click target, button or icon of whichever body runs. Nested
     * instances built in cases 1, 3 and 6 receive this same reference rather than a new one.
     */
    public final ActionCallback onClick;

    /**
     * Neither argument is checked. An unknown variant is not rejected here; invoke routes it to
     * the default body.
     */
    public ComposeLambdas(ActionCallback actionCallback, int i) {
        this.variant = i;
        this.onClick = actionCallback;
    }

    /**
     * The Compose runtime calls this with the Composer first and the change flags second. Each
     * case casts in that order, so other argument types fail with ClassCastException, and a null
     * flags value fails when it is unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read before the switch, but only cases 1 and 3 use it, each passing its surface modifier
        // and the center alignment to its a method.
        androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
        // Held in a final local so the same reference can go into nested ComposeLambdas instances
        // and into asButton calls.
        final ActionCallback actionCallback = this.onClick;
        BaseModifier companion = BaseModifier.INSTANCE;
        // Every branch returns this value, whether it skipped or emitted content.
        UnitResult unit = UnitResult.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The first argument is true unless the two low flag bits equal 2, and the second
                // is the lowest bit. Flags 2 give (false, 0) and flags 7 give (true, 1). When
                // shouldExecute refuses, skipToGroupEnd leaves this group's earlier output in
                // place.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing runs only while a trace is active. Each traceEventStart must be
                    // matched by the traceEventEnd at the end of the branch, so both checks have
                    // to stay or go together.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1378868428, intValue, -1, "com.sybeto.vpn.ui.dialog.DialogAppRatingThankYou.<anonymous> (DialogAppRatingThankYou.kt:39)");
                    }
                    float f = 24;
                    UiModifier cardModifier = c.o(c.c(a.m(companion, 36, f, 36, 0.0f, 8), 1.0f));
                    long cardBackground = ThemeAccess.colors(composer).cardBackground;
                    // The same 12 serves as the card's corner radius and as an argument to a.j, so
                    // changing it affects both.
                    float f2 = 12;
                    // onClick is attached through asButton to the modifier the whole column uses,
                    // so the title and message share a single click target.
                    UiModifier contentModifier = a.j(ComposeExtKt.asButton(androidx.compose.foundation.a.b(cardModifier, cardBackground, DpValues.cornerRadius(f2)), null, false, false, actionCallback, composer, 48, 6), 16, f2);
                    // Column measure policy with top arrangement and start alignment. It is pushed
                    // to the node below through SetMeasurePolicy.
                    ColumnPolicy measure = LayoutPolicies.measure(Arrangements.top, AlignmentObject.startAlignment, composer, 0);
                    // Long.hashCode XORs the high and low 32-bit halves, so a key of
                    // 0x0000000100000002 folds to 3. This int is what the node stores and compares
                    // on recomposition.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    // The modifier is materialized against this composer before it is set on the
                    // node, so composed modifier elements are resolved first.
                    UiModifier materialized = ModifierMaterializer.materialize(composer, contentModifier);
                    ComposeNodeFactory constructor = ComposeUiNodes.Constructor;
                    // A node can only be emitted while an applier is present. Otherwise
                    // invalidApplier is called before startReusableNode.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the node group. The endNode after the children must close it, or the
                    // composer's groups become unbalanced.
                    composer.startReusableNode();
                    // On first insertion a new node is built from the shared factory. On
                    // recomposition the node already at this position is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The set calls below apply the measure policy, composition locals and
                    // modifier to the node in that order, with the key hash in between.
                    Composer composer2 = Updater.constructor_impl(composer);
                    Updater.set_impl_2(composer2, measure, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(composer2, currentCompositionLocalMap, ComposeUiNodes.SetDensity);
                    NodeSetter setKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                    // The key hash is written only on insertion or when the remembered hash
                    // differs, so an unchanged hash causes no node update.
                    if (composer2.getInserting() || !Equality.areEqual(composer2.rememberedValue(), hashCode)) {
                        StringBuilderHelper.updateCompositeKeyHash(hashCode, composer2, hashCode, setKeyHash);
                    }
                    Updater.set_impl_2(composer2, materialized, ComposeUiNodes.SetModifier);
                    // Both strings are read from resources on every composition of this branch.
                    // Both texts use the card text color that goes with the card background chosen
                    // above.
                    String title = InspectPreviewActivationScreenKt.getString(composer, R.string.di_app_rating_thank_you_title);
                    long titleColor = ThemeAccess.colors(composer).cardText;
                    AppTextStyle titleStyle = ThemeAccess.typography(composer).title;
                    // Title and message pass the same TextAlignment value and trailing flag
                    // arguments. Only the text, modifier, color source and style differ.
                    TextLabel.render(title, c.c(companion, 1.0f), titleColor, 0L, null, null, 0L, null, new TextAlignment(5), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 130040);
                    String message = InspectPreviewActivationScreenKt.getString(composer, R.string.di_app_rating_thank_you_message);
                    long messageColor = ThemeAccess.colors(composer).cardText;
                    AppTextStyle messageStyle = ThemeAccess.typography(composer).body;
                    TextLabel.render(message, a.m(c.c(companion, 1.0f), 0.0f, 4, 0.0f, 0.0f, 13), messageColor, 0L, null, null, 0L, null, new TextAlignment(5), 0L, 0, false, 0, 0, null, messageStyle, composer, 48, 0, 130040);
                    // Closes the column node opened above, which ends its children.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 1:
                Composer composer3 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (!composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(814678554, intValue2, -1, "com.sybeto.vpn.ui.dialog.DialogFrozenKey.<anonymous> (DialogFrozenKey.kt:35)");
                    }
                    // An outer replace group wraps the TV check, and each branch opens an inner
                    // group with its own key, so switching branches replaces content instead of
                    // mismatching slots. The two endReplaceGroup calls after the branch close the
                    // inner group and then the outer one.
                    composer3.startReplaceGroup(1222046453);
                    UiModifier modifier = c.c;
                    // On a television the outer box gets no click behaviour. On other devices it
                    // gets one.
                    if (!DeviceChecks.isTelevision()) {
                        composer3.startReplaceGroup(1680048009);
                        // The callback is created only when the slot is empty, on the first
                        // composition. It is then stored, so later recompositions hand the same
                        // instance to asButton.
                        Object rememberedValue2 = composer3.rememberedValue();
                        if (rememberedValue2 == Composer.Companion_2.getEmpty()) {
                            // This ActionLambdas instance, not onClick, is the outer box's click
                            // target. In this body, onClick only reaches the nested case 2
                            // content.
                            rememberedValue2 = new ActionLambdas(29);
                            composer3.updateRememberedValue(rememberedValue2);
                        }
                        modifier = ComposeExtKt.asButton(modifier, null, false, false, (ActionCallback) rememberedValue2, composer3, 24624, 6);
                    } else {
                        composer3.startReplaceGroup(1680049507);
                    }
                    composer3.endReplaceGroup();
                    composer3.endReplaceGroup();
                    // Box policy for the outer container. Its single child is the surface rendered
                    // below.
                    BoxPolicy boxMeasure = BoxUtils.boxMeasure(AlignmentObject.topStartAlignment, false);
                    int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer3.getCurrentCompositionLocalMap();
                    UiModifier materialized2 = ModifierMaterializer.materialize(composer3, modifier);
                    ComposeNodeFactory constructor2 = ComposeUiNodes.Constructor;
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(constructor2);
                    } else {
                        composer3.useNode();
                    }
                    Composer composer4 = Updater.constructor_impl(composer3);
                    Updater.set_impl_2(composer4, boxMeasure, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(composer4, currentCompositionLocalMap2, ComposeUiNodes.SetDensity);
                    NodeSetter setKeyHash2 = ComposeUiNodes.SetCompositeKeyHash;
                    if (composer4.getInserting() || !Equality.areEqual(composer4.rememberedValue(), hashCode2)) {
                        StringBuilderHelper.updateCompositeKeyHash(hashCode2, composer4, hashCode2, setKeyHash2);
                    }
                    Updater.set_impl_2(composer4, materialized2, ComposeUiNodes.SetModifier);
                    RoundedShape shape = DpValues.cornerRadius(16);
                    // Colors are read straight from the LocalColors composition local in their own
                    // trace section, rather than through ThemeAccess.colors as cases 0, 2 and 4
                    // do.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    AppColors appColors = (AppColors) composer3.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Keeps the dialog background color but sets its alpha to 0.92. Case 3 uses
                    // the same color unaltered.
                    long surfaceColor = ColorValues.withAlpha(appColors.dialogBackground, 0.92f);
                    // Same outer and inner replace-group pairing as above, now for the surface
                    // modifier.
                    composer3.startReplaceGroup(1881998519);
                    UiModifier surfaceModifier = boxScope.a(c.c(ModifierDecorations.decorate(companion), 1.0f), AlignmentObject.centerAlignment);
                    if (!DeviceChecks.isTelevision()) {
                        composer3.startReplaceGroup(-100172618);
                        // This remembered slot is separate from the earlier one, so the outer box
                        // and the surface each hold their own callback instance.
                        Object rememberedValue3 = composer3.rememberedValue();
                        if (rememberedValue3 == Composer.Companion_2.getEmpty()) {
                            rememberedValue3 = new ActionLambdas(29);
                            composer3.updateRememberedValue(rememberedValue3);
                        }
                        surfaceModifier = ComposeExtKt.asButton(surfaceModifier, null, false, false, (ActionCallback) rememberedValue3, composer3, 24624, 6);
                    } else {
                        composer3.startReplaceGroup(-100171120);
                    }
                    composer3.endReplaceGroup();
                    composer3.endReplaceGroup();
                    // The content key 665473177 equals the key case 2 traces with. The nested
                    // instance carries onClick with variant 2, so the surface's content is the
                    // case 2 body.
                    AppSurface.render(surfaceModifier, shape, surfaceColor, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(665473177, true, new ComposeLambdas(actionCallback, 2), composer3, 54), composer3, 12582912, 120);
                    // Closes the outer box node. The surface and its content were emitted inside
                    // it.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 2:
                Composer composer5 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (!composer5.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(665473177, intValue3, -1, "com.sybeto.vpn.ui.dialog.DialogFrozenKey.<anonymous>.<anonymous>.<anonymous> (DialogFrozenKey.kt:55)");
                    }
                    HorizontalAlign horizontalAlignment = AlignmentObject.centerHorizontallyAlignment;
                    // The column's modifier is wrapped with a scroll state obtained through this
                    // composer.
                    UiModifier scrollModifier = ScrollSupport.scrollable(c.c(companion, 1.0f), ScrollSupport.rememberState(composer5));
                    // Children are centered horizontally, unlike the start alignment in case 0.
                    ColumnPolicy measure2 = LayoutPolicies.measure(Arrangements.top, horizontalAlignment, composer5, 48);
                    int hashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer5, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer5.getCurrentCompositionLocalMap();
                    UiModifier materialized3 = ModifierMaterializer.materialize(composer5, scrollModifier);
                    ComposeNodeFactory constructor3 = ComposeUiNodes.Constructor;
                    if (composer5.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer5.startReusableNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(constructor3);
                    } else {
                        composer5.useNode();
                    }
                    Composer composer6 = Updater.constructor_impl(composer5);
                    Updater.set_impl_2(composer6, measure2, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(composer6, currentCompositionLocalMap3, ComposeUiNodes.SetDensity);
                    NodeSetter setKeyHash3 = ComposeUiNodes.SetCompositeKeyHash;
                    if (composer6.getInserting() || !Equality.areEqual(composer6.rememberedValue(), hashCode3)) {
                        StringBuilderHelper.updateCompositeKeyHash(hashCode3, composer6, hashCode3, setKeyHash3);
                    }
                    Updater.set_impl_2(composer6, materialized3, ComposeUiNodes.SetModifier);
                    // Title, body and button texts come from resources. The body uses the
                    // low-balance error string.
                    String title = InspectPreviewActivationScreenKt.getString(composer5, R.string.di_frozen_key_title);
                    long titleColor = ThemeAccess.colors(composer5).textPrimary;
                    AppTextStyle titleStyle = ThemeAccess.typography(composer5).title;
                    // 16 and 24 are reused across the title, body and button arguments, so
                    // changing either one shifts several elements at once.
                    float f1 = 16;
                    float f2 = 24;
                    TextLabel.render(title, c.c(c.o(a.m(companion, f2, f1, f2, 0.0f, 8)), 1.0f), titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer5, 0, 0, 131064);
                    String message = InspectPreviewActivationScreenKt.getString(composer5, R.string.di_error_low_balance);
                    long messageColor = ThemeAccess.colors(composer5).textPrimary;
                    AppTextStyle messageStyle = ThemeAccess.typography(composer5).body;
                    TextLabel.render(message, c.p(a.m(companion, f2, 12, f2, 0.0f, 8), 3), messageColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, composer5, 0, 0, 131064);
                    String buttonText = InspectPreviewActivationScreenKt.getString(composer5, R.string.di_frozen_key_go);
                    // In this dialog onClick is wired only to this button. Clicks on the surface
                    // and outer box reach the remembered callbacks of case 1 instead.
                    SwitchComposable.Switch(c.c(a.l(companion, f1, f2, f1, f1), 1.0f), buttonText, null, 0L, 0L, 0.0f, false, false, actionCallback, composer5, 0, 252);
                    composer5.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 3:
                Composer composer7 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                if (!composer7.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1423813145, intValue4, -1, "com.sybeto.vpn.ui.dialog.DialogSettingsVPNSuccess.<anonymous> (DialogSettingsVPNSuccess.kt:37)");
                    }
                    // Unlike case 1, each branch closes its own inner group before the shared
                    // endReplaceGroup closes the outer one. The balance is the same either way.
                    composer7.startReplaceGroup(-1810130259);
                    UiModifier modifier2 = c.c;
                    if (!DeviceChecks.isTelevision()) {
                        composer7.startReplaceGroup(-317832279);
                        // Unlike case 1, the outer box is bound to onClick itself, so on non-TV
                        // devices the box area runs the callback.
                        modifier2 = ComposeExtKt.asButton(modifier2, null, false, false, actionCallback, composer7, 48, 6);
                        composer7.endReplaceGroup();
                    } else {
                        composer7.startReplaceGroup(-317613760);
                        composer7.endReplaceGroup();
                    }
                    composer7.endReplaceGroup();
                    BoxPolicy boxMeasure = BoxUtils.boxMeasure(AlignmentObject.topStartAlignment, false);
                    int hashCode4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer7, 0));
                    CompositionLocalMap currentCompositionLocalMap4 = composer7.getCurrentCompositionLocalMap();
                    UiModifier materialized4 = ModifierMaterializer.materialize(composer7, modifier2);
                    ComposeNodeFactory constructor4 = ComposeUiNodes.Constructor;
                    if (composer7.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer7.startReusableNode();
                    if (composer7.getInserting()) {
                        composer7.createNode(constructor4);
                    } else {
                        composer7.useNode();
                    }
                    Composer composer8 = Updater.constructor_impl(composer7);
                    Updater.set_impl_2(composer8, boxMeasure, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(composer8, currentCompositionLocalMap4, ComposeUiNodes.SetDensity);
                    NodeSetter setKeyHash4 = ComposeUiNodes.SetCompositeKeyHash;
                    if (composer8.getInserting() || !Equality.areEqual(composer8.rememberedValue(), hashCode4)) {
                        StringBuilderHelper.updateCompositeKeyHash(hashCode4, composer8, hashCode4, setKeyHash4);
                    }
                    Updater.set_impl_2(composer8, materialized4, ComposeUiNodes.SetModifier);
                    RoundedShape shape = DpValues.cornerRadius(16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    AppColors appColors = (AppColors) composer7.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Plain dialog background, without the 0.92 alpha that case 1 applies.
                    long surfaceColor = appColors.dialogBackground;
                    composer7.startReplaceGroup(1137159109);
                    UiModifier surfaceModifier = boxScope.a(c.c(companion, 1.0f), AlignmentObject.centerAlignment);
                    if (!DeviceChecks.isTelevision()) {
                        composer7.startReplaceGroup(330027854);
                        // As in case 1, the surface gets a remembered ActionLambdas callback, so
                        // the surface and the box around it have different click targets.
                        Object rememberedValue4 = composer7.rememberedValue();
                        if (rememberedValue4 == Composer.Companion_2.getEmpty()) {
                            rememberedValue4 = new ActionLambdas(29);
                            composer7.updateRememberedValue(rememberedValue4);
                        }
                        surfaceModifier = ComposeExtKt.asButton(surfaceModifier, null, false, false, (ActionCallback) rememberedValue4, composer7, 24624, 6);
                        composer7.endReplaceGroup();
                    } else {
                        composer7.startReplaceGroup(330260075);
                        composer7.endReplaceGroup();
                    }
                    composer7.endReplaceGroup();
                    // Key -1145416680 equals the trace key of case 4. That body receives onClick
                    // through variant 4.
                    AppSurface.render(surfaceModifier, shape, surfaceColor, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-1145416680, true, new ComposeLambdas(actionCallback, 4), composer7, 54), composer7, 12582912, 120);
                    composer7.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 4:
                Composer composer9 = (Composer) obj;
                int intValue5 = (Integer) obj2;
                if (!composer9.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    composer9.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1145416680, intValue5, -1, "com.sybeto.vpn.ui.dialog.DialogSettingsVPNSuccess.<anonymous>.<anonymous>.<anonymous> (DialogSettingsVPNSuccess.kt:70)");
                    }
                    // Builds a column holding a nested icon box, a title and a button. Two nodes
                    // are opened, and they must close in strictly nested order.
                    HorizontalAlign horizontalAlignment = AlignmentObject.centerHorizontallyAlignment;
                    UiModifier columnModifier = c.c(companion, 1.0f);
                    ColumnPolicy measure3 = LayoutPolicies.measure(Arrangements.top, horizontalAlignment, composer9, 48);
                    int hashCode5 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer9, 0));
                    CompositionLocalMap currentCompositionLocalMap5 = composer9.getCurrentCompositionLocalMap();
                    UiModifier materialized5 = ModifierMaterializer.materialize(composer9, columnModifier);
                    ComposeNodeFactory constructor5 = ComposeUiNodes.Constructor;
                    if (composer9.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer9.startReusableNode();
                    if (composer9.getInserting()) {
                        composer9.createNode(constructor5);
                    } else {
                        composer9.useNode();
                    }
                    Composer columnComposer = Updater.constructor_impl(composer9);
                    // The setters are kept in locals so the inner box node below can reuse them.
                    NodeSetter setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy;
                    Updater.set_impl_2(columnComposer, measure3, setMeasurePolicy);
                    NodeSetter setDensity = ComposeUiNodes.SetDensity;
                    Updater.set_impl_2(columnComposer, currentCompositionLocalMap5, setDensity);
                    NodeSetter setKeyHash5 = ComposeUiNodes.SetCompositeKeyHash;
                    if (columnComposer.getInserting() || !Equality.areEqual(columnComposer.rememberedValue(), hashCode5)) {
                        StringBuilderHelper.updateCompositeKeyHash(hashCode5, columnComposer, hashCode5, setKeyHash5);
                    }
                    NodeSetter setModifier = ComposeUiNodes.SetModifier;
                    Updater.set_impl_2(columnComposer, materialized5, setModifier);
                    TwoAxisAlign centerAlignment = AlignmentObject.centerAlignment;
                    float f1 = 24;
                    UiModifier iconPadding = a.m(companion, 0.0f, f1, 0.0f, 0.0f, 13);
                    float f2 = 48;
                    // The box and the icon inside it both receive 48 from the same local, so they
                    // stay in step when it changes.
                    UiModifier iconBoxModifier = c.i(iconPadding, f2);
                    BoxPolicy boxMeasure = BoxUtils.boxMeasure(centerAlignment, false);
                    int hashCode6 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer9, 0));
                    CompositionLocalMap currentCompositionLocalMap6 = composer9.getCurrentCompositionLocalMap();
                    UiModifier materialized6 = ModifierMaterializer.materialize(composer9, iconBoxModifier);
                    if (composer9.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer9.startReusableNode();
                    if (composer9.getInserting()) {
                        // The inner box reuses the node factory obtained for the column.
                        composer9.createNode(constructor5);
                    } else {
                        composer9.useNode();
                    }
                    // Takes the box policy, its locals and the two shared setters, and returns the
                    // composer used for the rest of the box's updates. This replaces the separate
                    // Updater calls made for the column.
                    Composer boxComposer = NodeUpdates.applyPolicyAndLocals(composer9, boxMeasure, setMeasurePolicy, currentCompositionLocalMap6, setDensity);
                    if (boxComposer.getInserting() || !Equality.areEqual(boxComposer.rememberedValue(), hashCode6)) {
                        // Uses the column's key-hash setter but the box's own hash, so each node
                        // stores its own value.
                        StringBuilderHelper.updateCompositeKeyHash(hashCode6, boxComposer, hashCode6, setKeyHash5);
                    }
                    Updater.set_impl_2(boxComposer, materialized6, setModifier);
                    // The done icon uses the close string as its description and the theme's
                    // success tint.
                    IconPainter doneIcon = PainterResources.load(R.drawable.ic_done, 6, composer9);
                    String closeText = InspectPreviewActivationScreenKt.getString(composer9, R.string.close);
                    long successTint = ThemeAccess.colors(composer9).successTint;
                    IconImage.render(doneIcon, closeText, c.i(companion, f2), successTint, composer9, 384, 0);
                    // Closes the icon box. The title and button that follow become children of the
                    // column.
                    composer9.endNode();
                    String title = InspectPreviewActivationScreenKt.getString(composer9, R.string.di_vpn_settings_success_title);
                    long titleColor = ThemeAccess.colors(composer9).textPrimary;
                    AppTextStyle titleStyle = ThemeAccess.typography(composer9).title;
                    TextLabel.render(title, a.m(c.c(c.o(companion), 1.0f), f1, 4, f1, 0.0f, 8), titleColor, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer9, 0, 0, 130040);
                    String buttonText = InspectPreviewActivationScreenKt.getString(composer9, R.string.di_vpn_settings_success_button);
                    long buttonColor = ThemeAccess.colors(composer9).buttonColor;
                    // Unlike case 2, this button receives an explicit theme color. onClick is its
                    // click target.
                    SwitchComposable.Switch(c.c(a.j(companion, f1, f1), 1.0f), buttonText, null, buttonColor, 0L, 0.0f, false, false, actionCallback, composer9, 0, 244);
                    // Second endNode, closing the column. Together with the one above, it matches
                    // the two startReusableNode calls in this body.
                    composer9.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 5:
                Composer composer10 = (Composer) obj;
                int intValue6 = (Integer) obj2;
                if (!composer10.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    composer10.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(609919896, intValue6, -1, "com.sybeto.vpn.ui.dialog.DialogShare.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogShare.kt:140)");
                    }
                    // This body opens no layout node of its own. It emits a single copy icon with
                    // the copy string as its description.
                    IconPainter copyIcon = PainterResources.load(R.drawable.ic_copy, 6, composer10);
                    String copyText = InspectPreviewActivationScreenKt.getString(composer10, R.string.copy);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    AppColors appColors = (AppColors) composer10.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long tint = appColors.textPrimary;
                    // onClick goes through asButton on the icon's own modifier, so the icon itself
                    // is the click target.
                    IconImage.render(copyIcon, copyText, a.i(ComposeExtKt.asButton(OffsetUtils.withOffset(c.i(a.k(companion, 4, 0.0f, 2), 40), DpValues.Default), null, false, false, actionCallback, composer10, 384, 5), 8), tint, composer10, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 6:
                Composer composer11 = (Composer) obj;
                int intValue7 = (Integer) obj2;
                if (!composer11.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    composer11.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1957154924, intValue7, -1, "com.sybeto.vpn.ui.screen.settings.ScreenSettings.<anonymous> (ScreenSettings.kt:776)");
                    }
                    InsetsSpec insets = InsetsFactory.create(0);
                    float topBarHeight = AppTopBarDefaults.height;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    AppColors appColors = (AppColors) composer11.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Top bar colors are derived from the theme's topBar entry through
                    // AppTopBarDefaults.
                    AppTopBarColors topBarColors = AppTopBarDefaults.colors(appColors.topBar, composer11);
                    // The third argument is a nested instance with variant 7 under key 2973582,
                    // the key case 7 traces with. The icon in that body calls onClick.
                    AppTopBar.render(ScreenSettingsLambdas.topBarTitle, null, ComposableLambdaKt.rememberComposableLambda(2973582, true, new ComposeLambdas(actionCallback, 7), composer11, 54), null, 0.0f, insets, topBarColors, composer11, 390);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 7:
                Composer composer12 = (Composer) obj;
                int intValue8 = (Integer) obj2;
                if (!composer12.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2973582, intValue8, -1, "com.sybeto.vpn.ui.screen.settings.ScreenSettings.<anonymous>.<anonymous> (ScreenSettings.kt:785)");
                    }
                    // Emits a clickable icon that runs onClick, with the settings screen's back
                    // icon lambda as its content.
                    ComposableLambda backIcon = ScreenSettingsLambdas.backIcon;
                    ClickableIcon.render(actionCallback, null, false, null, null, backIcon, composer12, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            // Every variant not matched above, 8 included, lands here. It renders the same
            // clickable icon as case 7 but with the TV activation back icon.
            default:
                Composer composer13 = (Composer) obj;
                int intValue9 = (Integer) obj2;
                if (!composer13.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1222288408, intValue9, -1, "com.sybeto.vpn.ui.screen.tvactivation.TvActivationTopBar.<anonymous> (ScreenTvActivationScanner.kt:219)");
                    }
                    ComposableLambda backIcon = TvActivationLambdas.backIcon;
                    ClickableIcon.render(actionCallback, null, false, null, null, backIcon, composer13, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
