package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.inputmethod.CursorAnchorInfo;

/**
 * Helpers for text segment finders and cursor anchor info.
 */
public abstract class TextSegmentUtils {
    /** Creates a grapheme cluster segment finder. */
    public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(
            CharSequence text,
            TextPaint paint
    ) {
        // Calls here rely on GraphemeClusterSegmentFinder and addVisibleLineBounds, which need
        // Android API level 34 or later.
        return new GraphemeClusterSegmentFinder(text, paint);
    }

    /** Casts the given object to a segment finder. */
    public static SegmentFinder asSegmentFinder(Object segmentFinder) {
        // Throws ClassCastException if the object is not a SegmentFinder; null passes through.
        return (SegmentFinder) segmentFinder;
    }

    public static void noop() {
    }

    /** Adds visible line bounds to the builder. */
    public static void addLineBoundsCompat(
            final CursorAnchorInfo.Builder builder,
            final float left,
            final float top,
            final float right,
            final float bottom
    ) {
        // Bounds are passed through unchanged, in left, top, right, bottom order.
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
