/*
 * Renders an app-rating dialog with Compose as a two-argument composable lambda that takes a
 * Composer and change flags. One class serves two bodies, chosen by caseId. Case 0 draws a box,
 * clickable to close when not in preview, that holds a centred rounded surface. Case 1 draws that
 * surface's content: a scrollable column with a title row and close icon, a message, a divider and
 * a row of rating stars. Case 0 creates a case-1 instance with the same callbacks to serve as the
 * surface's content, so both callbacks flow from the outer body into the inner one. Each body
 * returns the unit value.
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

public final class AppRatingDialogContent implements TwoArgFunction {

    /**
     * Selects the body that invoke runs: 0 from the first constructor, 1 from the second. Any
     * value other than 0 runs the case-1 body.
     */
    public final int caseId;
    /**
     * Called when the user taps the outer box outside preview, or taps the close icon in the inner
     * layout.
     */
    public final ActionCallback onClose;
    /**
     * Handed unchanged to the star row, which decides when to call it.
     */
    public final ValueFunction onStarSelected;

    /**
     * Builds the outer-dialog body (case 0). It differs from the other constructor only in
     * parameter order.
     */
    public AppRatingDialogContent(ActionCallback onClose, ValueFunction onStarSelected) {
        this.caseId = 0;
        this.onClose = onClose;
        this.onStarSelected = onStarSelected;
    }

    /**
     * Builds the inner-content body (case 1). handleInvoke0 uses this overload to create its
     * surface content.
     */
    public AppRatingDialogContent(ValueFunction onStarSelected, ActionCallback onClose) {
        this.caseId = 1;
        this.onStarSelected = onStarSelected;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a boxed Integer of change flags. Any other types throw
        // ClassCastException.
        switch (this.caseId) {
            case 0:
                return handleInvoke0((Composer) p1, ((Integer) p2).intValue());
            default:
                return handleInvoke1((Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Emits the outer box node, whose only child is a surface. The surface's content lambda calls
     * back into this class with caseId 1, so this method runs before handleInvoke1 in each
     * composition of the dialog.
     */
    private final Object handleInvoke0(Composer composer, int integer) {
        // When the two low flag bits equal 2, the inputs are unchanged, and unless bit 0 forces a
        // run, the composer may skip to the group end. For example, flags 2 give (2 & 3) != 2 as
        // false and 2 & 1 as 0.
        if ((((Composer) composer).shouldExecute((integer & 3) != 2, integer & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace start is paired with traceEventEnd at the end of the body, and both
                // run only while a trace is in progress.
                ComposerKt.traceEventStart(1797921135, integer, -1, "com.sybeto.vpn.ui.dialog.DialogAppRating.<anonymous> (DialogAppRating.kt:41)");
            }
            ((Composer) composer).startReplaceGroup(1225361792);
            // The base modifier gets the onClose click handler only when not in preview, so
            // previews render without it.
            Modifier2 modifier = androidx.compose.foundation.layout.c.c;
            int notInPreview = (!PreviewUtils.isInPreview() ? 1 : 0);
            ActionCallback actionCallback = onClose;
            // Each branch opens its own replace group with a distinct key, so the composer can
            // tell which branch ran last time and swap slots when preview state changes.
            if ((notInPreview != 0)) {
                ((Composer) composer).startReplaceGroup(686622694);
                modifier = ComposeExtKt.asButton(modifier, null, false, false, actionCallback, (Composer) composer, 48, 6);
                ((Composer) composer).endReplaceGroup();
            } else {
                ((Composer) composer).startReplaceGroup(686730450);
                ((Composer) composer).endReplaceGroup();
            }
            ((Composer) composer).endReplaceGroup();
            // A box layout that aligns its single child, the surface, to the top start.
            MeasurePolicyBox measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false);
            // The composite key hash, folded from long to int, identifies this node's position in
            // the composition and is written to the node further down.
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode((Composer) composer, 0));
            CompositionLocalMap currentCompositionLocalMap = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 materialized = ComposeModifierKt.materialize((Composer) composer, modifier);
            ComposeUiNodesHolder.companion.getClass();
            ComposeNodeFactory nodeFactory = ComposeUiNodes.constructor;
            // A null applier means this was called outside a valid composition, so it fails before
            // any node is touched.
            if (((Composer) composer).getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            ((Composer) composer).startReusableNode();
            // On first composition a new layout node is created from the factory. On recomposition
            // the existing node is reused, so later setters only update it.
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(nodeFactory);
            } else {
                ((Composer) composer).useNode();
            }

            // The setters below update the node through the Updater, whose set applies a value
            // when inserting or when it differs from the stored one.
            Composer nodeComposer = Updater.constructor_impl(composer);
            ComposeSetter setMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2((Composer) nodeComposer, measurePolicy, setMeasurePolicy);
            ComposeSetter setLocalMap = ComposeUiNodes.setCompositionLocalMap;
            Updater.set_impl_2((Composer) nodeComposer, currentCompositionLocalMap, setLocalMap);
            ComposeSetter setHash = ComposeUiNodes.setCompositeKeyHash;
            // The key hash is written on insert, or on recomposition when the remembered value
            // differs from the current hash.
            if (((Composer) nodeComposer).getInserting()) {
                CollectionUtils.updateCompositeKeyHash(hashCode, nodeComposer, hashCode, setHash);
            } else {
                if (!ViewUtils.equalsNullSafe(((Composer) nodeComposer).rememberedValue(), hashCode)) {
                    CollectionUtils.updateCompositeKeyHash(hashCode, nodeComposer, hashCode, setHash);
                }
            }

            ComposeSetter setModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2((Composer) nodeComposer, materialized, setModifier);
            // The surface has rounded corners of 16 and uses the theme's surface colour as its
            // background.
            CornerShape shape = DpValues.roundedCorner(16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            // Colours come from a composition local, so a change in the provided theme recomposes
            // this body.
            ThemeColors colors = (ThemeColors) ((Composer) composer).consume(ThemeLocals.localColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long background = colors.surface;
            // The surface fills the full width (fraction 1.0) after inset padding and is centred
            // in the box.
            Modifier2 fullWidth = androidx.compose.foundation.layout.c.c(InsetsModifiers.insetsPadding(ModifierCompanion.INSTANCE), 1.0F);
            Alignment2 center = Alignments.center;
            Modifier2 aligned = androidx.compose.foundation.layout.b.a.a(fullWidth, center);
            // Click handler for the dialog surface, created once and remembered
            Object surfaceClick = ((Composer) composer).rememberedValue();
            // The value is compared with the composer's empty marker, not with null, to tell an
            // unset slot from a stored value. The same action instance is then reused on every
            // recomposition.
            if (surfaceClick == Composer.Companion_2.getEmpty()) {
                surfaceClick = new IndexedAction(29);
                ((Composer) composer).updateRememberedValue(surfaceClick);
            }
            // The content is a remembered composable lambda wrapping a case-1 instance. Its
            // actionCallback is the onClose captured before the preview branch, so the inner close
            // icon calls the same callback as the outer box.
            SurfaceComposable.surface(
                    ComposeExtKt.asButton(
                            aligned,
                            null,
                            false,
                            false,
                            (ActionCallback) surfaceClick,
                            (Composer) composer,
                            24624,
                            6),
                    shape,
                    background,
                    0L,
                    0.0F,
                    0.0F,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(141595950, true, new AppRatingDialogContent(this.onStarSelected, actionCallback), (Composer) composer, 54),
                    (Composer) composer, 12582912, 120);
            ((Composer) composer).endNode();
            // Closes the trace opened at the start of this body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        // Both paths, executed or skipped, return the unit value expected of a composable lambda.
        return UnitValue.INSTANCE;
    }

    /**
     * Emits the dialog content inside the surface as a tree of nodes. The column holds the title
     * row, the message, the divider and the stars, and the title row holds the title text and the
     * close box with its icon. Each endNode call closes the node most recently opened, so the
     * order of the calls fixes the tree.
     */
    private final Object handleInvoke1(Composer composer, int integer) {
        // Uses the same skip rule as the outer body: unchanged inputs without a forced bit skip
        // straight to the group end.
        if ((((Composer) composer).shouldExecute((integer & 3) != 2, integer & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(141595950, integer, -1, "com.sybeto.vpn.ui.dialog.DialogAppRating.<anonymous>.<anonymous>.<anonymous> (DialogAppRating.kt:63)");
            }
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The column is full width and scrolls using a scroll state remembered across
            // recompositions, so the scroll position survives redraws.
            Modifier2 fullWidth = androidx.compose.foundation.layout.c.c(companion, 1.0F);
            Modifier2 scrollable = ScrollModifiers.scroll(fullWidth, ScrollModifiers.rememberScrollState((Composer) composer));
            // Items are stacked from the top and aligned to the start edge.
            ColumnPolicy measurePolicy = ColumnLayouts.columnMeasurePolicy(ArrangementObject.top, Alignments.start, (Composer) composer, 0);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode((Composer) composer, 0));
            CompositionLocalMap currentCompositionLocalMap = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 materialized = ComposeModifierKt.materialize((Composer) composer, scrollable);
            ComposeUiNodesHolder.companion.getClass();
            ComposeNodeFactory nodeFactory = ComposeUiNodes.constructor;
            if (((Composer) composer).getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            ((Composer) composer).startReusableNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(nodeFactory);
            } else {
                ((Composer) composer).useNode();
            }

            // Sets up the column node the same way as the outer box: measure policy, local map,
            // key hash, then modifier.
            Composer columnComposer = Updater.constructor_impl(composer);
            ComposeSetter setMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2((Composer) columnComposer, measurePolicy, setMeasurePolicy);
            ComposeSetter setLocalMap = ComposeUiNodes.setCompositionLocalMap;
            Updater.set_impl_2((Composer) columnComposer, currentCompositionLocalMap, setLocalMap);
            ComposeSetter setHash = ComposeUiNodes.setCompositeKeyHash;
            if (((Composer) columnComposer).getInserting()) {
                CollectionUtils.updateCompositeKeyHash(hashCode, columnComposer, hashCode, setHash);
            } else {
                if (!ViewUtils.equalsNullSafe(((Composer) columnComposer).rememberedValue(), hashCode)) {
                    CollectionUtils.updateCompositeKeyHash(hashCode, columnComposer, hashCode, setHash);
                }
            }

            ComposeSetter setModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2((Composer) columnComposer, materialized, setModifier);
            VerticalAlignment rowAlignment = Alignments.centerVertically;
            // Spacing values reused below: 16 and 24.
            float base = 16;
            float padding = 24;
            // The title row modifier is built from the 24 and 16 spacing values.
            Modifier2 rowModifier = androidx.compose.foundation.layout.a.m(companion, padding, base, base, 0.0f, 8);
            // The row lays out its children from the start and centres them vertically.
            MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.rowMeasurePolicy(ArrangementObject.start, rowAlignment, (Composer) composer, 48);
            // The row needs its own key hash because it sits at a different position, nested
            // inside the column.
            int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode((Composer) composer, 0));
            CompositionLocalMap currentCompositionLocalMap1 = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 materialized2 = ComposeModifierKt.materialize((Composer) composer, rowModifier);
            if (((Composer) composer).getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            ((Composer) composer).startReusableNode();
            // The nested row node comes from the same node factory. It is created on insert and
            // reused on recomposition.
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(nodeFactory);
            } else {
                ((Composer) composer).useNode();
            }

            // Unlike the column, the row's measure policy and local map go to a helper together
            // with their setters. The composer it returns then receives the key hash and modifier.
            Composer rowComposer = CollectionUtils.setUpNode((Composer) composer, rowPolicy, setMeasurePolicy, currentCompositionLocalMap1, setLocalMap);
            if (((Composer) rowComposer).getInserting()) {
                CollectionUtils.updateCompositeKeyHash(hashCode2, rowComposer, hashCode2, setHash);
            } else {
                if (!ViewUtils.equalsNullSafe(((Composer) rowComposer).rememberedValue(), hashCode2)) {
                    CollectionUtils.updateCompositeKeyHash(hashCode2, rowComposer, hashCode2, setHash);
                }
            }

            Updater.set_impl_2((Composer) rowComposer, materialized2, setModifier);
            // The title comes from a string resource and is drawn in the theme's primary text
            // colour and title typography.
            String title = StringResources.stringResource((Composer) composer, R.string.di_app_rating_title);
            long titleColor = ThemeAccess.colorsOf((Composer) composer).textPrimary;
            TextStyleSpec titleStyle = ThemeAccess.typographyOf((Composer) composer).title;
            Modifier2 titleModifier = androidx.compose.foundation.layout.c.o(companion);
            if (!(1.0F > 0.0)) {
                Requirements.fail("invalid weight; must be greater than zero");
            }
            // The title has a weight of 1 with fill, so it takes all the row width left over after
            // the close box.
            TextComposable.text(
                    title,
                    titleModifier.then(new LayoutWeightElement(1.0f, true)),
                    titleColor,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    titleStyle,
                    (Composer) composer,
                    0,
                    0,
                    131064);
            // The close button is a 40-sized box that calls onClose when tapped and centres its
            // icon.
            Alignment2 closeAlignment = Alignments.center;
            Modifier2 closeModifier = ComposeExtKt.asButton(androidx.compose.foundation.layout.c.i(companion, 40), null, false, false, onClose, (Composer) composer, 390, 5);
            MeasurePolicyBox boxPolicy = BoxLayouts.boxMeasurePolicy(closeAlignment, false);
            // The close box gets a third key hash because it is nested inside the row at its own
            // position.
            int hashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode((Composer) composer, 0));
            CompositionLocalMap currentCompositionLocalMap2 = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 materialized3 = ComposeModifierKt.materialize((Composer) composer, closeModifier);
            if (((Composer) composer).getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            ((Composer) composer).startReusableNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(nodeFactory);
            } else {
                ((Composer) composer).useNode();
            }

            // This node is set up through a helper from a different class than the row's, but gets
            // the same policy, local map, hash and modifier steps.
            Composer boxComposer = ThemePaddingModifiers.setUpNode((Composer) composer, boxPolicy, setMeasurePolicy, currentCompositionLocalMap2, setLocalMap);
            if (((Composer) boxComposer).getInserting()) {
                CollectionUtils.updateCompositeKeyHash(hashCode3, boxComposer, hashCode3, setHash);
            } else {
                if (!ViewUtils.equalsNullSafe(((Composer) boxComposer).rememberedValue(), hashCode3)) {
                    CollectionUtils.updateCompositeKeyHash(hashCode3, boxComposer, hashCode3, setHash);
                }
            }

            Updater.set_impl_2((Composer) boxComposer, materialized3, setModifier);
            // The close icon is drawn at size 24 in the theme's icon tint. The close string is
            // passed as its description.
            IconComposable.icon(
                    ImageResource.vectorResource(R.drawable.ic_close, 6, (Composer) composer),
                    StringResources.stringResource((Composer) composer, R.string.close),
                    androidx.compose.foundation.layout.c.i(companion, padding),
                    ThemeAccess.colorsOf((Composer) composer).iconTint,
                    (Composer) composer,
                    384,
                    0);
            ((Composer) composer).endNode();
            ((Composer) composer).endNode();
            // The two endNode calls above close the close box and then the title row, so this
            // message is a direct child of the column. It is spaced by 24 and 4 and uses the body
            // typography.
            TextComposable.text(
                    StringResources.stringResource((Composer) composer, R.string.di_app_rating_message),
                    androidx.compose.foundation.layout.a.m(
                            companion,
                            padding,
                            4,
                            padding,
                            0.0f,
                            8),
                    ThemeAccess.colorsOf((Composer) composer).textPrimary,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    ThemeAccess.typographyOf((Composer) composer).body,
                    (Composer) composer,
                    0,
                    0,
                    131064);
            // The divider is a full-width box filled with the theme's divider colour in a
            // rectangle shape, spaced 24 from the message.
            BoxLayouts.box(
                    androidx.compose.foundation.a.b(
                            androidx.compose.foundation.layout.c.d(
                                    androidx.compose.foundation.layout.c.c(
                                            androidx.compose.foundation.layout.a.m(
                                                    companion,
                                                    0.0f,
                                                    padding,
                                                    0.0f,
                                                    0.0f,
                                                    13),
                                            1.0f),
                                    1),
                            ThemeAccess.colorsOf((Composer) composer).divider,
                            BasicShapes.rectangle),
                    (Composer) composer,
                    0);
            // The star row receives onStarSelected unchanged, so the chosen rating reaches the
            // caller. It is full width, with spacing of 35 and 28.
            RatingStarsKt.RatingStarsRow(
                    48,
                    onStarSelected,
                    androidx.compose.foundation.layout.a.m(
                            androidx.compose.foundation.layout.c.c(
                                    companion,
                                    1.0f),
                            0.0f,
                            35,
                            0.0f,
                            28,
                            5),
                    (Composer) composer);
            ((Composer) composer).endNode();
            // The endNode call above closes the column, which is the last open node. This line
            // then closes the trace opened at the start.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        // Returned after both paths, matching the outer body.
        return UnitValue.INSTANCE;
    }
}
