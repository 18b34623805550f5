/*
 * Builds the scroll modifier for a text field from an mf7 scroller state. It remembers a delta
 * callback tied to that state and wraps it in a scrollable state, created once, that always reads
 * the latest callback. That scrollable state, the orientation and the fling behavior then go to
 * the scrollable modifier call. The callback and the kf7 object are rebuilt only when the state
 * they capture changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.CompositionLocalsKt;

public final class TextFieldScrollableContent implements jt2 {
    /**
     * Passed straight to the scroll modifier call.
     */
    public final ws4 flingBehavior;

    public final mf7 scrollState;
    public final boolean isEnabled;


    public TextFieldScrollableContent(ws4 func, mf7 scrollerState, boolean z) {

        this.scrollState = scrollerState;
        this.isEnabled = z;
        this.flingBehavior = func;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        qp4 modifier = (qp4) modifierArg;
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        mf7 scrollerState = scrollState;
        // The orientation it holds decides both the scroll axis and the reversal rule.
        State orientationState = scrollerState.f;
        composer.startReplaceGroup(805428266);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(805428266, changedFlags, -1, "androidx.compose.foundation.text.textFieldScrollable.<anonymous> (TextFieldScroll.kt:71)");
        }

        boolean isRtl = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) == zx3.Rtl;
        // Reversed for every vertical field and for horizontal fields in left-to-right layout;
        // only a horizontal field in right-to-left layout is not reversed.
        boolean reverseDirection = (p55) orientationState.getValue() == p55.Vertical || !isRtl;

        boolean stateChanged = composer.changed(scrollerState);
        Object rememberedDelta = composer.rememberedValue();
        if (stateChanged || rememberedDelta == Composer.Companion.getEmpty()) {
            rememberedDelta = new qf6(scrollerState, 21);
            composer.updateRememberedValue(rememberedDelta);
        }

        ws2 onDelta = (ws2) rememberedDelta;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-180460798, 0, -1, "androidx.compose.foundation.gestures.rememberScrollableState (ScrollableState.kt:159)");
        }

        // rememberUpdatedState lets the once-created scrollable state call the newest onDelta
        // without being recreated.
        final State updatedState = SnapshotStateKt.rememberUpdatedState(onDelta, composer, 0);
        Object rememberedScrollable = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // Created only on first composition, unlike the other remembered values, so it survives
        // changes to scrollerState.
        if (rememberedScrollable == companion.getEmpty()) {
            xo1 scrollScope = new xo1(updatedState, 1);
            wo1 scrollableState = new wo1(scrollScope);
            composer.updateRememberedValue(scrollableState);
            rememberedScrollable = scrollableState;
        }

        xg6 scrollableState = (xg6) rememberedScrollable;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // The non-short-circuit | makes both changed() calls run.
        boolean scrollableChanged = composer.changed(scrollableState) | composer.changed(scrollerState);
        Object rememberedDragging = composer.rememberedValue();
        if (scrollableChanged || rememberedDragging == companion.getEmpty()) {
            rememberedDragging = new kf7(scrollableState, scrollerState);
            composer.updateRememberedValue(rememberedDragging);
        }

        // Scrolling is only enabled when there is something to scroll.
        boolean enabled = isEnabled && scrollerState.b.getFloatValue() != 0.0F;

        qp4 scrollableModifier = androidx.compose.foundation.gestures.b.b((kf7) rememberedDragging, (p55) orientationState.getValue(), enabled, reverseDirection, flingBehavior);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Trace events are closed innermost first, then the replace group opened at the start is
        // ended.
        composer.endReplaceGroup();
        return scrollableModifier;
    }
}
