/*
 * Packs three composable bodies into one three-argument callable, and kind, fixed by the
 * constructor used, selects which one runs. Kind 0 adds two dropdown menu items, kind 1 lays out a
 * bottom-sheet column of texts and a button, and kind 2 draws a clickable rounded button that
 * switches between a stacked and a row layout by available width. The payload, state and label
 * fields mean different things per kind, so each constructor only fits its own branch. invoke
 * receives the scope, the Composer and the change flags, and returns Unit.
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

import com.sybeto.vpn.R;

public final class ComposableContentLambda implements SuspendFunction3 {
    /**
     * Set only by the constructors, as 0, 1 or 2; the value 2 is handled by the default branch in
     * invoke.
     */
    public final int kind;
    /**
     * Holds the ValueFunction for kind 0, the detail string for kind 1 and the click
     * ActionCallback for kind 2; invoke casts it back accordingly.
     */
    public final Object payload;
    /**
     * Holds the MutableState for kind 0, the click ActionCallback for kind 1 and the ContextHolder
     * for kind 2.
     */
    public final Object state;
    /**
     * Text used by every branch: it is handed to both item text lambdas in kind 0, shown as a
     * sheet line in kind 1 and used as the button caption in kind 2.
     */
    public final String label;

    /**
     * Kind 1 stores the detail as payload and the callback as state, the reverse of the kind 2
     * layout, so the two must not be mixed up.
     */
    public ComposableContentLambda(String label, String detail, ActionCallback actionCallback) {
        this.kind = 1;
        this.label = label;
        this.payload = detail;
        this.state = actionCallback;
    }

    /**
     * Kind 2 keeps the click callback in payload and the context holder in state.
     */
    public ComposableContentLambda(ActionCallback actionCallback, ContextHolder contextHolder, String str) {
        this.kind = 2;
        this.payload = actionCallback;
        this.state = contextHolder;
        this.label = str;
    }

    /**
     * Kind 0 keeps the value function in payload and the mutable state in state.
     */
    public ComposableContentLambda(ValueFunction valueFunction, String str, MutableState mutableState) {
        this.kind = 0;
        this.payload = valueFunction;
        this.label = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int kind = this.kind;
        Object payload = this.payload;
        String label = this.label;
        Object state = this.state;
        Integer num = (Integer) flagsArg;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = num.intValue();
                MutableState mutableState = (MutableState) state;
                ValueFunction valueFunction = (ValueFunction) payload;
                // Fails fast on a null receiver scope, before any composition work starts.
                Checks.checkNotNullParameter(columnScope, "$this$DropdownMenu");
                // shouldExecute decides from the passed flags whether this group must run; when it
                // does not, skipToGroupEnd keeps the content composed last time.
                if (!composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing is optional; the start and end calls sit under the same check so
                    // each started trace event is closed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1716375459, flags, -1,
                                "com.example.app.ui.menu.component.MenuItemLanguage.<anonymous>.<anonymous>.<anonymous> (MenuItemLanguage.kt:119)");
                    }
                    // The item text lambda is remembered under a fixed key, so recompositions
                    // reuse it instead of building a new one.
                    ComposableLambda itemLabel = ComposableLambdaKt.rememberComposableLambda(1120458195, true,
                            new TextContentLambda(label, 4), composer, 54);
                    // The click handler is cached in the composer and rebuilt only when
                    // valueFunction changes or nothing was stored yet; mutableState is not
                    // checked, so a new state instance alone does not rebuild it.
                    boolean changed = composer.changed(valueFunction);
                    Object itemClick = composer.rememberedValue();
                    if (changed || itemClick == Composer.Companion_2.getEmpty()) {
                        // The trailing 0 tells this item's click apart from the second item's,
                        // which passes 1.
                        itemClick = new MenuOptionClick(valueFunction, mutableState, 0);
                        composer.updateRememberedValue(itemClick);
                    }
                    DropdownItems.item(itemLabel, (ActionCallback) itemClick, null, false, null, null, composer, 6);
                    // The second item repeats the same steps with its own remember key and passes
                    // 5 instead of 4 to its text lambda, so the two lambdas never share a slot.
                    ComposableLambda itemLabel2 = ComposableLambdaKt.rememberComposableLambda(-1590448580, true,
                            new TextContentLambda(label, 5), composer, 54);
                    boolean changed2 = composer.changed(valueFunction);
                    Object itemClick2 = composer.rememberedValue();
                    if (changed2 || itemClick2 == Composer.Companion_2.getEmpty()) {
                        itemClick2 = new MenuOptionClick(valueFunction, mutableState, 1);
                        composer.updateRememberedValue(itemClick2);
                    }
                    DropdownItems.item(itemLabel2, (ActionCallback) itemClick2, null, false, null, null, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Every branch returns Unit, since composable bodies produce no value.
                return unit;
            case 1:
                ColumnScope columnScope2 = (ColumnScope) scopeArg;
                Composer composer2 = (Composer) composerArg;
                int flags2 = num.intValue();
                ActionCallback actionCallback = (ActionCallback) state;
                String str2 = (String) payload;
                // The same null check and skip test as kind 0, here against the bottom-sheet
                // column scope.
                Checks.checkNotNullParameter(columnScope2, "$this$ModalBottomSheet");
                if (!composer2.shouldExecute((flags2 & 17) != 16, flags2 & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-56892560, flags2, -1,
                                "com.example.app.ui.screen.settings.BatteryOptimizationSheet.<anonymous> (ScreenSettings.kt:502)");
                    }
                    ModifierRoot root = ModifierRoot.INSTANCE;
                    Modifier2 sheetModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(root, 1.0f), 24, 16), 0.0f, 0.0f, 0.0f, 24, 7);
                    // The measure policy, composition locals, key hash and materialized modifier
                    // gathered here are all written to the column node below.
                    ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(ArrangementObject.TOP, Alignments.DEFAULT_HORIZONTAL, composer2, 0);
                    int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    Modifier2 materialized = ModifierMaterializer.materialize(composer2, sheetModifier);
                    UiNodeFactory.Companion.getClass();
                    NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                    // A missing applier is reported before any node is started, because creating a
                    // node needs one.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Node lifecycle: startReusableNode, then createNode on first insertion or
                    // useNode to reuse the existing node, and a matching endNode after the
                    // children; leaving out endNode would unbalance the composition.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    // Writes to the node follow a fixed order: measure policy, locals, key hash,
                    // then modifier.
                    Composer updater = Updater.constructor_impl(composer2);
                    Updater.set_impl_2(updater, columnPolicy, UiNodeSetters.SET_MEASURE_POLICY);
                    Updater.set_impl_2(updater, currentCompositionLocalMap, UiNodeSetters.SET_LOCALS);
                    ComposeSetter composeSetter = UiNodeSetters.SET_KEY_HASH;
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, which saves redundant writes on recomposition.
                    if (updater.getInserting() || !Checks.areEqual(updater.rememberedValue(), keyHash)) {
                        CollectionUtils.applyKeyHash(keyHash, updater, keyHash, composeSetter);
                    }
                    Updater.set_impl_2(updater, materialized, UiNodeSetters.SET_MODIFIER);
                    // The children follow in order, each separated by a spacer: title,
                    // description, label, detail string, then the button.
                    String title = StringResources.get(composer2, R.string.settings_battery_title);
                    TextStyle titleStyle = ThemeAccess.typography(composer2).title;
                    long titleColor = ThemeAccess.colors(composer2).textColor;
                    TextElement.show(title, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer2, 0, 0, 131066);
                    SpacerComposable.place(androidx.compose.foundation.layout.c.d(root, 12), composer2, 6);
                    String description = StringResources.get(composer2, R.string.settings_battery_description);
                    TextStyle descriptionStyle = ThemeAccess.typography(composer2).body;
                    long descriptionColor = ThemeAccess.colors(composer2).textColor;
                    TextElement.show(description, null, descriptionColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer2, 0, 0, 131066);
                    SpacerComposable.place(androidx.compose.foundation.layout.c.d(root, 8), composer2, 6);
                    TextStyle labelStyle = ThemeAccess.typography(composer2).body;
                    long labelColor = ThemeAccess.colors(composer2).textColor;
                    // label is the first constructor argument and str2 the second, so swapping
                    // them at construction swaps these two lines on screen.
                    TextElement.show(label, null, labelColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer2, 0, 0, 131066);
                    SpacerComposable.place(androidx.compose.foundation.layout.c.d(root, 8), composer2, 6);
                    TextStyle detailStyle = ThemeAccess.typography(composer2).body;
                    long detailColor = ThemeAccess.colors(composer2).textColor;
                    TextElement.show(str2, null, detailColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailStyle, composer2, 0, 0, 131066);
                    SpacerComposable.place(androidx.compose.foundation.layout.c.d(root, 16), composer2, 6);
                    // The button runs the ActionCallback kept in state, and its text comes from a
                    // string resource.
                    AppButton.show(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(root, 1.0f), 48), StringResources.get(composer2, R.string.settings_battery_open), null, 0L, 0L, 0.0f, false, false, actionCallback, composer2, 6, 252);
                    // Closes the column node opened by startReusableNode above.
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                BoxWithConstraintsScope boxScope = (BoxWithConstraintsScope) scopeArg;
                Composer composer3 = (Composer) composerArg;
                int flags3 = num.intValue();
                ContextHolder contextHolder = (ContextHolder) state;
                ActionCallback actionCallback2 = (ActionCallback) payload;
                Checks.checkNotNullParameter(boxScope, "$this$BoxWithConstraints");
                // When the caller has not reported whether the scope changed, the composer is
                // asked and the result is added to flags before the skip test.
                if ((flags3 & 6) == 0) {
                    flags3 |= composer3.changed(boxScope) ? 4 : 2;
                }
                // Unlike the other branches, the scope's change state now takes part in the skip
                // decision.
                if (!composer3.shouldExecute((flags3 & 19) != 18, flags3 & 1)) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(623179696, flags3, -1,
                                "com.example.app.ui.screen.tvactivation.PermissionAllowButton.<anonymous> (ScreenTvActivationScanner.kt:584)");
                    }
                    // An unbounded width counts as infinity, so it is never compact; a bounded max
                    // width is turned into dp and is compact only when strictly below ScannerSize,
                    // so a width equal to it compares as 0 and gets the row layout.
                    ScreenDensity density = boxScope.density;
                    long constraints = boxScope.constraints;
                    // Narrow widths get the stacked, taller layout
                    boolean compact = Float.compare(ThemeBuilder4.hasBoundedWidth(constraints) ? density.toDp(ThemeBuilder4.maxWidth(constraints)) : Float.POSITIVE_INFINITY, ScreenTvActivationScannerKt.ScannerSize) < 0;
                    ModifierRoot root2 = ModifierRoot.INSTANCE;
                    // compact chooses between two size values passed to the modifier, and the
                    // result is clipped to a rounded corner shape.
                    Modifier2 buttonModifier = OffsetUtils.clip(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(root2, 1.0f), compact ? 64 : 48), CornerShapes.rounded(24));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1,
                                "com.example.app.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // Theme colors come from a composition local and get their own trace section.
                    ThemeColors colors = (ThemeColors) composer3.consume(ThemeLocals.COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The accent color and rectangle shape are applied to the clipped modifier,
                    // then clicks are bound to the ActionCallback held in payload.
                    Modifier2 clickableModifier = ComposeExtKt.clickable(androidx.compose.foundation.a.b(buttonModifier, colors.accent, BasicShapes.RECTANGLE), null, false, false, actionCallback2, composer3, 0, 7);
                    // The outer box node holds a single inner layout node, chosen by compact.
                    LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(Alignments.BOX_ALIGNMENT, false);
                    int keyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer3.getCurrentCompositionLocalMap();
                    Modifier2 materialized2 = ModifierMaterializer.materialize(composer3, clickableModifier);
                    UiNodeFactory.Companion.getClass();
                    NodeConstructor constructor2 = UiNodeSetters.CONSTRUCTOR;
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(constructor2);
                    } else {
                        composer3.useNode();
                    }
                    Composer updater2 = Updater.constructor_impl(composer3);
                    // The setters are kept in locals because the inner node reuses them.
                    ComposeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
                    Updater.set_impl_2(updater2, boxPolicy, setMeasurePolicy);
                    ComposeSetter setLocals = UiNodeSetters.SET_LOCALS;
                    Updater.set_impl_2(updater2, currentCompositionLocalMap2, setLocals);
                    ComposeSetter composeSetter2 = UiNodeSetters.SET_KEY_HASH;
                    if (updater2.getInserting() || !Checks.areEqual(updater2.rememberedValue(), keyHash2)) {
                        CollectionUtils.applyKeyHash(keyHash2, updater2, keyHash2, composeSetter2);
                    }
                    ComposeSetter setModifier = UiNodeSetters.SET_MODIFIER;
                    Updater.set_impl_2(updater2, materialized2, setModifier);
                    // Each branch has its own replace-group key, so when compact flips the
                    // composer replaces the inner content instead of matching slots across two
                    // different layouts.
                    if (compact) {
                        composer3.startReplaceGroup(1216398433);
                        Modifier2 contentPadding = androidx.compose.foundation.layout.a.j(root2, 16, 8);
                        HorizontalAlignment horizontalAlignment = Alignments.CENTER_HORIZONTALLY;
                        // Stacked variant: a column centred on both axes, holding the icon, a
                        // spacer and the caption.
                        ColumnPolicy columnPolicy2 = ColumnLayouts.measurePolicy(ArrangementObject.CENTER, horizontalAlignment, composer3, 54);
                        int keyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                        CompositionLocalMap currentCompositionLocalMap3 = composer3.getCurrentCompositionLocalMap();
                        Modifier2 materialized3 = ModifierMaterializer.materialize(composer3, contentPadding);
                        if (composer3.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer3.startReusableNode();
                        if (composer3.getInserting()) {
                            composer3.createNode(constructor2);
                        } else {
                            composer3.useNode();
                        }
                        Composer updater3 = Updater.constructor_impl(composer3);
                        Updater.set_impl_2(updater3, columnPolicy2, setMeasurePolicy);
                        Updater.set_impl_2(updater3, currentCompositionLocalMap3, setLocals);
                        if (updater3.getInserting() || !Checks.areEqual(updater3.rememberedValue(), keyHash3)) {
                            CollectionUtils.applyKeyHash(keyHash3, updater3, keyHash3, composeSetter2);
                        }
                        Updater.set_impl_2(updater3, materialized3, setModifier);
                        // Both variants draw the same asset icon and caption; only the container
                        // and the spacer call differ.
                        ScreenTvActivationScannerKt.assetSvg("tvactivation/img_check_black.svg", contextHolder, androidx.compose.foundation.layout.c.j(root2, 12, 10), composer3, 390);
                        SpacerComposable.place(androidx.compose.foundation.layout.c.d(root2, 6), composer3, 6);
                        long textColor = ColorValues.fromArgb(4279111693L);
                        long fontSize = TextUnits.sp(18);
                        long lineHeight = TextUnits.sp(18);
                        // The caption's color, font size and line height are fixed values here,
                        // not theme values as in kind 1.
                        TextElement.show(label, null, textColor, fontSize, FontWeights.LABEL, null, 0L, null, new TextLayoutHandler(3), lineHeight, 0, false, 0, 0, null, null, composer3, 1597824, 48, 258986);
                        composer3.endNode();
                        // endNode closes the inner column and endReplaceGroup closes the branch
                        // group; both pair with the starts above.
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(1217330200);
                        Modifier2 rowPadding = androidx.compose.foundation.layout.a.k(root2, 16, 0.0f, 2);
                        // Row variant: children placed side by side, centred on both axes.
                        MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.rowPolicy(ArrangementObject.CENTER, Alignments.CENTER_VERTICALLY, composer3, 54);
                        int keyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                        CompositionLocalMap currentCompositionLocalMap3 = composer3.getCurrentCompositionLocalMap();
                        Modifier2 materialized3 = ModifierMaterializer.materialize(composer3, rowPadding);
                        if (composer3.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer3.startReusableNode();
                        if (composer3.getInserting()) {
                            composer3.createNode(constructor2);
                        } else {
                            composer3.useNode();
                        }
                        // CollectionUtils.startNode takes the measure policy and locals with their
                        // setters, in place of the two separate set_impl_2 calls in the stacked
                        // branch.
                        Composer updater3 = CollectionUtils.startNode(composer3, rowPolicy, setMeasurePolicy, currentCompositionLocalMap3, setLocals);
                        if (updater3.getInserting() || !Checks.areEqual(updater3.rememberedValue(), keyHash3)) {
                            CollectionUtils.applyKeyHash(keyHash3, updater3, keyHash3, composeSetter2);
                        }
                        Updater.set_impl_2(updater3, materialized3, setModifier);
                        // Same icon as the stacked branch, but the spacer after it goes through a
                        // different modifier call.
                        ScreenTvActivationScannerKt.assetSvg("tvactivation/img_check_black.svg", contextHolder, androidx.compose.foundation.layout.c.j(root2, 12, 10), composer3, 390);
                        SpacerComposable.place(androidx.compose.foundation.layout.c.m(root2, 8), composer3, 6);
                        long textColor = ColorValues.fromArgb(4279111693L);
                        long fontSize = TextUnits.sp(18);
                        long lineHeight = TextUnits.sp(18);
                        TextElement.show(label, null, textColor, fontSize, FontWeights.LABEL, null, 0L, null, new TextLayoutHandler(3), lineHeight, 0, false, 0, 0, null, null, composer3, 1597824, 48, 258986);
                        composer3.endNode();
                        composer3.endReplaceGroup();
                    }
                    // Closes the outer box node once the inner replace group has ended.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
