/*
 * Composes a diagnostics screen: a full-size column with a row holding the logging label and a
 * switch bound to showLoggingToggle, and, while that toggle is on, more content chosen by the
 * other states. A non-empty fileTitleState adds a title line, and a true shareEnabledState shows
 * only a progress indicator. Otherwise a column shows a scrollable share-text panel with a copy
 * button, an optional share button, a title and a log-text panel with its own button. Every node
 * goes through start, create or reuse, set policy, locals, key and modifier, then end, so node and
 * group calls must balance in every branch.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ClipboardManager;

import com.sybeto.vpn.R;

public final class DiagnosticScreenContent implements SuspendFunction2 {
    public final MutableState showLoggingToggle;
    public final MutableState fileTitleState;
    public final MutableState shareEnabledState;
    public final CoroutineScope2 shareHandler;
    public final Context context;
    public final ClipboardManager clipboardManager;
    public final MutableState shareTextState;
    public final MutableState logTextState;

    /**
     * All states are shared with the caller. The body reads them during composition and the
     * remembered callbacks capture them, so writes elsewhere recompose the parts that read them.
     */
    public DiagnosticScreenContent(MutableState showLoggingToggle, MutableState fileTitleState, MutableState shareEnabledState, CoroutineScope2 shareHandler, Context context, ClipboardManager clipboardManager, MutableState shareTextState, MutableState logTextState) {
        this.showLoggingToggle = showLoggingToggle;
        this.fileTitleState = fileTitleState;
        this.shareEnabledState = shareEnabledState;
        this.shareHandler = shareHandler;
        this.context = context;
        this.clipboardManager = clipboardManager;
        this.shareTextState = shareTextState;
        this.logTextState = logTextState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changedFlags = (Integer) p2;
        // The low two bits of changedFlags equal 2 when the caller reports no change, which lets
        // the composer skip the body. Bit 0 is passed along so the composer can still force
        // execution. A skip goes to skipToGroupEnd at the bottom.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            // Trace calls run only while a trace is active; this start is paired with the end
            // after the outer column node closes.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1091383856, changedFlags, -1, "com.sybeto.vpn.ui.screen.logs.ScreenDiagnostic.<anonymous>.<anonymous> (ScreenDiagnostic.kt:167)");
            }
            // Fill-max-size element shared by the outer column and, with 16 padding added, by the
            // loading box and the content column further down.
            FillElement fillElement = androidx.compose.foundation.layout.c.c;
            VerticalArrangement arrangementVertical = ArrangementObject.verticalArrangement;
            HorizontalAlignment alignmentHorizontal = Alignments.centerHorizontally;
            // The column policy centres children horizontally with the vertical arrangement; the
            // same pair is used again for the inner content column.
            ColumnMeasurePolicy measurePolicy = ColumnLayout.rememberMeasurePolicy(arrangementVertical, alignmentHorizontal, composer, 0);
            // The composite key hash is folded to an int and written to the node below only when
            // inserting or when it differs from the remembered value, so a recomposition with the
            // same key does no update.
            int compositeKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            UiModifier materializedModifier = ModifierMaterializer.materialize(composer, fillElement);
            ComposeUiNodesHolder.instance.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeUiNodes.factory;
            // Node emission needs an applier; without one the call reports an invalid applier
            // before any node is started.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Each startReusableNode must be closed by exactly one endNode. While inserting, a
            // fresh node is created from the factory; otherwise the existing node in this slot is
            // reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            // The node is configured in a fixed order: measure policy, composition locals, key,
            // then the materialised modifier.
            Composer composerConstructor = Updater.constructor_impl(composer);
            ComposeSetter setMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2(composerConstructor, measurePolicy, setMeasurePolicy);
            ComposeSetter setCompositionLocals = ComposeUiNodes.setCompositionLocals;
            Updater.set_impl_2(composerConstructor, currentCompositionLocalMap, setCompositionLocals);
            ComposeSetter composeSetterSetKey = ComposeUiNodes.setKey;
            if (composerConstructor.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor.rememberedValue(), compositeKey)) {
                CollectionUtils.setKey(compositeKey, composerConstructor, compositeKey, composeSetterSetKey);
            }
            ComposeSetter setModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2(composerConstructor, materializedModifier, setModifier);
            VerticalAlignment alignmentVertical = Alignments.centerVertically;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Row modifier is full width with 16 padding on every side, and the row centres its
            // children vertically.
            UiModifier modifierFillWidth = androidx.compose.foundation.layout.c.c(companion, 1.0f);
            float paddingValue = 16;
            UiModifier modifierPadding = androidx.compose.foundation.layout.a.i(modifierFillWidth, paddingValue);
            MeasurePolicyHolder measurePolicyHolder = MeasurePolicyFactory.rowMeasurePolicy(ArrangementObject.horizontalArrangement, alignmentVertical, composer, 48);
            int compositeKey2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
            UiModifier materializedModifier2 = ModifierMaterializer.materialize(composer, modifierPadding);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            // constructNode applies policy and locals in one call, leaving key and modifier to the
            // following lines as in the outer node.
            Composer composerConstructor2 = CollectionUtils.constructNode(composer, measurePolicyHolder, setMeasurePolicy, currentCompositionLocalMap2, setCompositionLocals);
            if (composerConstructor2.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor2.rememberedValue(), compositeKey2)) {
                CollectionUtils.setKey(compositeKey2, composerConstructor2, compositeKey2, composeSetterSetKey);
            }
            Updater.set_impl_2(composerConstructor2, materializedModifier2, setModifier);
            String stringResource = StringResources.stringResource(composer, R.string.settings_enable_logging);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            // Reading typography and colours from composition locals subscribes this scope, so a
            // theme change recomposes the label with the new bodyLarge style and text colour.
            Object objConsume = composer.consume(ThemeLocals.typography);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            AppTextStyle bodyLarge = ((ThemeTypography) objConsume).bodyLarge;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            Object objConsume2 = composer.consume(ThemeLocals.colors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long j = ((ThemeColors) objConsume2).textColor;
            // Weight must be positive. With 1.0 and fill set to true, the label takes all the row
            // width left after the switch.
            if (!(1.0f > 0.0d)) {
                Checks.invalidArgument("invalid weight; must be greater than zero");
            }
            TextComposable.text(stringResource, new LayoutWeightElement(1.0f, true), j, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 0, 0, 131064);
            MutableState mutableState = this.showLoggingToggle;
            boolean z = ((Boolean) mutableState.getValue()).booleanValue();
            // The switch callback is created only on first composition, when the slot is empty,
            // and reused after that. It captures the toggle state object rather than its current
            // value, so it stays valid as the value changes.
            Object objRememberedValue = composer.rememberedValue();
            if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = new MutableStateHolder(mutableState, 10);
                composer.updateRememberedValue(objRememberedValue);
            }
            androidx.compose.material3.a.a(z, (ValueFunction) objRememberedValue, null, false, null, composer, 48);
            // Closes the row node; everything after this is a child of the outer column.
            composer.endNode();
            // Reading the toggle here subscribes to it, so turning it off drops everything below
            // on the next recomposition. Each branch opens a replace group under its own key, and
            // the single endReplaceGroup after the if closes it.
            if (((Boolean) mutableState.getValue()).booleanValue()) {
                composer.startReplaceGroup(-6384983);
                State mutableState2 = this.fileTitleState;
                // An empty title still opens a group, so the following endReplaceGroup has a
                // match. For a title of log.txt, the line reads the localised file-title label
                // followed by ": log.txt".
                if (((String) mutableState2.getValue()).length() > 0) {
                    composer.startReplaceGroup(-6556754);
                    String strConcat = StringBuilderHelper.concat(StringResources.stringResource(composer, R.string.file_title), ": ", (String) mutableState2.getValue());
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-942794935, 0, -1, "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:129)");
                    }
                    Object objConsume3 = composer.consume(MaterialThemeLocals.localTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    AppTextStyle bodySmall = ((MaterialTypography) objConsume3).bodySmall;
                    long c = ColorValues.surfaceColor;
                    int paddingValue2 = 8;
                    // The title line is padded by 16 and 8 and uses bodySmall in the surface
                    // colour.
                    TextComposable.text(strConcat, androidx.compose.foundation.layout.a.j(companion, paddingValue, paddingValue2), c, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 432, 0, 131064);
                } else {
                    composer.startReplaceGroup(-14191620);
                }
                composer.endReplaceGroup();
                // When this state is true, only a progress indicator in a padded full-size box is
                // shown. The panels, buttons and texts are composed only when it is false.
                Boolean boolBooleanValue = (Boolean) this.shareEnabledState.getValue();
                if (boolBooleanValue.booleanValue()) {
                    composer.startReplaceGroup(-6166495);
                    UiModifier modifierPadding2 = androidx.compose.foundation.layout.a.i(fillElement, paddingValue);
                    BoxLayoutPolicy boxMeasurePolicyRememberBoxMeasurePolicy = BoxLayout.rememberBoxMeasurePolicy(Alignments.topStart, false);
                    int compositeKey3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier3 = ModifierMaterializer.materialize(composer, modifierPadding2);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer composerConstructor3 = StringBuilderHelper.constructNode(composer, boxMeasurePolicyRememberBoxMeasurePolicy, setMeasurePolicy, currentCompositionLocalMap3, setCompositionLocals);
                    if (composerConstructor3.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor3.rememberedValue(), compositeKey3)) {
                        CollectionUtils.setKey(compositeKey3, composerConstructor3, compositeKey3, composeSetterSetKey);
                    }
                    Updater.set_impl_2(composerConstructor3, materializedModifier3, setModifier);
                    LoadingIndicator.show(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63);
                    // Closes the indicator box before the group for this branch.
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-5540822);
                    // Content column: the full-size element padded by 16, with its own scroll
                    // state remembered across recompositions.
                    UiModifier modifierPadding3 = androidx.compose.foundation.layout.a.i(fillElement, paddingValue);
                    ColumnMeasurePolicy measurePolicy2 = ColumnLayout.rememberMeasurePolicy(arrangementVertical, alignmentHorizontal, composer, 0);
                    int compositeKey4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap4 = composer.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier4 = ModifierMaterializer.materialize(composer, modifierPadding3);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer composerConstructor4 = Updater.constructor_impl(composer);
                    Updater.set_impl_2(composerConstructor4, measurePolicy2, setMeasurePolicy);
                    Updater.set_impl_2(composerConstructor4, currentCompositionLocalMap4, setCompositionLocals);
                    if (composerConstructor4.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor4.rememberedValue(), compositeKey4)) {
                        CollectionUtils.setKey(compositeKey4, composerConstructor4, compositeKey4, composeSetterSetKey);
                    }
                    Updater.set_impl_2(composerConstructor4, materializedModifier4, setModifier);
                    // The same scroll state feeds both the share-text content and the scrollbar,
                    // so the bar follows the text's scroll position.
                    ScrollStateHolder scrollStateRememberScrollState = ScrollStateHelper.rememberScrollState(composer);
                    UiModifier modifierFillWidth2 = androidx.compose.foundation.layout.c.c(SpacerModifierFactory.fillScope(), 1.0f);
                    float f = 1;
                    long j2 = ColorValues.surfaceColor;
                    long jWithAlpha = ColorValues.withAlpha(j2, 0.3f);
                    float paddingValue4 = 8;
                    // Panel styling: full width, a border of width 1 in the surface colour at 30%
                    // alpha with 8 rounded corners, then a background of that colour at 5% alpha
                    // in the same shape. The log panel further down repeats this.
                    UiModifier modifierBackground = androidx.compose.foundation.a.b(BorderModifiers.border(modifierFillWidth2, f, jWithAlpha, DpValues.cornerRadius(paddingValue4)), ColorValues.withAlpha(j2, 0.05f), DpValues.cornerRadius(paddingValue4));
                    BoxLayoutPolicy boxMeasurePolicyRememberBoxMeasurePolicy2 = BoxLayout.rememberBoxMeasurePolicy(Alignments.center, false);
                    int compositeKey5 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap5 = composer.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier5 = ModifierMaterializer.materialize(composer, modifierBackground);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The share-text box centres its content; the scrollbar and copy button place
                    // themselves inside it through the box scope alignments.
                    Composer composerConstructor5 = StringBuilderHelper.constructNode(composer, boxMeasurePolicyRememberBoxMeasurePolicy2, setMeasurePolicy, currentCompositionLocalMap5, setCompositionLocals);
                    if (composerConstructor5.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor5.rememberedValue(), compositeKey5)) {
                        CollectionUtils.setKey(compositeKey5, composerConstructor5, compositeKey5, composeSetterSetKey);
                    }
                    Updater.set_impl_2(composerConstructor5, materializedModifier5, setModifier);
                    MutableState mutableState3 = this.shareTextState;
                    // The content lambda is remembered under a fixed key, so the surface gets a
                    // stable instance that reads shareTextState itself.
                    SurfaceComposable.surface(null, ComposableLambdaKt.rememberComposableLambda(388649179, true, new ShareTextContent(scrollStateRememberScrollState, mutableState3, 0), composer, 54), composer, 48);
                    androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
                    int paddingValue3 = 4;
                    // The scrollbar sits at the box's centre end with 4 end padding.
                    DiagnosticComposables.VerticalScrollbar(scrollStateRememberScrollState, androidx.compose.foundation.layout.a.m(boxScope.a(companion, Alignments.centerEnd), 0.0f, 0.0f, paddingValue3, 0.0f, 11), 0.0f, 0.0f, 0L, 0L, 0.0f, composer, 0);
                    ClipboardManager clipboardManager = this.clipboardManager;
                    // The copy callback is rebuilt only on first composition or when the clipboard
                    // manager or context instance changes. Otherwise the remembered one is reused,
                    // so the button keeps a stable argument.
                    boolean zChangedInstance = composer.changedInstance(clipboardManager) | composer.changedInstance(this.context);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (zChangedInstance || objRememberedValue2 == Composer.Companion_2.getEmpty()) {
                        objRememberedValue2 = new MultiLambda4(clipboardManager, this.context, mutableState3, 7);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    ActionCallback actionCallback = (ActionCallback) objRememberedValue2;
                    // The copy button is aligned to the box's centre start, padded by 8, with 32
                    // given to the size helper, and uses the primary button colours.
                    UiModifier modifierCopyButton = androidx.compose.foundation.layout.a.i(boxScope.a(companion, Alignments.centerStart), paddingValue4);
                    DiagnosticUiUpdater.update(actionCallback, androidx.compose.foundation.layout.c.i(modifierCopyButton, 32), false, null, null, ButtonStyles.primaryColors, composer, 1572864, 60);
                    // Closes the share-text box; the 16 spacer after it separates the box from the
                    // share button.
                    composer.endNode();
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(companion, paddingValue), composer, 6);
                    // The share button is composed only when share features do not report
                    // unavailable. The empty group in the else branch keeps group calls balanced.
                    if (!ShareFeatures.isUnavailable()) {
                        composer.startReplaceGroup(1719310376);
                        String strShareAction = StringResources.stringResource(composer, R.string.di_share_action);
                        // The share button takes the full width, with 48 given to the height
                        // helper.
                        UiModifier modifierShareButton = androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(companion, 1.0f), 48);
                        Integer shareIcon = R.drawable.ic_share_small;
                        CoroutineScope2 shareHandler = this.shareHandler;
                        // As with the copy callback, it is rebuilt only when the share handler or
                        // context changes, and it captures shareTextState.
                        boolean zChangedInstance2 = composer.changedInstance(shareHandler) | composer.changedInstance(this.context);
                        Object objRememberedValue3 = composer.rememberedValue();
                        if (zChangedInstance2 || objRememberedValue3 == Composer.Companion_2.getEmpty()) {
                            objRememberedValue3 = new MultiLambda4(shareHandler, this.context, mutableState3, 8);
                            composer.updateRememberedValue(objRememberedValue3);
                        }
                        BotProfileRepository.setFeatureFlag2(modifierShareButton, strShareAction, shareIcon, 0L, 0L, 0.0f, false, false, (ActionCallback) objRememberedValue3, composer, 6, 248);
                    } else {
                        composer.startReplaceGroup(1707206736);
                    }
                    composer.endReplaceGroup();
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(companion, paddingValue), composer, 6);
                    String strStringResource2 = StringResources.stringResource(composer, R.string.di_final_config_title);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-942794935, 0, -1, "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:129)");
                    }
                    Object objConsume4 = composer.consume(MaterialThemeLocals.localTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    AppTextStyle bodyMedium = ((MaterialTypography) objConsume4).bodyMedium;
                    long c2 = ColorValues.onSurfaceColor;
                    // The final-config title uses bodyMedium in the on-surface colour and is
                    // followed by a spacer of 8.
                    TextComposable.text(strStringResource2, null, c2, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 384, 0, 131066);
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(companion, paddingValue4), composer, 6);
                    // The log panel uses the same border and background as the share panel, with
                    // 120 and 240 passed as size bounds after the full width.
                    UiModifier modifierBackground2 = androidx.compose.foundation.a.b(BorderModifiers.border(androidx.compose.foundation.layout.c.e(androidx.compose.foundation.layout.c.c(companion, 1.0f), 120, 240), f, ColorValues.withAlpha(j2, 0.3f), DpValues.cornerRadius(paddingValue4)), ColorValues.withAlpha(j2, 0.05f), DpValues.cornerRadius(paddingValue4));
                    BoxLayoutPolicy boxMeasurePolicyRememberBoxMeasurePolicy3 = BoxLayout.rememberBoxMeasurePolicy(Alignments.center, false);
                    int compositeKey6 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap6 = composer.getCurrentCompositionLocalMap();
                    UiModifier materializedModifier6 = ModifierMaterializer.materialize(composer, modifierBackground2);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer composerConstructor6 = StringBuilderHelper.constructNode(composer, boxMeasurePolicyRememberBoxMeasurePolicy3, setMeasurePolicy, currentCompositionLocalMap6, setCompositionLocals);
                    if (composerConstructor6.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor6.rememberedValue(), compositeKey6)) {
                        CollectionUtils.setKey(compositeKey6, composerConstructor6, compositeKey6, composeSetterSetKey);
                    }
                    Updater.set_impl_2(composerConstructor6, materializedModifier6, setModifier);
                    MutableState mutableState4 = this.logTextState;
                    // The log content lambda reads logTextState, under a fixed key like the share
                    // content.
                    SurfaceComposable.surface(null, ComposableLambdaKt.rememberComposableLambda(-1214220014, true, new LogTextContent(mutableState4, 1), composer, 54), composer, 48);
                    // The log button callback depends only on the context instance, so it is
                    // rebuilt only when the context changes.
                    boolean zChangedInstance3 = composer.changedInstance(this.context);
                    Object objRememberedValue4 = composer.rememberedValue();
                    if (zChangedInstance3 || objRememberedValue4 == Composer.Companion_2.getEmpty()) {
                        objRememberedValue4 = new ContextStateLambda(24, this.context, mutableState4);
                        composer.updateRememberedValue(objRememberedValue4);
                    }
                    // This button mirrors the copy button's placement but uses the secondary
                    // colours.
                    DiagnosticUiUpdater.update((ActionCallback) objRememberedValue4, androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.a.i(boxScope.a(companion, Alignments.centerStart), paddingValue4), 32), false, null, null, ButtonStyles.secondaryColors, composer, 1572864, 60);
                    // Three closes in order: the log box node, the content column node, then the
                    // replace group of this branch. Changing the order breaks the slot structure.
                    composer.endNode();
                    composer.endNode();
                    composer.endReplaceGroup();
                }
            } else {
                // Toggle off: an empty group pairs with the endReplaceGroup below.
                composer.startReplaceGroup(-14191620);
            }
            // Closes the toggle group, then the outer column node opened at the top.
            composer.endReplaceGroup();
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the composer skips the whole body and keeps the previous output.
            composer.skipToGroupEnd();
        }
        // Unit is returned on every path, whether the body ran or was skipped.
        return UnitValue.INSTANCE;
    }
}
