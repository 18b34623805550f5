/*
 * Builds a suspend block that turns a load result's drawable into a bitmap and returns a new
 * result wrapping it in a BitmapDrawable made with the request context's resources, keeping the
 * sampled flag, data source and disk cache key. A BitmapDrawable's own bitmap is reused when its
 * config is supported; otherwise DrawableConverter renders the drawable with the decode options.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope

fun bitmapLoadCoroutine(
    result: DrawableResult,
    options: DecodeOptions,
    transformations: List<Any?>,
    request: LoadRequest
): suspend CoroutineScope.() -> DrawableResult = {
    val drawable = result.drawable
    val bitmap: Bitmap = if (drawable is BitmapDrawable) {
        val originalBitmap = drawable.bitmap
        // A bitmap with no reported config is checked as ARGB_8888.
        val config = originalBitmap.config ?: Bitmap.Config.ARGB_8888
        if (ConfigUtils.isSupported(config, TransformConfigs.supported)) {
            originalBitmap
        } else {
            DrawableConverter.toBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize)
        }
    } else {
        DrawableConverter.toBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize)
    }

    // No transformation type is available: a non-null entry fails the cast, a null one fails the call.
    for (index in transformations.indices) {
        // Only an empty transformations list lets the block finish.
        if (transformations[index] != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }

    val resources = request.context.resources
    DrawableResult(BitmapDrawable(resources, bitmap), result.isSampled, result.dataSource, result.diskCacheKey)
}
