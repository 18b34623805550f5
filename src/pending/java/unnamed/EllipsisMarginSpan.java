package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * A {@link android.text.style.LeadingMarginSpan} with no margin of its own
 * that, when the last line of the layout is ellipsized, shifts the canvas by
 * that line's start offset plus its width.
 */
final public class EllipsisMarginSpan implements LeadingMarginSpan {
    /**
     * A margin of zero keeps the text unindented. This span's only effect is the canvas shift.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // With a null layout or paint nothing is drawn or shifted.
        if (layout != null && p != null) {
            final int line = layout.getLineForOffset(start);
            // Only the layout's last line is considered, and only when part of it was ellipsized.
            if (line == (layout.getLineCount() - 1)) {
                hd7 layoutHelper = tg7.a;
                if (layout.getEllipsisCount(line) > 0) {
                    final float lineStart = ex8.c(layout, line, p);
                    final float lineWidth = ex8.d(layout, line, p);
                    // The shift is the line start plus its width. A start of 10 and a width of 90
                    // shift the canvas right by 100.
                    final float width = lineStart + lineWidth;

                    // Nothing to shift when the line has no extent.
                    if (width == 0f) return;

                    Intrinsics.checkNotNull(c);
                    c.translate(width, 0);
                }
            }
        }
    }
}
