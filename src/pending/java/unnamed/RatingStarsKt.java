/*
 * Draws a row of five star icons for picking a rating and turns touches on that row into a rating
 * from 1 to 5. RatingStarsRow remembers the current rating in an int state. It builds a full-width
 * box whose pointer input goes to a StarDragHandler, which gets the row's pixel width, the
 * callback and that state. Inside the box, a spaced row calls RatingStarIcon five times and fills
 * each star whose position is at most the stored rating. calculateStarRating maps a horizontal
 * position to a star count, assuming the row is centered in a wider container.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.sybeto.vpn.R;

public abstract class RatingStarsKt {
    /**
     * Star width in dp; RatingStarsRow converts it to pixels for the row width, and each icon uses
     * it with StarHeight to size itself.
     */
    public static final float StarSize = 34;
    public static final float StarHeight = 32;
    /**
     * Gap in dp between stars, used both by the row's SpacedArrangement and by rowWidthPx, so the
     * touch width matches the drawn row.
     */
    public static final float StarSpacing = 12;

    /**
     * changed carries the caller's Compose bits: bits 1–2 describe onRatingSelected and bits 4–5
     * describe modifier; missing bits are computed into dirty.
     */
    public static final void RatingStarsRow(int changed, ValueFunction onRatingSelected, Modifier2 modifier, Composer composer) {
        KotlinChecks.checkNotNullParameter(onRatingSelected, "onRatingSelected");
        Composer composerImplStartRestartGroup = composer.startRestartGroup(-1441336532);
        int dirty;
        // When the caller gave no bits for the callback, it is compared by instance: 4 means
        // changed, 2 means the same.
        if ((changed & 6) == 0) {
            dirty = (composerImplStartRestartGroup.changedInstance(onRatingSelected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImplStartRestartGroup.changed(modifier) ? 32 : 16;
        }
        // Mask 19 covers the force bit and both parameters' bits; a value of 18 means both are
        // unchanged and nothing is forced, so the body may be skipped.
        if (composerImplStartRestartGroup.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1441336532, dirty, -1, "com.sybeto.vpn.ui.component.AppRatingStarsRow (AppRatingStarsRow.kt:35)");
            }
            // The rating starts at 0, so no star is filled until the handler stores a value;
            // remembering it keeps it across recompositions.
            Object rememberedValue = composerImplStartRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = SnapshotIntStateKt.mutableIntStateOf(0);
                composerImplStartRestartGroup.updateRememberedValue(rememberedValue);
            }
            final MutableIntState mutableIntState = (MutableIntState) rememberedValue;
            PixelDensity density = composerImplStartRestartGroup.consume(CompositionLocalsKt.getLocalDensity());
            // Example at density 2: a 34 dp star is 68 px and the 12 dp spacing is 24 px, so the
            // row is 4*24 + 5*68 = 436 px.
            final float starWidthPx = density.dpToPx(StarSize);
            // Full width of the row: five stars plus four gaps between them
            final float rowWidthPx = density.dpToPx(StarSpacing) * 4 + starWidthPx * 5;
            ContentAlignment boxAlignment = AlignmentSpec.boxContentAlignment;
            Modifier2 fillModifier = androidx.compose.foundation.layout.c.c(modifier, 1.0f);
            Float rowWidthKey = Float.valueOf(rowWidthPx);
            // The handler is rebuilt when the callback instance changed ((dirty & 14) == 4) or the
            // row width changed, so it never keeps a stale callback or width. rowWidthKey also
            // restarts pointer input when the width changes.
            boolean invalid = (dirty & 14) == 4 | composerImplStartRestartGroup.changed(rowWidthPx);
            Object rememberedValue2 = composerImplStartRestartGroup.rememberedValue();
            if (invalid || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new StarDragHandler(rowWidthPx, onRatingSelected, mutableIntState);
                composerImplStartRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Modifier2 inputModifier = PointerInputModifiers.pointerInput(fillModifier, rowWidthKey, (PointerInputEventHandler) rememberedValue2);
            NodeMeasurePolicy boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(boxAlignment, false);
            int boxKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerImplStartRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier2 boxModifier = ComposedModifiers.materialize(composerImplStartRestartGroup, inputModifier);
            ComposeUiNodeHolder.companion.getClass();
            NodeFactory nodeFactory = ComposeUiNodes.nodeConstructor;
            // Emitting a node needs an applier; invalidApplier stops with an error otherwise.
            if (composerImplStartRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // A new layout node is created on the first composition and reused afterwards; the
            // setters below then apply its policy, locals, key and modifier.
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            Composer boxComposer = Updater.constructor_impl(composerImplStartRestartGroup);
            NodeSetter setMeasurePolicy = ComposeUiNodes.setMeasurePolicy;
            Updater.set_impl_2(boxComposer, boxPolicy, setMeasurePolicy);
            NodeSetter setCompositionLocalMap = ComposeUiNodes.setCompositionLocalMap;
            Updater.set_impl_2(boxComposer, currentCompositionLocalMap, setCompositionLocalMap);
            NodeSetter setCompositeKeyHash = ComposeUiNodes.setCompositeKeyHash;
            // The key hash is written only for a new node or when the stored hash differs,
            // avoiding a redundant update.
            if (boxComposer.getInserting() || !KotlinChecks.equalsNullSafe(boxComposer.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                LogHelper.setCompositeKey(boxKeyHash, boxComposer, boxKeyHash, setCompositeKeyHash);
            }
            NodeSetter setModifier = ComposeUiNodes.setModifier;
            Updater.set_impl_2(boxComposer, boxModifier, setModifier);
            AlignmentSpec alignment = Arrangements.alignment;
            // Row spacing uses the same StarSpacing as rowWidthPx's four gaps.
            SpacedArrangement spacing = new SpacedArrangement(StarSpacing, new DispatchFunction(1));
            MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.rowMeasurePolicy(spacing, AlignmentSpec.rowVerticalAlignment, composerImplStartRestartGroup, 54);
            int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerImplStartRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap2 = composerImplStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifiers.materialize(composerImplStartRestartGroup, ModifierCompanion.INSTANCE);
            if (composerImplStartRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composerImplStartRestartGroup.startReusableNode();
            if (composerImplStartRestartGroup.getInserting()) {
                composerImplStartRestartGroup.createNode(nodeFactory);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            Composer rowComposer = LogHelper.initNode(composerImplStartRestartGroup, rowPolicy, setMeasurePolicy, currentCompositionLocalMap2, setCompositionLocalMap);
            if (rowComposer.getInserting() || !KotlinChecks.equalsNullSafe(rowComposer.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                LogHelper.setCompositeKey(rowKeyHash, rowComposer, rowKeyHash, setCompositeKeyHash);
            }
            Updater.set_impl_2(rowComposer, rowModifier, setModifier);
            // The replace group wraps the loop, so the five icon calls form their own group.
            composerImplStartRestartGroup.startReplaceGroup(-1519738824);
            int star = 1;
            while (star < 6) {
                // star runs from 1 to 5; a state of 3 fills stars 1–3, and a state of 0 fills
                // none.
                RatingStarIcon(star <= mutableIntState.getIntValue(), composerImplStartRestartGroup, 0);
                star++;
            }
            composerImplStartRestartGroup.endReplaceGroup();
            // The first endNode closes the row and the second closes the box, the reverse of the
            // order they were opened; dropping one would unbalance the node tree.
            composerImplStartRestartGroup.endNode();
            composerImplStartRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        // A non-null scope means the body read something that can invalidate it; the runtime gets
        // an update object holding the original arguments and bits, so it can rerun this function
        // alone.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new RatingStarsRowUpdate(onRatingSelected, modifier, changed));
        }
    }

    public static final void RatingStarIcon(final boolean filled, Composer composer, final int changed) {
        int dirty;
        Composer composerImplStartRestartGroup = composer.startRestartGroup(-79540775);
        // Only filled is tracked here: 4 when it changed, 2 when it is the same.
        if ((changed & 6) == 0) {
            dirty = (composerImplStartRestartGroup.changed(filled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 3 covers filled's bit and the force bit; a value of 2 means unchanged and not
        // forced.
        if (composerImplStartRestartGroup.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-79540775, dirty, -1, "com.sybeto.vpn.ui.component.RatingStarIcon (AppRatingStarsRow.kt:91)");
            }
            // filled selects img_star_filled, otherwise img_start; both get the same
            // StarSize/StarHeight size, so toggling a star does not shift the layout.
            IconComposable.icon(PainterResources.painterResource(composerImplStartRestartGroup, filled ? R.drawable.img_star_filled : R.drawable.img_start), null, androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.m(ModifierCompanion.INSTANCE, StarSize), StarHeight), ColorValues.Unspecified, composerImplStartRestartGroup, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Rerunning uses the original changed bits and filled value.
            scopeUpdateScopeEndRestartGroup.updateScope(new RatingStarIconUpdate(changed, filled, 0));
        }
    }

    // Maps an x position to a rating of 1..5, with the star row centered in the container; 0 for non-positive widths.
    public static final int calculateStarRating(float x, float containerWidth, float rowWidth) {
        // Zero or negative widths return 0, the same "no stars" value as the initial state.
        if (containerWidth <= 0.0f || rowWidth <= 0.0f) {
            return 0;
        }
        // Example: container 400, row 200, so the row starts at 100. x=150 gives 50, then 50/200*5
        // = 1.25, truncated to 1, giving rating 2. x=50 gives −50, clamped to 0, giving rating 1.
        // x=399 gives 299, clamped to 199.99, then 4.99975, truncated to 4, giving rating 5.
        // Keeping the clamp 0.01 below rowWidth stops the right edge from reaching 5.0, which
        // would give 6 before the final clamp.
        int rating = RangeUtils.coerceInt((int) (RangeUtils.coerceFloat(x - ((containerWidth - rowWidth) / 2.0f), 0.0f, rowWidth - 0.01f) / rowWidth * 5) + 1, 1, 5);
        return rating;
    }
}
