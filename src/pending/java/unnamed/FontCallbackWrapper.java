/*
 * Wraps a typeface callback. On success it first hands the context, paint and new typeface to the
 * AppearanceSpec's updateTypeface, then forwards to the wrapped callback. Failures are forwarded
 * with their code unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends TypefaceCallback {
	public final AppearanceSpec fontCache;
	public final Context context;
	public final TextPaint paint;
	public final TypefaceCallback delegate;

	public FontCallbackWrapper(final AppearanceSpec fontCache, final Context context, final TextPaint paint, final TypefaceCallback delegate) {
		this.fontCache = fontCache;
		this.context = context;
		this.paint = paint;
		this.delegate = delegate;
	}

	@Override
	public final void onFontRetrievalFailed(final int n) {
		this.delegate.onFontRetrievalFailed(n);
	}

	@Override
	public final void onFontRetrieved(final Typeface typeface, final boolean b) {
		// The spec is called before the delegate, so any paint change it makes is already done
		// when the delegate runs.
		this.fontCache.updateTypeface(this.context, this.paint, typeface);
		this.delegate.onFontRetrieved(typeface, b);
	}
}
