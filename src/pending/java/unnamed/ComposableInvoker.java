/*
 * Captures every argument of a chart legend composable call so it can be replayed later as a
 * two-argument function. invoke takes the Composer as its first argument, ignores the second,
 * re-runs RtlKt.ChartLegend with the stored values and returns Unit. The two change-flag words are
 * stored as given and are only adjusted at call time.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableInvoker implements SuspendFunction2 {
    public final Brush brush;
    public final ValueFunction visibleFunction;
    public final Modifier2 modifier;
    public final TextStyle textStyle;
    public final Shape shape;
    public final ValueFunction iconFunction;
    public final EventChannel eventChannel;
    public final Alignment alignment;
    public final boolean adaptive;
    public final int width;
    public final int itemCount;
    public final HorizontalOrVertical arrangement;
    public final Padding padding;
    public final boolean useContentColor;
    public final boolean mergeSemantics;
    public final SuspendFunction3 content;
    /**
     * First change-flag word as handed in; invoke sets its lowest bit before passing it through
     * updateChangedFlags, while changed1 goes through updateChangedFlags without that bit added.
     */
    public final int changed;
    public final int changed1;

    public ComposableInvoker(Brush brush, ValueFunction visibleFunction, Modifier2 modifier, TextStyle textStyle, Shape shape, ValueFunction iconFunction, EventChannel eventChannel, Alignment alignment, boolean adaptive, int width, int itemCount, HorizontalOrVertical arrangement, Padding padding, boolean useContentColor, boolean mergeSemantics, SuspendFunction3 content, int changed, int changed1) {
        this.brush = brush;
        this.visibleFunction = visibleFunction;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.shape = shape;
        this.iconFunction = iconFunction;
        this.eventChannel = eventChannel;
        this.alignment = alignment;
        this.adaptive = adaptive;
        this.width = width;
        this.itemCount = itemCount;
        this.arrangement = arrangement;
        this.padding = padding;
        this.useContentColor = useContentColor;
        this.mergeSemantics = mergeSemantics;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Every field is passed in constructor order, and the cast throws ClassCastException if the
     * first argument is not a Composer.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        RtlKt.ChartLegend(this.brush, this.visibleFunction, this.modifier, this.textStyle, this.shape, this.iconFunction, this.eventChannel, this.alignment, this.adaptive, this.width, this.itemCount, this.arrangement, this.padding, this.useContentColor, this.mergeSemantics, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
