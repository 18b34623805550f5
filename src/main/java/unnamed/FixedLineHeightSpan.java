/*
 * Forces each line it covers to a fixed pixel height by rewriting the font metrics' ascent and
 * descent while keeping their ratio. Only ascent and descent change.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {

    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        int descent = fm.descent;
        int ascent = fm.ascent;
        int height = descent - ascent;
        // Zero or inverted metrics are left unchanged, which also keeps the division below from
        // dividing by zero.
        if (height <= 0) {
            return;
        }
        // Example: ascent -20, descent 5 and lineHeight 30.2 give a target of 31, a descent of
        // ceil(5 * 31/25) = 7 and an ascent of 7 - 31 = -24.
        int target = (int) (float) Math.ceil(this.lineHeight);
        // Scale the descent proportionally so the whole line spans the fixed height
        int newDescent = (int) Math.ceil((double) descent * (1.0f * target / height));
        fm.descent = newDescent;
        fm.ascent = newDescent - target;
    }
}
