/*
 * Renders a Compose warning card for a failing connection. The card holds a warning icon, a
 * message picked from nine error inputs, and an action button when the resolved error state says
 * so. The button is wired to one of five callbacks. BadConnectionView first works out which
 * parameters changed and skips its body when none did. Otherwise it resolves the error state,
 * picks the message text, button text and click handler, then emits either a row layout (card
 * beside button) or a column layout (card above button). A remembered EventChannel goes to the
 * small-screen button, and its collected Boolean also sets that button's border and color.
 * appendJoined is a separate helper that joins strings with '+'.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

/**
 * Holds the connection-warning composable and a string helper as static members; being abstract,
 * it cannot be instantiated directly. The int constants below are compile-time constants, so Java
 * inlines their values into any caller that reads them.
 */
public abstract class BadConnectionViewKt {
    public static final int ZERO_SIZE = 0;
    public static final int SMALL_SIZE = 9;
    public static final int TINY_SIZE = 6;
    public static final int MEDIUM_SIZE = 10;
    public static final int MINI_SIZE = 5;
    public static final int LARGE_SIZE = 48;

    /**
     * Shows the bad connection message with an optional action button, laid out as a row when
     * {@code rowLayout} is set and as a column otherwise.
     */
    public static final void BadConnectionView(Modifier2 modifier, boolean errorFlag1, boolean errorFlag2,
                                               boolean errorFlag3, boolean errorFlag4, int errorValue1,
                                               boolean errorFlag5, boolean errorFlag6, boolean errorFlag7,
                                               int errorValue2,
                                               ActionCallback onclickChangeKey,
                                               ActionCallback onclickCheckKey,
                                               ActionCallback onclickGetNewKey,
                                               ActionCallback onclickSupport,
                                               ActionCallback onclickDefault,
                                               boolean rowLayout, DialogOption dialogOption,
                                               Composer composer, final int changed, final int changed1) {
        // Both alignments are read once and reused. iconAlignment goes to each warning-icon box's
        // measure policy, and vertical goes to every row measure policy in both layouts, so
        // changing either one changes all of those places together.
        BoxAlignment iconAlignment = AlignmentDefaults.ICON_ALIGNMENT;
        VerticalAlignment vertical = AlignmentDefaults.VERTICAL_ALIGNMENT;

        // These checks run before startRestartGroup, so anything they raise happens before the
        // composer has an open group. dialogOption may be null and is tested at each place it is
        // used.
        ViewUtils.checkNotNullParameter(onclickChangeKey, "onclickChangeKey");
        ViewUtils.checkNotNullParameter(onclickCheckKey, "onclickCheckKey");
        ViewUtils.checkNotNullParameter(onclickGetNewKey, "onclickGetNewKey");
        ViewUtils.checkNotNullParameter(onclickSupport, "onclickSupport");

        // Opens the restart group that the matching endRestartGroup at the end closes. The fixed
        // key identifies this call site, and every path through the method, including the skip
        // path, must reach that close.
        Composer composerStartRestartGroup = composer.startRestartGroup(1408669448);
        int dirty;
        // Builds the dirty mask from the caller's changed mask. Each parameter owns a three-bit
        // slot above bit 0. When the caller left a slot at zero (uncertain), the composer compares
        // the new value with the stored one and writes 4 (different) or 2 (same) shifted into that
        // slot. For modifier that gives 4 or 2; errorFlag1 sits three bits higher, giving 32 or
        // 16, and so on up to errorValue2. A nonzero caller slot is kept as given.
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag1) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag2) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag3) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag4) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerStartRestartGroup.changed(errorValue1) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag5) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag6) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= composerStartRestartGroup.changed(errorFlag7) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            dirty |= composerStartRestartGroup.changed(errorValue2) ? 536870912 : 268435456;
        }

        // Parameters after the tenth spill into a second mask that starts again at the lowest
        // slot. The callbacks use changedInstance, which compares by instance identity rather than
        // equals. So a freshly created lambda on each recomposition counts as changed even if it
        // behaves the same.
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerStartRestartGroup.changedInstance(onclickChangeKey) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 48) == 0) {
            dirty1 |= composerStartRestartGroup.changedInstance(onclickCheckKey) ? 32 : 16;
        }
        if ((changed1 & 384) == 0) {
            dirty1 |= composerStartRestartGroup.changedInstance(onclickGetNewKey) ? 256 : 128;
        }
        if ((changed1 & 3072) == 0) {
            dirty1 |= composerStartRestartGroup.changedInstance(onclickSupport) ? 2048 : 1024;
        }
        if ((changed1 & 24576) == 0) {
            dirty1 |= composerStartRestartGroup.changedInstance(onclickDefault) ? 16384 : 8192;
        }
        if ((changed1 & 196608) == 0) {
            dirty1 |= composerStartRestartGroup.changed(rowLayout) ? 131072 : 65536;
        }
        if ((changed1 & 1572864) == 0) {
            dirty1 |= composerStartRestartGroup.changed(dialogOption) ? 1048576 : 524288;
        }
        // The masks are compared against values that hold only when every slot reports unchanged.
        // If any parameter differs or is uncertain, or bit 0 of dirty forces execution, the body
        // runs. Otherwise the else branch keeps the previous output.
        if (composerStartRestartGroup.shouldExecute(
                (dirty & 306783379) != 306783378 || (dirty1 & 599187) != 599186, dirty & 1)) {
            // Start and end trace calls are both guarded by isTraceInProgress, so they pair up
            // within one pass.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1408669448, dirty, dirty1,
                        "com.sybeto.vpn.ui.screen.main.component.BadConnectionView (BadConnectionView.kt:50)");
            }
            // isSmallScreen picks the border, button color, sizes, card padding and typography
            // below. It is evaluated here rather than passed in, so it plays no part in the dirty
            // masks.
            boolean isSmallScreen = ScreenInfo.isSmallScreen();
            // On first composition the slot holds the empty sentinel, so a new EventChannel is
            // created and stored; later passes get the same instance back. Without this step each
            // recomposition would build a new channel, and the button would be handed a different
            // channel from the one collected last time.
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = new EventChannel();
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            EventChannel eventChannel = (EventChannel) objRememberedValue;
            // Reading the collected state here subscribes this scope, so a new value schedules
            // this function to run again. The value is cast to Boolean each time it is read below.
            State stateCollectAsState = FlowState.collectAsState(eventChannel, composerStartRestartGroup, 6);

            // ModifierCompanion.INSTANCE is the empty starting chain for every locally built
            // modifier; despite its name, modifierAddBorder carries no border itself.
            Modifier2 modifierAddBorder = ModifierCompanion.INSTANCE;
            Modifier2 modifierThen;
            // Sets the border for the small-screen button box. When the collected value is true it
            // is width 3 in the highlight color; when false it is width 1 in the highlight color
            // at half alpha. Off small screens there is no border at all. Both borders use a 12
            // corner radius.
            if (isSmallScreen && (Boolean) stateCollectAsState.getValue()) {
                modifierThen = BorderModifier.border(modifierAddBorder, 3, ColorValues.HIGHLIGHT_COLOR,
                        DpValues.cornerRadius(12));
            } else if (isSmallScreen) {
                modifierThen = BorderModifier.border(modifierAddBorder, 1,
                        ColorValues.withAlpha(ColorValues.HIGHLIGHT_COLOR, 0.5F), DpValues.cornerRadius(12));
            } else {
                modifierThen = modifierAddBorder;
            }

            // Button color follows the small-screen state
            long buttonColor;
            // Picks accent when the collected value is true on a small screen, and surface in
            // every other case. Each branch opens its own replace group with a distinct key, so
            // switching branches replaces that group's slots instead of reading values stored by
            // another branch. Each branch reads the theme colors through the composition local.
            if (isSmallScreen && (Boolean) stateCollectAsState.getValue()) {
                composerStartRestartGroup.startReplaceGroup(-452561365);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors colors = (AppColors) composerStartRestartGroup.consume(ThemeLocals.LOCAL_COLORS);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                buttonColor = colors.accent;
                composerStartRestartGroup.endReplaceGroup();
            } else if (isSmallScreen) {
                composerStartRestartGroup.startReplaceGroup(-452498869);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors colors = (AppColors) composerStartRestartGroup.consume(ThemeLocals.LOCAL_COLORS);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                buttonColor = colors.surface;
                composerStartRestartGroup.endReplaceGroup();
            } else {
                composerStartRestartGroup.startReplaceGroup(-452446293);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors colors = (AppColors) composerStartRestartGroup.consume(ThemeLocals.LOCAL_COLORS);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                buttonColor = colors.surface;
                composerStartRestartGroup.endReplaceGroup();
            }

            // Folds all nine error inputs into one ErrorState. Only its state, action and
            // hasAction fields are used below, and the raw inputs are not read again in this body.
            ErrorState errorStateResolveErrorState = MainContentKt.resolveErrorState(errorFlag1, errorFlag2,
                    errorFlag3, errorFlag4, errorValue1, errorFlag5, errorFlag6, errorFlag7, errorValue2);

            boolean hasAction = errorStateResolveErrorState.hasAction;

            ErrorAction action = errorStateResolveErrorState.action;

            int messageRes;
            // Maps the state's ordinal to a message string. Five ordinals are handled; any other
            // one reaches default and throws, so a new state constant without a case here fails
            // while rendering. For example, ordinal 1 yields the first retry message.
            switch (errorStateResolveErrorState.state.ordinal()) {
                case 0:
                    messageRes = R.string.scr_main_bad_connection;
                    break;

                case 1:
                    messageRes = R.string.scr_main_bad_connection_retry1;
                    break;

                case 2:
                    messageRes = R.string.scr_main_bad_connection_retry2;
                    break;

                case 3:
                    messageRes = R.string.scr_main_bad_connection_change_key_required;
                    break;

                case 4:
                    messageRes = R.string.error_connection_reactivate_from_bot;
                    break;

                default:
                    throw new UnmatchedBranchException();
            }

            // Button text starts as the check-your-key string and keeps it for action ordinals 0,
            // 4 and 5; ordinals 1 to 3 replace it. Any ordinal above 5 throws.
            int actionTextRes = R.string.scr_main_check_your_key;
            switch (action.ordinal()) {
                case 0:
                    break;

                case 1:
                    actionTextRes = R.string.scr_main_change_key_and_server;
                    break;

                case 2:
                    actionTextRes = R.string.scr_main_get_new_key;
                    break;

                case 3:
                    actionTextRes = R.string.scr_main_replace_your_key;
                    break;

                case 4:
                case 5:
                    break;

                default:
                    throw new UnmatchedBranchException();
            }

            // The click target follows the action but groups it differently from the text switch.
            // Ordinal 0 uses onclickDefault, 1 onclickChangeKey, 2 onclickGetNewKey, 3 and 4
            // onclickCheckKey, and 5 keeps the initial onclickSupport. For example, action ordinal
            // 3 shows the replace-your-key text while the click goes to onclickCheckKey.
            ActionCallback onclickButton = onclickSupport;
            switch (action.ordinal()) {
                case 0:
                    onclickButton = onclickDefault;
                    break;

                case 1:
                    onclickButton = onclickChangeKey;
                    break;

                case 2:
                    onclickButton = onclickGetNewKey;
                    break;

                case 3:
                case 4:
                    onclickButton = onclickCheckKey;
                    break;

                case 5:
                    break;

                default:
                    throw new UnmatchedBranchException();
            }

            // This shape is passed along with BACKGROUND_COLOR in each card chain; the 12 radius
            // on the card comes from the separate border and clip calls.
            AppShape rectangleShape = Shapes.RECTANGLE;

            // Builds the row layout. An outer row holds a weighted card (icon box, spacer,
            // message) and, when hasAction is set, the action button after it. The column branch
            // builds the same card with the button underneath instead.
            if (rowLayout) {
                composerStartRestartGroup.startReplaceGroup(-450101360);
                // The outer row starts from the caller's modifier, so the caller's settings come
                // first and the 1.0F and padding steps are appended after them. The padding value
                // 8 is reused below for the card and the spacer.
                Modifier2 modifier2FillWidth = androidx.compose.foundation.layout.c.c(modifier, 1.0F);
                float padding = 8;
                Modifier2 modifier2Padding = androidx.compose.foundation.layout.a.i(modifier2FillWidth, padding);

                RowMeasurePolicy measurePolicyRowPolicy = MeasurePolicyFactory.rowPolicy(
                        ArrangementObject.ROW_START, vertical, composerStartRestartGroup, 54);
                // These steps repeat for every layout node: capture the composite key hash and
                // current composition locals, and materialize the modifier. All of them happen
                // before the node starts and are written into it right after.
                int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();

                Modifier2 modifierMaterialize = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Padding);
                NodeFactory nodeFactory = ComposeUiNodes.CONSTRUCTOR;

                // Calls invalidApplier when the composer has no applier, since layout nodes can
                // only be emitted where one exists.
                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }

                composerStartRestartGroup.startReusableNode();

                // On first composition a new node is created from the shared factory; on later
                // passes the existing node is reused. That is why the setters that follow push
                // values into it rather than rebuilding it.
                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }

                // Measure policy and locals are written through set_impl_2, which follows
                // Compose's Updater.set: the setter runs only when the node is new or the value
                // differs from the last one written.
                Composer composerConstructor_impl = Updater.constructor_impl(composerStartRestartGroup);

                ComposeSetter setMeasurePolicy = ComposeUiNodes.SET_MEASURE_POLICY;
                Updater.set_impl_2(composerConstructor_impl, measurePolicyRowPolicy, setMeasurePolicy);

                ComposeSetter setLocalMap = ComposeUiNodes.SET_LOCAL_MAP;
                Updater.set_impl_2(composerConstructor_impl, currentCompositionLocalMap, setLocalMap);

                ComposeSetter setCompositeKey = ComposeUiNodes.SET_COMPOSITE_KEY;
                // The composite key is written only when the node is new or the remembered key
                // differs, so an unchanged hash costs no setter call.
                if (composerConstructor_impl.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl.rememberedValue(), keyHash)) {
                    CollectionUtils.updateKey(keyHash, composerConstructor_impl, keyHash, setCompositeKey);
                }

                ComposeSetter setModifier = ComposeUiNodes.SET_MODIFIER;
                // The modifier is written last, after policy, locals and key. Every node in this
                // method uses this same order.
                Updater.set_impl_2(composerConstructor_impl, modifierMaterialize, setModifier);

                if (!(1.0F > 0.0)) {
                    ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero");
                }
                // A weight of 1.0 with fill false gives the card the row space left over beside
                // the button, while letting it measure narrower than that space. This element
                // starts a fresh chain, so the caller's modifier is not part of the card.
                LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, false);
                // The card chain adds a 1-wide border in the theme border color with radius 12,
                // then clips to the same radius. BACKGROUND_COLOR with the rectangle shape and the
                // padding value 8 are added next, inside that clip.
                long borderColor = ThemeAccess.colors(composerStartRestartGroup).border;
                float cornerSize = 12;
                Modifier2 modifier2Clip = OffsetUtils.clip(BorderModifier.border(weightElement,
                        1, borderColor, DpValues.cornerRadius(cornerSize)),
                        DpValues.cornerRadius(cornerSize));

                Modifier2 modifier2Padding2 = androidx.compose.foundation.layout.a.i(
                        androidx.compose.foundation.a.b(modifier2Clip, ColorValues.BACKGROUND_COLOR, rectangleShape),
                        padding);

                // Inner card row with centered arrangement. It is opened while the outer row is
                // still open, so it stays a child of that row until the endNode after the message
                // text.
                RowMeasurePolicy measurePolicyRowPolicy2 = MeasurePolicyFactory.rowPolicy(
                        ArrangementObject.ROW_CENTERED, vertical, composerStartRestartGroup, 48);

                int keyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                CompositionLocalMap currentCompositionLocalMap2 = composerStartRestartGroup.getCurrentCompositionLocalMap();
                Modifier2 modifierMaterialize2 = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Padding2);

                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }

                composerStartRestartGroup.startReusableNode();

                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }

                Composer composerConstructor_impl2 = CollectionUtils.createComposer(
                        composerStartRestartGroup, measurePolicyRowPolicy2, setMeasurePolicy, currentCompositionLocalMap2, setLocalMap);

                if (composerConstructor_impl2.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl2.rememberedValue(), keyHash2)) {
                    CollectionUtils.updateKey(keyHash2, composerConstructor_impl2, keyHash2, setCompositeKey);
                }

                Updater.set_impl_2(composerConstructor_impl2, modifierMaterialize2, setModifier);

                // Icon box built from a 20 value on the empty chain, with the theme border color
                // and NO_CORNERS, and measured with iconAlignment. It holds only the warning icon.
                Modifier2 modifier2Border = androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.c.i(modifierAddBorder, 20),
                        ThemeAccess.colors(composerStartRestartGroup).border, DpValues.NO_CORNERS);
                BoxMeasurePolicy boxMeasurePolicyMeasurePolicy = BoxLayouts.measurePolicy(iconAlignment, false);
                int keyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                CompositionLocalMap currentCompositionLocalMap3 = composerStartRestartGroup.getCurrentCompositionLocalMap();
                Modifier2 modifierMaterialize3 = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Border);

                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }

                composerStartRestartGroup.startReusableNode();

                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }

                Composer composerConstructor_impl3 = StringBuilderHelper.createComposer(
                        composerStartRestartGroup, boxMeasurePolicyMeasurePolicy, setMeasurePolicy, currentCompositionLocalMap3, setLocalMap);

                if (composerConstructor_impl3.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl3.rememberedValue(), keyHash3)) {
                    CollectionUtils.updateKey(keyHash3, composerConstructor_impl3, keyHash3, setCompositeKey);
                }

                Updater.set_impl_2(composerConstructor_impl3, modifierMaterialize3, setModifier);

                // The warning icon is tinted ERROR_COLOR and reuses cornerSize (12) as its
                // modifier value, so changing the corner radius here changes the icon's modifier
                // too.
                IconPainter painterPainterResource = ImageResource.painterResource(R.drawable.ic_warning, 6, composerStartRestartGroup);
                long errorColor = ColorValues.ERROR_COLOR;
                IconComposable.icon(painterPainterResource, null,
                        androidx.compose.foundation.layout.c.i(modifierAddBorder, cornerSize),
                        errorColor, composerStartRestartGroup, 3504, 0);

                // Closes the icon box, so the spacer and message become later children of the card
                // row.
                composerStartRestartGroup.endNode();
                SpacerComposable.spacer(androidx.compose.foundation.layout.c.m(modifierAddBorder, padding),
                        composerStartRestartGroup, 6);

                // The message comes from messageRes in the theme text color with body typography.
                // Unlike the column branch, the row branch never switches to smallBody on small
                // screens.
                TextComposable.text(StringResources.stringResource(composerStartRestartGroup, messageRes),
                        null, ThemeAccess.colors(composerStartRestartGroup).text, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composerStartRestartGroup).body,
                        composerStartRestartGroup, 0, 0, 131066);

                // Closes the card row; what follows is placed in the outer row beside the card.
                composerStartRestartGroup.endNode();

                // Each path opens exactly one replace group, which the shared endReplaceGroup
                // after this if closes. When hasAction is false, an empty group is opened just so
                // that close stays balanced.
                if (hasAction) {
                    composerStartRestartGroup.startReplaceGroup(1241503712);
                    // On small screens the button is wrapped in a box that carries the
                    // state-driven border. Other screens call the button directly, with no box and
                    // no event channel.
                    if (isSmallScreen) {
                        composerStartRestartGroup.startReplaceGroup(1241507494);
                        // The box modifier takes the 16 and 14 values, then the 36 value, then
                        // appends modifierThen last, so the border from the collected state is
                        // applied after the sizing steps.
                        Modifier2 modifier2Height = androidx.compose.foundation.layout.c.d(
                                androidx.compose.foundation.layout.a.m(modifierAddBorder, 16, 0.0F, 0.0F, 0.0F, 14),
                                36).then(modifierThen);

                        BoxMeasurePolicy buttonBoxPolicy = BoxLayouts.measurePolicy(AlignmentDefaults.BUTTON_ALIGNMENT, false);
                        int keyHash4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                        CompositionLocalMap currentCompositionLocalMap4 = composerStartRestartGroup.getCurrentCompositionLocalMap();
                        Modifier2 modifierMaterialize4 = ComposedModifiers.materialize(
                                composerStartRestartGroup, modifier2Height);

                        if (composerStartRestartGroup.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composerStartRestartGroup.startReusableNode();
                        if (composerStartRestartGroup.getInserting()) {
                            composerStartRestartGroup.createNode(nodeFactory);
                        } else {
                            composerStartRestartGroup.useNode();
                        }

                        Composer composerConstructor_impl4 = StringBuilderHelper.createComposer(
                                composerStartRestartGroup, buttonBoxPolicy, setMeasurePolicy, currentCompositionLocalMap4, setLocalMap);

                        if (composerConstructor_impl4.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl4.rememberedValue(), keyHash4)) {
                            CollectionUtils.updateKey(keyHash4, composerConstructor_impl4, keyHash4, setCompositeKey);
                        }
                        Updater.set_impl_2(composerConstructor_impl4, modifierMaterialize4, setModifier);

                        // Button colors come from buttonColor, so the fill follows the collected
                        // value between accent and surface.
                        AppButtonColors buttonColorsButtonColors = AppButtonDefaults.buttonColors(buttonColor, composerStartRestartGroup);
                        CornerRadius shape = DpValues.cornerRadius(cornerSize);

                        // The button gets eventChannel, the same channel whose collected value
                        // drives the border and color above. When dialogOption is non-null it is
                        // added to the button's modifier; otherwise the empty chain is used.
                        // KeyServerActionContent gets actionTextRes and index 0; the four button
                        // sites pass 0 to 3.
                        ButtonComposable.button(onclickButton,
                                androidx.compose.foundation.layout.c.b.then(dialogOption != null
                                        ? androidx.compose.ui.focus.a.b(modifierAddBorder, dialogOption)
                                        : modifierAddBorder), false,
                                shape, buttonColorsButtonColors, null, null, eventChannel,
                                ComposableLambdaKt.rememberComposableLambda(-1470352141, true,
                                        new KeyServerActionContent(actionTextRes, 0), composerStartRestartGroup, 54),
                                composerStartRestartGroup, 905969664, 228);
                        // Closes the button box before its replace group ends, so node nesting and
                        // group nesting unwind together.
                        composerStartRestartGroup.endNode();

                        composerStartRestartGroup.endReplaceGroup();
                    } else {
                        // On larger screens the button uses the 40 value where the small-screen
                        // box used 36. It is clipped to radius 12 and colored surface directly. It
                        // passes null where the small-screen call passes the shape and
                        // eventChannel.
                        composerStartRestartGroup.startReplaceGroup(1242991309);
                        ContentPadding zeroPadding = AppButtonDefaults.ZERO_PADDING;
                        AppButtonColors buttonColorsButtonColors2 = AppButtonDefaults.buttonColors(
                                ThemeAccess.colors(composerStartRestartGroup).surface, composerStartRestartGroup);
                        ButtonComposable.button(onclickButton,
                                OffsetUtils.clip(androidx.compose.foundation.layout.c.d(
                                        androidx.compose.foundation.layout.a.m(modifierAddBorder, 16, 0.0F, 0.0F, 0.0F, 14),
                                        40), DpValues.cornerRadius(cornerSize)),
                                false, null, buttonColorsButtonColors2, null, null, null,
                                ComposableLambdaKt.rememberComposableLambda(-1871826378, true,
                                        new KeyServerActionContent(actionTextRes, 1), composerStartRestartGroup, 54),
                                composerStartRestartGroup, 805306368, 492);
                        composerStartRestartGroup.endReplaceGroup();
                    }
                } else {
                    composerStartRestartGroup.startReplaceGroup(1234763227);
                }
                // Closes the group opened by whichever hasAction path ran. Then the outer row node
                // and the row-layout replace group close, in reverse order of opening.
                composerStartRestartGroup.endReplaceGroup();
                // Closes the outer row opened at the start of this branch; it must follow the
                // hasAction group's close, not precede it.
                composerStartRestartGroup.endNode();
                composerStartRestartGroup.endReplaceGroup();
            } else {
                // Builds the column layout. The first child is the card row (icon, spacer,
                // message); when hasAction is set, a spacer and the button come after it, below
                // the card.
                composerStartRestartGroup.startReplaceGroup(-446167615);
                Modifier2 modifier2FillWidth2 = androidx.compose.foundation.layout.c.c(modifier, 1.0F);
                // The column starts from the caller's modifier, while the card row below starts
                // from the empty chain with a 1.0F call. So the caller's settings reach the column
                // and not the card.
                ColumnMeasurePolicy measurePolicyColumnPolicy = ColumnPolicies.columnPolicy(ArrangementObject.COLUMN_START,
                        AlignmentDefaults.HORIZONTAL_START, composerStartRestartGroup, 0);
                int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();
                Modifier2 modifierMaterialize = ComposedModifiers.materialize(composerStartRestartGroup, modifier2FillWidth2);
                NodeFactory nodeFactory = ComposeUiNodes.CONSTRUCTOR;

                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composerStartRestartGroup.startReusableNode();

                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }

                Composer composerConstructor_impl = Updater.constructor_impl(composerStartRestartGroup);

                ComposeSetter setMeasurePolicy = ComposeUiNodes.SET_MEASURE_POLICY;
                Updater.set_impl_2(composerConstructor_impl, measurePolicyColumnPolicy, setMeasurePolicy);

                ComposeSetter setLocalMap = ComposeUiNodes.SET_LOCAL_MAP;
                Updater.set_impl_2(composerConstructor_impl, currentCompositionLocalMap, setLocalMap);

                ComposeSetter setCompositeKey = ComposeUiNodes.SET_COMPOSITE_KEY;
                if (composerConstructor_impl.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl.rememberedValue(), keyHash)) {
                    CollectionUtils.updateKey(keyHash, composerConstructor_impl, keyHash, setCompositeKey);
                }

                ComposeSetter setModifier = ComposeUiNodes.SET_MODIFIER;
                Updater.set_impl_2(composerConstructor_impl, modifierMaterialize, setModifier);

                HorizontalArrangement rowArrangement = ArrangementObject.ROW_START;

                Modifier2 modifier2FillWidth3 = androidx.compose.foundation.layout.c.c(modifierAddBorder, 1.0F);
                long borderColor = ThemeAccess.colors(composerStartRestartGroup).border;
                float cornerSize = 12;
                Modifier2 modifier2Clip = OffsetUtils.clip(BorderModifier.border(modifier2FillWidth3, 1, borderColor,
                        DpValues.cornerRadius(cornerSize)), DpValues.cornerRadius(cornerSize));
                // Card padding is 6 on small screens and 8 otherwise. Border, clip and
                // BACKGROUND_COLOR follow the same order as in the row branch.
                Modifier2 modifier2Padding3 = androidx.compose.foundation.layout.a.i(
                        androidx.compose.foundation.a.b(modifier2Clip, ColorValues.BACKGROUND_COLOR, rectangleShape),
                        isSmallScreen ? (float) 6 : 8);

                // The card row uses ROW_START, where the row branch used ROW_CENTERED for its
                // card.
                RowMeasurePolicy measurePolicyRowPolicy3 = MeasurePolicyFactory.rowPolicy(
                        rowArrangement, vertical, composerStartRestartGroup, 54);

                int keyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                CompositionLocalMap currentCompositionLocalMap2 = composerStartRestartGroup.getCurrentCompositionLocalMap();
                Modifier2 modifierMaterialize2 = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Padding3);

                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }

                composerStartRestartGroup.startReusableNode();

                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }

                Composer rowComposer = CollectionUtils.createComposer(
                        composerStartRestartGroup, measurePolicyRowPolicy3, setMeasurePolicy, currentCompositionLocalMap2, setLocalMap);

                if (rowComposer.getInserting() || !ViewUtils.equalsNullSafe(rowComposer.rememberedValue(), keyHash2)) {
                    CollectionUtils.updateKey(keyHash2, rowComposer, keyHash2, setCompositeKey);
                }

                Updater.set_impl_2(rowComposer, modifierMaterialize2, setModifier);

                // The icon box matches the row branch: a 20 value, the theme border color,
                // NO_CORNERS and iconAlignment.
                Modifier2 modifier2Border2 = androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.c.i(modifierAddBorder, 20),
                        ThemeAccess.colors(composerStartRestartGroup).border, DpValues.NO_CORNERS);

                BoxMeasurePolicy boxMeasurePolicyMeasurePolicy2 = BoxLayouts.measurePolicy(
                        iconAlignment, false);

                int keyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));

                CompositionLocalMap currentCompositionLocalMap3 = composerStartRestartGroup.getCurrentCompositionLocalMap();

                Modifier2 modifierMaterialize3 = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Border2);

                if (composerStartRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }

                composerStartRestartGroup.startReusableNode();
                if (composerStartRestartGroup.getInserting()) {
                    composerStartRestartGroup.createNode(nodeFactory);
                } else {
                    composerStartRestartGroup.useNode();
                }
                Composer boxComposer = StringBuilderHelper.createComposer(
                        composerStartRestartGroup, boxMeasurePolicyMeasurePolicy2, setMeasurePolicy, currentCompositionLocalMap3, setLocalMap);

                if (boxComposer.getInserting() || !ViewUtils.equalsNullSafe(boxComposer.rememberedValue(), keyHash3)) {
                    CollectionUtils.updateKey(keyHash3, boxComposer, keyHash3, setCompositeKey);
                }

                Updater.set_impl_2(boxComposer, modifierMaterialize3, setModifier);

                // The icon again reuses cornerSize (12) as its modifier value and is tinted
                // ERROR_COLOR, as in the row branch.
                IconPainter painterPainterResource2 = ImageResource.painterResource(R.drawable.ic_warning, 6, composerStartRestartGroup);
                long errorColor = ColorValues.ERROR_COLOR;

                IconComposable.icon(painterPainterResource2, null,
                        androidx.compose.foundation.layout.c.i(modifierAddBorder, cornerSize),
                        errorColor, composerStartRestartGroup, 3504, 0);

                composerStartRestartGroup.endNode();
                // spacing (8) is the gap after the icon and, on larger screens, also the gap
                // between the card and the button.
                float spacing = 8;
                SpacerComposable.spacer(androidx.compose.foundation.layout.c.m(modifierAddBorder, spacing),
                        composerStartRestartGroup, 6);
                String strStringResource3 = StringResources.stringResource(composerStartRestartGroup, messageRes);
                long textColor = ThemeAccess.colors(composerStartRestartGroup).text;
                AppTextStyle textStyle;
                // Small screens switch the message to smallBody typography. Each arm opens its own
                // replace group, and the single endReplaceGroup after the if closes whichever one
                // opened.
                if (isSmallScreen) {
                    composerStartRestartGroup.startReplaceGroup(1092249391);
                    textStyle = ThemeAccess.typography(composerStartRestartGroup).smallBody;
                } else {
                    composerStartRestartGroup.startReplaceGroup(1092250512);
                    textStyle = ThemeAccess.typography(composerStartRestartGroup).body;
                }
                composerStartRestartGroup.endReplaceGroup();
                TextComposable.text(strStringResource3, null, textColor, 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, textStyle, composerStartRestartGroup, 0, 0, 131066);

                // Closes the card row, so the following spacer and button are children of the
                // column.
                composerStartRestartGroup.endNode();

                if (hasAction) {
                    composerStartRestartGroup.startReplaceGroup(2101586765);
                    // The gap under the card is built from 4 on small screens and from spacing (8)
                    // otherwise.
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(modifierAddBorder,
                            isSmallScreen ? 4 : spacing),
                            composerStartRestartGroup, 0);

                    if (isSmallScreen) {
                        composerStartRestartGroup.startReplaceGroup(2101737363);

                        // The small-screen box here is built from the 1.0F and 32 values (the row
                        // branch uses padding values and 36). modifierThen is appended last so the
                        // state-driven border applies.
                        Modifier2 modifier2Height2 = androidx.compose.foundation.layout.c.d(
                                androidx.compose.foundation.layout.c.c(modifierAddBorder, 1.0F), 32).then(modifierThen);

                        BoxMeasurePolicy boxMeasurePolicyMeasurePolicy3 = BoxLayouts.measurePolicy(
                                AlignmentDefaults.BUTTON_ALIGNMENT, false);

                        int keyHash4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
                        CompositionLocalMap currentCompositionLocalMap4 = composerStartRestartGroup.getCurrentCompositionLocalMap();

                        Modifier2 modifierMaterialize4 = ComposedModifiers.materialize(composerStartRestartGroup, modifier2Height2);

                        if (composerStartRestartGroup.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composerStartRestartGroup.startReusableNode();

                        if (composerStartRestartGroup.getInserting()) {
                            composerStartRestartGroup.createNode(nodeFactory);
                        } else {
                            composerStartRestartGroup.useNode();
                        }

                        Composer composerConstructor_impl4 = StringBuilderHelper.createComposer(
                                composerStartRestartGroup, boxMeasurePolicyMeasurePolicy3, setMeasurePolicy, currentCompositionLocalMap4, setLocalMap);

                        if (composerConstructor_impl4.getInserting() || !ViewUtils.equalsNullSafe(composerConstructor_impl4.rememberedValue(), keyHash4)) {
                            CollectionUtils.updateKey(keyHash4, composerConstructor_impl4, keyHash4, setCompositeKey);
                        }

                        Updater.set_impl_2(composerConstructor_impl4, modifierMaterialize4, setModifier);
                        // The colors track the collected value through buttonColor, just as in the
                        // row branch.
                        AppButtonColors buttonColorsButtonColors3 = AppButtonDefaults.buttonColors(buttonColor, composerStartRestartGroup);
                        CornerRadius shape = DpValues.cornerRadius(cornerSize);
                        float horizontalPadding = 16;
                        float verticalPadding = 2;
                        // Builds the content padding from horizontalPadding 16 and verticalPadding
                        // 2. Only this button site passes a content padding; the other three pass
                        // null in that position.
                        ContentPadding buttonPadding = new ContentPadding(horizontalPadding, verticalPadding,
                                horizontalPadding, verticalPadding);
                        // Like the row small-screen button, it gets the shape, buttonColor-based
                        // colors, eventChannel and the optional dialogOption modifier. Its
                        // modifier chain starts from a different base than the row version.
                        ButtonComposable.button(onclickButton,
                                androidx.compose.foundation.layout.c.c.then(dialogOption != null
                                        ? androidx.compose.ui.focus.a.b(modifierAddBorder, dialogOption)
                                        : modifierAddBorder), false,
                                shape, buttonColorsButtonColors3, null, buttonPadding, eventChannel,
                                ComposableLambdaKt.rememberComposableLambda(56773774, true,
                                        new KeyServerActionContent(actionTextRes, 2), composerStartRestartGroup, 54),
                                composerStartRestartGroup, 918552576, 100);
                        composerStartRestartGroup.endNode();
                        composerStartRestartGroup.endReplaceGroup();
                    } else {
                        composerStartRestartGroup.startReplaceGroup(2103304041);
                        ContentPadding zeroPadding = AppButtonDefaults.ZERO_PADDING;
                        AppButtonColors buttonColorsButtonColors4 = AppButtonDefaults.buttonColors(
                                ThemeAccess.colors(composerStartRestartGroup).surface, composerStartRestartGroup);
                        // On larger screens in the column, the button chain starts from the 1.0F
                        // call and is clipped to radius 12, with surface colors. There is no box
                        // wrapper and no event channel.
                        ButtonComposable.button(onclickButton,
                                OffsetUtils.clip(androidx.compose.foundation.layout.c.c(modifierAddBorder, 1.0F),
                                        DpValues.cornerRadius(cornerSize)), false,
                                null, buttonColorsButtonColors4, null, null, null,
                                ComposableLambdaKt.rememberComposableLambda(1809707089, true,
                                        new KeyServerActionContent(actionTextRes, 3), composerStartRestartGroup, 54),
                                composerStartRestartGroup, 805306368, 492);
                        composerStartRestartGroup.endReplaceGroup();
                    }
                } else {
                    // The empty group for the no-action case keeps the following endReplaceGroup
                    // balanced.
                    composerStartRestartGroup.startReplaceGroup(2090865632);
                }
                // Unwinds in reverse order: the hasAction group, then the column node, then the
                // column-layout replace group.
                composerStartRestartGroup.endReplaceGroup();
                composerStartRestartGroup.endNode();
                composerStartRestartGroup.endReplaceGroup();
            }

            // Ends the trace section started on entry to the body, and only when tracing is
            // active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When nothing changed, skipToGroupEnd leaves the previously emitted nodes in place
            // without running the body.
            composerStartRestartGroup.skipToGroupEnd();
        }

        // endRestartGroup returns a scope only when this body read something that can invalidate
        // it, such as the collected state; null means there is nothing to restart.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();

        if (scopeUpdateScopeEndRestartGroup != null) {
            // Registers how to run this function again on its own. BadConnectionViewUpdate
            // captures every argument plus both original changed masks, so a later invalidation
            // repeats just this call with the same inputs.
            scopeUpdateScopeEndRestartGroup.updateScope(new BadConnectionViewUpdate(modifier,
                    errorFlag1, errorFlag2, errorFlag3, errorFlag4, errorValue1, errorFlag5, errorFlag6, errorFlag7,
                    errorValue2, onclickChangeKey, onclickCheckKey, onclickGetNewKey, onclickSupport,
                    onclickDefault, rowLayout, dialogOption, changed, changed1));
        }
    }

    /** Appends {@code str}, separated by '+' from any existing content. */
    public static final void appendJoined(String str,
                                          StringBuilder sb) {
        // A separator is added only when the builder already has content, so the first piece gets
        // none: appending a then b gives a+b. An empty str still adds the '+' after existing
        // content (a then empty gives a+), and StringBuilder.append writes a null str as the text
        // null.
        if (sb.length() > 0) {
            sb.append('+');
        }
        sb.append(str);
    }
}
