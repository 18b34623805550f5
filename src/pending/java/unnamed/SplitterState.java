/*
 * Scroll-like state that keeps a float position between zero and content minus viewport, and moves
 * it so newly supplied bounds come into view. applyDrag is the update path. It records the
 * available extent and shifts the position only when the bounds' leading corner changed. It then
 * clamps the position and stores the viewport size. Position, available extent, viewport size and
 * orientation are snapshot states, while bounds and dragId are plain fields.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.saveable.ListSaverKt;
import androidx.compose.runtime.saveable.Saver;

public final class SplitterState {
    public static final Saver saver = ListSaverKt.listSaver(new StateSaverFunction(16), new ValueMapperFunction(7));
    public final MutableFloatState available;
    public RectBounds bounds;
    public long dragId;
    public final MutableState orientation;
    public final MutableFloatState position;
    public final MutableIntState viewportSize;

    public SplitterState(ScrollAxis orientation, float initial) {
        this.position = PrimitiveSnapshotStateKt.mutableFloatStateOf(initial);
        this.available = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
        this.viewportSize = SnapshotIntStateKt.mutableIntStateOf(0);
        this.bounds = RectBounds.ZERO;
        this.dragId = PackedRange.ZERO;
        this.orientation = SnapshotStateKt.mutableStateOf(orientation, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final void applyDrag(ScrollAxis orientation, RectBounds newBounds, int viewport, int content) {
        // available is negative when the content is smaller than the viewport.
        this.available.setFloatValue(content - viewport);
        float start = newBounds.left;
        float top = newBounds.top;
        RectBounds previous = this.bounds;
        float previousLeft = previous.left;
        MutableFloatState mutableFloatState = this.position;
        // Only a change in left or top triggers a shift. New bounds that differ only in size are
        // ignored, and the old bounds are kept.
        if (start != previousLeft || top != previous.top) {
            boolean vertical = orientation == ScrollAxis.Vertical;
            if (vertical) {
                start = top;
            }
            float end = vertical ? newBounds.bottom : newBounds.right;
            float current = mutableFloatState.getFloatValue();
            float visibleEnd = current + viewport;
            // shift the position so the new range is brought into view
            float delta = 0.0f;
            // Example with viewport 100 and position 50, so 50 to 150 is visible. The range 140 to
            // 180 gives delta 30, moving to 80. The range 20 to 60 gives -30, moving to 20. The
            // range 10 to 200, longer than the viewport, aligns its end, giving delta 50.
            if (end > visibleEnd || (start < current && end - start > viewport)) {
                delta = end - visibleEnd;
            } else if (start < current && end - start <= viewport) {
                delta = start - current;
            }
            mutableFloatState.setFloatValue(mutableFloatState.getFloatValue() + delta);
            this.bounds = newBounds;
        }
        // Clamping runs on every call, so shrinking content pulls the position back. For example,
        // content 300 and viewport 100 cap the position at 200.
        mutableFloatState.setFloatValue(RangeMath.clamp(mutableFloatState.getFloatValue(), 0.0f, content - viewport));
        this.viewportSize.setIntValue(viewport);
    }
}
