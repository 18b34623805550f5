/*
 * Layout node that lets its child scroll along one axis: the child is measured unbounded on that
 * axis, the node's size is clamped to the incoming constraints, and the overflow becomes the
 * scroll state's maximum position. Measuring also clamps the current position to that maximum and
 * stores the viewport length, while semantics expose a scroll range for the chosen axis.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.Snapshot;

public final class ScrollableLayoutModifier extends LayoutModifierNode implements IntrinsicMeasurable, SemanticsModifier {
    /**
     * Shared scroll metrics; measure writes the maximum position, the clamped position and the
     * viewport size into it.
     */
    public ScrollMetrics $state;
    /**
     * Picks the scroll axis for measuring, intrinsic queries and the semantics range.
     */
    public boolean $vertical;

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        // Width queries pass the given height through when $vertical is set and Integer.MAX_VALUE
        // otherwise; the height queries below do the reverse.
        return measurable.minIntrinsicWidth(this.$vertical ? i : Integer.MAX_VALUE);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicWidth(this.$vertical ? i : Integer.MAX_VALUE);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return measurable.minIntrinsicHeight(this.$vertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicHeight(this.$vertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        ScrollSemanticsKt.initialize(semanticsPropertyReceiver);
        ScrollAxisRange range = new ScrollAxisRange(new ScrollMetricLambda(this, 0), new ScrollMetricLambda(this, 1));
        // Only the chosen axis gets a range; the other axis property is left unset.
        if (this.$vertical) {
            ValueKey valueKey = SemanticsProperties.verticalScrollAxisRange;
            KProperty kProperty = ScrollSemanticsKt.properties[12];
            valueKey.set(semanticsPropertyReceiver, range);
        } else {
            ValueKey valueKey2 = SemanticsProperties.horizontalScrollAxisRange;
            KProperty kProperty2 = ScrollSemanticsKt.properties[11];
            valueKey2.set(semanticsPropertyReceiver, range);
        }
    }

    @Override
    public final MeasureResult measure(LayoutMeasureScope layoutMeasureScope, Measurable measurable, long j) {
        Orientation orientation = this.$vertical ? Orientation.Vertical : Orientation.Horizontal;
        ConstraintChecks.checkBounded(j, orientation);
        // The child is measured with the scroll-axis maximum raised to Integer.MAX_VALUE and the
        // cross-axis maximum kept from the incoming constraints.
        DrawItem placeable = measurable.measure(Constraints.copy$default(j, 0, this.$vertical ? Constraints.maxWidth(j) : Integer.MAX_VALUE, 0, this.$vertical ? Integer.MAX_VALUE : Constraints.maxHeight(j), 5));
        int width = placeable.width;
        int maxWidth = Constraints.maxWidth(j);
        // The node's size is the child's size capped at the incoming maxima, so the child may
        // overflow along the scroll axis.
        if (width > maxWidth) {
            width = maxWidth;
        }
        int height = placeable.height;
        int maxHeight = Constraints.maxHeight(j);
        if (height > maxHeight) {
            height = maxHeight;
        }
        int i2 = placeable.height - height;
        int i3 = placeable.width - width;
        // Overflow along the scroll axis is the maximum position; e.g. vertical, child 300x1000
        // within 300x400 gives height 400 and maximum 600.
        if (!this.$vertical) {
            i2 = i3;
        }
        ScrollMetrics state = this.$state;
        MutableIntState maxPosition = state.maxPosition;
        MutableIntState position = state.position;
        maxPosition.setIntValue(i2);
        Snapshot.Companion companion = Snapshot.Companion;
        Snapshot currentThreadSnapshot = companion.getCurrentThreadSnapshot();
        ValueFunction readObserver = currentThreadSnapshot != null ? currentThreadSnapshot.getReadObserver() : null;
        // The position is read and clamped with read observation suspended, so this measure pass
        // does not subscribe to position changes; finally restores the previous snapshot and
        // observer even if a write throws.
        Snapshot nonObservableSnapshot = companion.makeCurrentNonObservable(currentThreadSnapshot);
        try {
            // With maximum 600, a position of 800 drops to 600, while 250 is kept.
            if (position.getIntValue() > i2) {
                position.setIntValue(i2);
            }
        } finally {
            companion.restoreNonObservable(currentThreadSnapshot, nonObservableSnapshot, readObserver);
        }
        ScrollMetrics scrollMetrics = this.$state;
        // Viewport is the node's length along the scroll axis, 400 in the example above.
        int viewport = this.$vertical ? height : width;
        scrollMetrics.viewportSize.setIntValue(viewport);
        // Placement is handed to a block given this node, the maximum position and the measured
        // child.
        return layoutMeasureScope.layout(width, height, EmptyMap.INSTANCE, new PlacementBlock(this, i2, placeable, 1));
    }
}
