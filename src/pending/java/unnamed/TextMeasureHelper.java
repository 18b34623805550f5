/*
 * Measures a string's width and ascent with one TextPaint and caches them until a new style is
 * applied. applyStyle copies the style's measure and draw state into the paint and marks the
 * cached measurement stale. It then notifies the weakly held host view about the style change and
 * its current state.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMeasureHelper {
    public float textWidth;
    public float textAscent;
    public final TextPaint paint;

    public TextStyle style;
    public final TextStyleCallback paintCallback;
    public boolean needsMeasure;

    public WeakReference viewRef;

    public TextMeasureHelper(TextDrawableHost view) {
        paint = new TextPaint(1);
        paintCallback = new TextStyleCallback(this, 1);
        needsMeasure = true;
        viewRef = new WeakReference(null);
        viewRef = new WeakReference(view);
    }

    public final float measureWidth(String text) {
        // The text argument is ignored while the cache is valid, so a different string returns the
        // old width until a style change resets needsMeasure.
        if (!needsMeasure) {
            return textWidth;
        }
        measure(text);
        return textWidth;
    }

    public final void measure(String text) {
        TextPaint textpaint = paint;
        float width = 0;
        // Null text gives width 0 and ascent 0, yet still clears needsMeasure.
        if (text != null) {
            width = textpaint.measureText(text, 0, text.length());
        }
        textWidth = width;
        float ascent = 0;
        if (text != null) {
            ascent = Math.abs(textpaint.getFontMetrics().ascent);
        }
        textAscent = ascent;
        needsMeasure = false;
    }

    public final void applyStyle(TextStyle newStyle, Context context) {
        if (style != newStyle) {
            style = newStyle;
            if (newStyle != null) {
                newStyle.updateMeasureState(context, paint, paintCallback);
                TextDrawableHost view = (TextDrawableHost) viewRef.get();
                if (view != null) {
                    paint.drawableState = view.getState();
                }
                newStyle.updateDrawState(context, paint, paintCallback);
                needsMeasure = true;
            }
            // The host is notified even when the new style is null.
            TextDrawableHost host = (TextDrawableHost) viewRef.get();
            if (host != null) {
                host.onTextStyleChanged();
                host.onStateChange(host.getState());
            }
        }
    }
}
