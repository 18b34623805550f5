/*
 * Implements BinaryFunction as one object whose behavior is fixed by caseId, so a single class
 * serves several unrelated callers. Cases 0 and 1 turn a size and a layout direction into a
 * rounded offset. Cases 4, 27, 28 and the default fold coroutine context elements into an
 * accumulator, which is a string, a context set or a Boolean. Cases 5 to 23 are Compose content
 * bodies that take a Composer and a changed-flags int and return UnitResult. The remaining cases
 * pass their two arguments straight to Ktor HTTP helpers. Calls share no state beyond the caseId
 * chosen at construction, so one instance can be reused for any number of calls.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;

import com.sybeto.vpn.App;
import com.sybeto.vpn.R;

import io.ktor.http.HttpMethod;
import io.ktor.http.cio.ConnectionOptions;
import io.ktor.http.cio.internals.AsciiCharTree;
import io.ktor.http.cio.internals.CharsKt;

import java.util.WeakHashMap;

// Several two-argument lambdas compiled into one class; caseId selects the body.
public final class DispatchFunction implements BinaryFunction {
    /**
     * Chosen once per instance. Values 0 to 28 select a matching case, and any other value,
     * including negatives, falls through to the default context fold instead of failing.
     */
    public final int caseId;

    public DispatchFunction(int caseId) {
        this.caseId = caseId;
    }

    /**
     * Casts both arguments to the types the selected case expects. Pairing a caseId with the wrong
     * argument types ends in a ClassCastException, not a null or unit result.
     */
    @Override
    public final Object invoke(Object accOrLeftRaw, Object rightRaw) {
        // Both are read once, up front, for the cases that need them. The modifier is the empty
        // starting point for the chains built in cases 12, 18 and 19, and unit is the value
        // returned by every Compose case from 5 to 23.
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        UnitResult unit = UnitResult.INSTANCE;
        switch (this.caseId) {
            case 0: {
                int y = (Integer) accOrLeftRaw;
                // The bias is -1 for left-to-right and +1 otherwise, so the factor (1 + bias) is 0
                // or 2. With y = 10 this gives round(0 * 5.0) = 0 for Ltr and round(2 * 5.0) = 10
                // for any other direction. The result is the offset of an item pushed to the start
                // edge.
                return Math.round((1 + ((LayoutDir) rightRaw != LayoutDir.Ltr ? -1.0F * -1 : -1.0F)) * (y / 2.0F));
            }

            case 1: {
                int y2 = (Integer) accOrLeftRaw;
                // Here the bias is 0 or -0.0, so the factor is 1 in both directions and the
                // direction never changes the result. With y2 = 11 this gives round(5.5) = 6.
                // Math.round rounds halves up, so an odd size puts the extra pixel on the far
                // side.
                return Math.round((1 + ((LayoutDir) rightRaw != LayoutDir.Ltr ? 0.0F * -1 : 0.0F)) * ((y2 + 0) / 2.0F));
            }

            case 2:
                return ((AsciiCharTree.Companion) null).b((CharSequence) accOrLeftRaw, (Integer) rightRaw);

            case 3:
                // Returns whatever CharsKt.a yields for this method and index. Nothing is checked
                // or converted here beyond the two casts.
                return CharsKt.a((HttpMethod) accOrLeftRaw, (Integer) rightRaw);

            case 4: {
                String accc = (String) accOrLeftRaw;
                CoroutineElement elemnt = (CoroutineElement) rightRaw;
                Checks.checkNotNullParameter(accc, "acc");
                Checks.checkNotNullParameter(elemnt, "element");
                // Builds a comma-separated list when used as a fold step. Folding elements A and
                // then B from "" gives "A" and then "A, B", because the separator is only added
                // once the accumulator is non-empty.
                if (accc.length() == 0) {
                    return elemnt.toString();
                } else {
                    return accc + ", " + elemnt;
                }
            }

            case 5: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, changed = 6 gives 6 & 3 = 2, so false, while changed = 1 gives 1, so
                // true. The lowest bit is passed separately. When shouldExecute returns false the
                // body is skipped through skipToGroupEnd.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Tracing costs nothing unless a trace is running. On the executing path, each
                    // traceEventStart is paired with the traceEventEnd below it, and that pairing
                    // must hold if calls are added between them.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1583556601, changed, -1, "com.sybeto.vpn.ui.bottomsheet.ComposableSingletons$BottomSheetWhereGetKeyKt.lambda$1583556601.<anonymous> (BottomSheetWhereGetKey.kt:60)");
                    }
                    // Draws the handle with every optional argument left as null or zero. The
                    // final int is a fixed flag value handed to the callee unchanged.
                    BottomSheetHandle.INSTANCE.draw(null, 0.0F, 0.0F, null, 0L, composer, 196608);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps what was emitted before and moves the composer past this
                    // group, so later groups stay aligned with their stored slots.
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 6: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(249923605, changed, -1, "com.sybeto.vpn.ui.dialog.ComposableSingletons$DialogShareKt.lambda$249923605.<anonymous> (DialogShare.kt:131)");
                    }
                    // Shows the share hint string with every style argument left at its default.
                    // The string is looked up through the composer each time this body runs.
                    TextComposable.Text(StringResources.stringResource(composer, R.string.di_share_hint_link), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 7: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1670264554, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$1670264554.<anonymous> (MainActivity.kt:117)");
                    }
                    // Delegates the whole activity body. This case adds only the skip check and
                    // the tracing around it.
                    MainActivityContent.content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 8: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1044025000, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$1044025000.<anonymous> (MainActivity.kt:478)");
                    }
                    // Emits two nested layout nodes by hand: an outer full-size box holding a
                    // background image, then an inner full-size box padded by the system bar
                    // insets that holds the screen content.
                    FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                    BoxAlignment alignment = Alignments.TOP_START;
                    // Both boxes use the same top-start alignment and false flag, so their
                    // children are placed from the top-start corner.
                    LayoutPolicy policy = BoxLayout.measurePolicy(alignment, false);
                    // The key hash is folded from long to int. It is compared with the remembered
                    // value further down to decide whether the node needs a new hash.
                    int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    UiModifier materialized = ComposedModifiers.materialize(composer, fillMaxSize);
                    NodeFactory constructor = ComposeUiNodesHolder.CONSTRUCTOR;
                    // A null applier means this code is running outside a composition that can
                    // hold nodes, and invalidApplier is called before any node is started.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the outer node. A node is created only while the composer is
                    // inserting, and otherwise the node from the previous composition is reused in
                    // place.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy and the composition locals are written through the
                    // updater so that they are applied to the node just opened.
                    Composer updater = Updater.constructor_impl(composer);
                    NodeSetter setMeasurePolicy = ComposeUiNodesHolder.SET_MEASURE_POLICY;
                    Updater.set_impl_2(updater, policy, setMeasurePolicy);
                    NodeSetter setLocalMap = ComposeUiNodesHolder.SET_COMPOSITION_LOCAL_MAP;
                    Updater.set_impl_2(updater, currentCompositionLocalMap, setLocalMap);
                    NodeSetter setCompositeKeyHash = ComposeUiNodesHolder.SET_COMPOSITE_KEY_HASH;
                    // The hash is written only on first insertion or when it differs from the
                    // remembered one. Without this check the hash would be rewritten on every
                    // recomposition.
                    if (updater.getInserting() || !Checks.areEqual(updater.rememberedValue(), keyHash)) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash, updater, keyHash, setCompositeKeyHash);
                    }
                    NodeSetter setModifier = ComposeUiNodesHolder.SET_MODIFIER;
                    // The modifier is set last, after the policy, locals and hash for this node.
                    Updater.set_impl_2(updater, materialized, setModifier);
                    // Drawn as the first child of the outer box, so it sits beneath the inner box
                    // emitted after it.
                    BackgroundImage.draw(fillMaxSize, composer, 54);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-282936756, 6, -1, "androidx.compose.foundation.layout.<get-systemBars> (WindowInsets.android.kt:186)");
                    }
                    WeakHashMap insetsViews = InsetsRegistry.VIEW_MAP;
                    // Reads the system bar insets from the current holder. The trace pair around
                    // this read is separate from the enclosing one and must stay balanced on its
                    // own.
                    AndroidInsets systemBars = InsetsHolders.current(composer).systemBars;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The padded modifier is built on the same fill-size base, so the inner box
                    // fills the outer one minus the bar areas.
                    UiModifier windowInsetsPadding = InsetsPadding.windowInsetsPadding(fillMaxSize, systemBars);
                    LayoutPolicy policy2 = BoxLayout.measurePolicy(alignment, false);
                    int keyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                    UiModifier materialized2 = ComposedModifiers.materialize(composer, windowInsetsPadding);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // Passes the second policy and locals, together with the setters reused from
                    // the outer node, in one call, in place of the two separate set_impl_2 calls
                    // made for the outer box.
                    Composer updater2 = NodeUpdates.setPolicyAndLocals(composer, policy2, setMeasurePolicy, currentCompositionLocalMap2, setLocalMap);
                    if (updater2.getInserting() || !Checks.areEqual(updater2.rememberedValue(), keyHash2)) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash2, updater2, keyHash2, setCompositeKeyHash);
                    }
                    Updater.set_impl_2(updater2, materialized2, setModifier);
                    // The screen content becomes the only child of the inner box.
                    ScreenStateHolder.INSTANCE.content(composer, 0);
                    // The two endNode calls close the inner node and then the outer one. They must
                    // match the two startReusableNode calls one for one, or the node tree gets out
                    // of step.
                    composer.endNode();
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 9: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-848158741, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$-848158741.<anonymous> (MainActivity.kt:477)");
                    }
                    // Runs the inner scope content through its provider with a fixed flag of 6.
                    InnerScopeProvider.provide(MainActivitySingletons.INNER_SCOPE_CONTENT, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 10: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1326713475, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$-1326713475.<anonymous> (MainActivity.kt:476)");
                    }
                    // Same shape as the neighbouring cases, but uses the middle scope content and
                    // its provider.
                    MiddleScopeProvider.provide(MainActivitySingletons.MIDDLE_SCOPE_CONTENT, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 11: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1388125566, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$1388125566.<anonymous> (MainActivity.kt:475)");
                    }
                    // Same shape again, with the outer scope content and its provider.
                    OuterScopeProvider.provide(MainActivitySingletons.OUTER_SCOPE_CONTENT, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 12: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(515075038, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$515075038.<anonymous> (MainActivity.kt:472)");
                    }
                    // The host state is created only when the slot is still empty, that is on
                    // first composition. It is then stored, so later recompositions reuse the same
                    // instance and keep any messages it holds.
                    Object remembered = composer.rememberedValue();
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = new MessageHostState();
                        composer.updateRememberedValue(remembered);
                    }
                    MessageHostState hostState = (MessageHostState) remembered;
                    // The same state object is handed both to the provider and to the host shown
                    // below, so content inside the provider and the visible host share one queue
                    // of messages.
                    MessageStateProvider.provide(hostState, MainActivitySingletons.MESSAGE_SCOPE_CONTENT, composer, 54);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-282936756, 6, -1, "androidx.compose.foundation.layout.<get-systemBars> (WindowInsets.android.kt:186)");
                    }
                    WeakHashMap insetsViews = InsetsRegistry.VIEW_MAP;
                    AndroidInsets systemBars = InsetsHolders.current(composer).systemBars;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The host's modifier starts from the empty modifier and adds system bar inset
                    // padding before a further layout call, so messages stay clear of the system
                    // bars.
                    MessageHost.show(hostState, androidx.compose.foundation.layout.a.m(InsetsPadding.windowInsetsPadding(modifier, systemBars), 0.0F, 0.0F, 0.0F, 16, 7), null, composer, 6);
                    // Emitted after the message host, so it is composed later in the same content.
                    PushOverlay.content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 13: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1203138365, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$-1203138365.<anonymous> (MainActivity.kt:468)");
                    }
                    FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // Theme colors are read from a composition local. This case therefore fails if
                    // no theme provider wraps it.
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The surface fills all available space in the theme's background color and
                    // draws the shared surface content inside it.
                    SurfaceComposable.Surface(fillMaxSize, null, colors.background, 0L, 0.0F, 0.0F, null, MainActivitySingletons.SURFACE_CONTENT, composer, 12582918, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 14: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-930721075, changed, -1, "com.sybeto.vpn.ui.activity.ComposableSingletons$MainActivityKt.lambda$-930721075.<anonymous> (MainActivity.kt:467)");
                    }
                    // Wraps the theme content in the app theme with its Boolean argument set to
                    // false.
                    ThemeLocals.AppTheme(false, MainActivitySingletons.THEME_CONTENT, composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 15: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1845595653, changed, -1, "com.sybeto.vpn.ui.menu.ComposableSingletons$MenuPhoneKt.lambda$1845595653.<anonymous> (MenuPhone.kt:209)");
                    }
                    App app = App.instance;
                    // String.valueOf turns a null versionName into the text "null" instead of
                    // throwing, so a version line is always shown.
                    String packageInfo = String.valueOf(ContextExtKt.getPackageInfoCompat(AppContextProvider.get()).versionName);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The version line is drawn in the theme's text color with the caption style
                    // read just below.
                    long secondaryTextColor = colors.text;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    ThemeTypography typography = (ThemeTypography) composer.consume(ThemeLocals.LOCAL_TYPOGRAPHY);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    TextStyleValue captionTextStyle = typography.caption;
                    // The Text call passes a layout modifier built from the empty modifier and an
                    // explicit TextAlignValue. All other style arguments are left at their
                    // defaults.
                    TextComposable.Text(packageInfo, androidx.compose.foundation.layout.a.m(EmptyModifier.INSTANCE, 0.0F, 0.0F, 36, 0.0F, 11), secondaryTextColor, 0L, null, null, 0L, null, new TextAlignValue(5), 0L, 0, false, 0, 0, null, captionTextStyle, composer, 48, 0, 130040);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 16: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-37412292, changed, -1, "com.sybeto.vpn.ui.screen.logs.ComposableSingletons$ScreenDiagnosticKt.lambda$-37412292.<anonymous> (ScreenDiagnostic.kt:145)");
                    }
                    // Title text for the diagnostic screen, drawn in the theme's text color with
                    // default styling.
                    String diagnostic = StringResources.stringResource(composer, R.string.settings_diagnostic);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    TextComposable.Text(diagnostic, null, colors.text, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 17: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1595624036, changed, -1, "com.sybeto.vpn.ui.screen.logs.ComposableSingletons$ScreenDiagnosticKt.lambda$-1595624036.<anonymous> (ScreenDiagnostic.kt:148)");
                    }
                    // Back icon for the diagnostic screen. The back string becomes its content
                    // description and the icon is tinted with the theme's text color.
                    VectorIcon vectorResource = VectorResource.vectorResource(composer, R.drawable.ic_back);
                    String back = StringResources.stringResource(composer, R.string.back);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    IconComposable.iconFromVector(vectorResource, back, null, colors.text, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 18: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(961187926, changed, -1, "com.sybeto.vpn.ui.screen.logs.ComposableSingletons$ScreenDiagnosticKt.lambda$961187926.<anonymous> (ScreenDiagnostic.kt:269)");
                    }
                    // Copy icon tinted in the theme's accent color, with the copy string as its
                    // description and a modifier built from the empty modifier with the value 20.
                    PainterResource painterResource = ImageResource.painterResource(R.drawable.ic_copy, 6, composer);
                    String stringResource = StringResources.stringResource(composer, R.string.copy);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long tint = colors.accent;
                    IconComposable.iconFromPainter(painterResource, stringResource, androidx.compose.foundation.layout.c.i(modifier, 20), tint, composer, 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 19: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-760298035, changed, -1, "com.sybeto.vpn.ui.screen.logs.ComposableSingletons$ScreenDiagnosticKt.lambda$-760298035.<anonymous> (ScreenDiagnostic.kt:340)");
                    }
                    // Same body as the case above: the copy icon, the accent tint and the same
                    // modifier.
                    PainterResource painterResource = ImageResource.painterResource(R.drawable.ic_copy, 6, composer);
                    String stringResource = StringResources.stringResource(composer, R.string.copy);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long tint = colors.accent;
                    IconComposable.iconFromPainter(painterResource, stringResource, androidx.compose.foundation.layout.c.i(modifier, 20), tint, composer, 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 20: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-423060185, changed, -1, "com.sybeto.vpn.ui.screen.settings.ComposableSingletons$ScreenSettingsKt.lambda$-423060185.<anonymous> (ScreenSettings.kt:278)");
                    }
                    // The search hint uses the theme's placeholder color rather than the text
                    // color, so it reads as a hint inside the field.
                    String searchApps = StringResources.stringResource(composer, R.string.settings_search_apps);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    TextComposable.Text(searchApps, null, colors.placeholder, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 21: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(926141008, changed, -1, "com.sybeto.vpn.ui.screen.settings.ComposableSingletons$ScreenSettingsKt.lambda$926141008.<anonymous> (ScreenSettings.kt:779)");
                    }
                    // Settings title text, drawn in the theme's text color with default styling.
                    String settings = StringResources.stringResource(composer, R.string.settings);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    TextComposable.Text(settings, null, colors.text, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 22: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-632070736, changed, -1, "com.sybeto.vpn.ui.screen.settings.ComposableSingletons$ScreenSettingsKt.lambda$-632070736.<anonymous> (ScreenSettings.kt:786)");
                    }
                    // Back icon for the settings screen, built the same way as the diagnostic back
                    // icon.
                    VectorIcon icoBack = VectorResource.vectorResource(composer, R.drawable.ic_back);
                    String back = StringResources.stringResource(composer, R.string.back);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    IconComposable.iconFromVector(icoBack, back, null, colors.text, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 23: {
                Composer composer = (Composer) accOrLeftRaw;
                int changed = (Integer) rightRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(498411066, changed, -1, "com.sybeto.vpn.ui.screen.tvactivation.ComposableSingletons$ScreenTvActivationScannerKt.lambda$498411066.<anonymous> (ScreenTvActivationScanner.kt:220)");
                    }
                    // Back icon for the scanner screen, with the same vector, description and tint
                    // as the other back icons.
                    VectorIcon icoBack = VectorResource.vectorResource(composer, R.drawable.ic_back);
                    String back = StringResources.stringResource(composer, R.string.back);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    IconComposable.iconFromVector(icoBack, back, null, colors.text, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 24:
                // Returns whatever ConnectionOptions.a yields for this source and index, with no
                // checks added here.
                return ConnectionOptions.a((TokenSource) accOrLeftRaw, (Integer) rightRaw);

            case 25:
                return ((ConnectionOptions.Companion) null).b((Character) accOrLeftRaw, (Integer) rightRaw);

            case 26:
                return ((ConnectionOptions.Companion) null).a((Character) accOrLeftRaw, (Integer) rightRaw);

            case 27: {
                // Folds an element into the accumulated context, keeping the interceptor last
                CoroutineContextSet contextza = (CoroutineContextSet) accOrLeftRaw;
                CoroutineElement elemnt2 = (CoroutineElement) rightRaw;
                // The result starts as the element itself. That is the answer whenever the
                // accumulator holds nothing but an entry with this element's key.
                CoroutineContextSet result = elemnt2;
                Checks.checkNotNullParameter(contextza, "acc");
                Checks.checkNotNullParameter(result, "element");
                // Removing the element's key first means a duplicate key is replaced and never
                // doubled. With an accumulator of {X} and a new X, remaining becomes empty and the
                // new X alone is returned.
                CoroutineContextSet remaining = contextza.minusKey(elemnt2.getKey());
                EmptyContextSet empty = EmptyContextSet.INSTANCE;
                if (remaining != empty) {
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    // When no interceptor is present, the element is simply combined with what
                    // remains.
                    ContextInterceptor interceptor = (ContextInterceptor) remaining.get(interceptorKey);
                    if (interceptor == null) {
                        result = new CombinedContextSet(elemnt2, remaining);
                    } else {
                        // With the interceptor taken out, two layouts follow. For an accumulator
                        // of {Interceptor} plus element N, rest is empty and the result is
                        // Combined(Interceptor, N). For {Job, Interceptor} plus N, the result is
                        // Combined(Interceptor, Combined(N, {Job})).
                        CoroutineContextSet rest = remaining.minusKey(interceptorKey);
                        if (rest == empty) {
                            result = new CombinedContextSet(interceptor, result);
                        } else {
                            result = new CombinedContextSet(interceptor, new CombinedContextSet(elemnt2, rest));
                        }
                    }
                }
                return result;
            }

            case 28: {
                Boolean boolValue = (Boolean) accOrLeftRaw;
                // Unboxing makes a null accumulator throw NullPointerException here. Otherwise the
                // element is read but has no effect.
                boolValue.booleanValue();
                CoroutineElement elemnta = (CoroutineElement) rightRaw;
                // Returns the accumulator unchanged, so a fold with this case yields its initial
                // value.
                return boolValue;
            }

            // Every caseId without its own case ends up here and adds the element to the
            // accumulated context through plus.
            default: {
                CoroutineContextSet contextza3 = (CoroutineContextSet) accOrLeftRaw;
                CoroutineElement elemnt3 = (CoroutineElement) rightRaw;
                CoroutineContextSet result = contextza3.plus(elemnt3);
                return result;
            }
        }
    }
}
