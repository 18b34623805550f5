/*
 * Runs one of many unrelated actions on an untyped payload, with the integer tag picking both how
 * the payload is cast and what is done with it, so a caller must pair each tag with a payload of
 * the matching type or the cast throws ClassCastException. Most branches are a single cast, lookup
 * or constructor call. Tag 11 is a full bitmap decode: a bounds-only pass, orientation read,
 * choice of config, sample size and density scaling, a second decode, then a redraw for flip or
 * rotation. The private helper supplies the orientation for that path.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.push.AvoFirebaseMessagingService
import com.sybeto.vpn.ui.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics

import io.ktor.client.engine.cio.ConnectionFactory
import io.ktor.http.cio.CIOHeaders

import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Each invoke call runs the branch for tag on payload and returns its result, or Unit for branches
 * that only act.
 */
class ResultProducer(val payload: Any?, val tag: Int) : ActionCallback {
  override fun invoke(): Any? {
    when (tag) {
      0 ->
        return (payload as ErrorDetails).text

      1 ->
        return run {
          (payload as IdentityManager).context.getSharedPreferences(
            "analytics_identity",
            Context.MODE_PRIVATE
          )
        }

      2 ->
        return run {
          with(payload as MeasureScope) {
            125.toPx()
          }
        }

      3 ->
        return run {
          // The record call's result is not passed on; the branch returns Unit.
          InteractionTracker.record(payload as SelectionHost)
          Unit
        }

      4 ->
        return run {
          (payload as ResultHolder).unwrap()
        }

      5 ->
        return run {
          ListBuilder.build(payload as Array<Any?>)
        }

      6 ->
        return run {
          (payload as ImageHostHolder).host.value as ImageHostContext
        }

      7 ->
        return run {
          val service = payload as AvoFirebaseMessagingService
          Binding(service)
        }

      8 ->
        return run {
          FilteredHeaders((payload as CioRequestContext).headers)
        }

      9 ->
        return run {
          with(payload as HttpResponseWrapper) {
            ResponseValidation()
          }
        }

      10 ->
        return run {
          payload as Easing
        }

      11 ->
        return run {
          val decodeTask = payload as ImageDecodeRequest
          // first pass: read only the image bounds from a peeked copy of the source
          val opts = BitmapFactory.Options()
          val request = decodeTask.options
          val source = decodeTask.source
          // es wraps the opened source; after each decode its exception property is checked and
          // thrown if set.
          val es = ExceptionSource(source.openSource())
          val ios = SourceBuffers.buffer(es)
          opts.inJustDecodeBounds = true
          val exif = try {
            BitmapFactory.decodeStream(SourceInputStream(SourceBuffers.buffer(PeekingInput(ios)), 4), null, opts)
            // Surfaces a failure from the bounds pass, since BitmapFactory itself may just return
            // null.
            es.exception?.let { throw it }
            opts.inJustDecodeBounds = false
            val mimeType = opts.outMimeType
            // Precise gives the default info with no read, Lossful reads only for MIME types in
            // the supported set, and Off always reads.
            val exifInfo = when (decodeTask.exifPolicy) {
              ExifPolicy.Precise -> ExifInfo.DEFAULT
              ExifPolicy.Lossful ->
                if (mimeType != null && SupportedMimeTypes.types.contains(mimeType)) {
                  readExifInfo(ios)
                } else {
                  ExifInfo.DEFAULT
                }

              ExifPolicy.Off -> readExifInfo(ios)
            }
            es.exception?.let { throw it }
            exifInfo
          } catch (e: Throwable) {
            // The stream is only closed by use{} further down, so a failure here must close it
            // before rethrowing.
            ios.close()
            throw e
          }
          val rotation = exif.rotation
          val flip = exif.flip
          //decode
          opts.inMutable = false
          var imageColorSpace: ColorSpace? = null
          if (Build.VERSION.SDK_INT >= 26) {
            imageColorSpace = request.colorSpace
            if (imageColorSpace != null) {
              ColorSpaces.applyTo(opts, imageColorSpace)
            }
          }
          val premultiplyAlpha = request.premultiply
          val context = request.context
          val size = request.size
          opts.inPremultiplied = premultiplyAlpha
          var intermediateConfig = request.config
          // a flipped or rotated image is redrawn later, which needs a software config
          if ((flip || rotation > 0) && (intermediateConfig == null || isHardware(intermediateConfig))) {
            intermediateConfig = Config.ARGB_8888
          }
          // RGB_565 is used only for JPEG output that would otherwise be ARGB_8888.
          if (request.rgb565Jpeg && intermediateConfig == Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
            intermediateConfig = Config.RGB_565
          }
          // On API 26 and up, a source that reports RGBA_F16 keeps that config unless a hardware
          // config was asked for.
          opts.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
            opts.outConfig === Config.RGBA_F16 &&
            intermediateConfig != Config.HARDWARE
          ) {
            Config.RGBA_F16
          } else {
            intermediateConfig
          }
          // With density info and the original size, no sampling is done; BitmapFactory scales
          // from the source density to the screen density instead.
          if (source.imageInfo is DensityInfo && size == ImageSize.ORIGINAL) {
            opts.inSampleSize = 1
            opts.inScaled = true
            opts.inDensity = (source.imageInfo as DensityInfo).density
            opts.inTargetDensity = context.resources.displayMetrics.densityDpi
          } else {
            //downsample
            val srcWidth = opts.outWidth
            if (srcWidth > 0) {
              val srcHeight = opts.outHeight
              if (srcHeight > 0) {
                // For 90 or 270 the source sides are swapped, so the target size is compared with
                // the image as it will be shown.
                val adjustedSrcWidth = if (rotation == 90 || rotation == 270) srcHeight else srcWidth
                val adjustedSrcHeight = if (rotation == 90 || rotation == 270) srcWidth else srcHeight
                val scale = request.fit
                val dstWidth = if (size == ImageSize.ORIGINAL) {
                  adjustedSrcWidth
                } else {
                  Dimensions.scaleDimension(size.width, scale)
                }
                val dstHeight = if (size == ImageSize.ORIGINAL) {
                  adjustedSrcHeight
                } else {
                  Dimensions.scaleDimension(size.height, scale)
                }
                // Integer division, so a target larger than the source gives 0; highestOneBit(0)
                // is 0 and the clamp below turns it into 1.
                val widthPercent = adjustedSrcWidth / dstWidth
                val heightPercent = adjustedSrcHeight / dstHeight
                // Power-of-two sample size: for 4000x3000 into 1000x1000 the ratios are 4 and 3,
                // rounded down to 4 and 2, so FIT takes 4 and FILL takes 2.
                val sampleSize = Integer.highestOneBit(widthPercent).let {
                  when (scale) {
                    Scaling.FILL -> minOf(it, Integer.highestOneBit(heightPercent))
                    Scaling.FIT -> maxOf(it, Integer.highestOneBit(heightPercent))
                  }
                }.let {
                  if (it < 1) 1 else it
                }
                opts.inSampleSize = sampleSize
                val sampledWidth = adjustedSrcWidth / sampleSize.toDouble()
                val sampledHeight = adjustedSrcHeight / sampleSize.toDouble()
                // Remaining scale after sampling: FIT with sample 4 gives 1000x750, ratios 1.0 and
                // 1.33, min 1.0, so no scaling; FILL with sample 2 gives 2000x1500, ratios 0.5 and
                // 0.67, max 0.67.
                val scalingWidthPercent = dstWidth / sampledWidth
                val scalingHeightPercent = dstHeight / sampledHeight
                val scalingMultiplier = when (scale) {
                  Scaling.FILL -> maxOf(scalingWidthPercent, scalingHeightPercent)
                  Scaling.FIT -> minOf(scalingWidthPercent, scalingHeightPercent)
                }.let { if (!request.upscale && it > 1) 1.0 else it }
                if (scalingMultiplier == 1.0) {
                  opts.inScaled = false
                } else {
                  opts.inScaled = true
                  if (scalingMultiplier > 1) {
                    // BitmapFactory scales by inTargetDensity/inDensity; using Int.MAX_VALUE on
                    // one side keeps the ratio precise, so a factor of 2 gives about MAX/2 to MAX.
                    opts.inDensity = Int.MAX_VALUE.div(scalingMultiplier).roundToInt()
                    opts.inTargetDensity = Int.MAX_VALUE
                  } else {
                    opts.inDensity = Int.MAX_VALUE
                    opts.inTargetDensity = (Int.MAX_VALUE.times(scalingMultiplier)).roundToInt()
                  }
                }
              } else {
                // When the bounds pass gave no usable size, the image is decoded unsampled and
                // unscaled.
                opts.inSampleSize = 1
                opts.inScaled = false
              }
            } else {
              opts.inSampleSize = 1
              opts.inScaled = false
            }
          }
          // The second decode reads the original buffered stream, which the peeks left unconsumed,
          // and use{} closes it.
          val diskBitmap: Bitmap? = ios.use {
            BitmapFactory.decodeStream(SourceInputStream(it, 4), null, opts)
          }
          es.exception?.let { throw it }
          var bitmap = diskBitmap
            ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
          // The bitmap's density is set to the screen density here.
          bitmap.setDensity(context.resources.displayMetrics.densityDpi)
          //transform
          if (flip || rotation > 0) {
            val matrix = Matrix()
            val pivotX = bitmap.width / 2f
            val pivotY = bitmap.height / 2f
            if (flip) {
              // The flip is added before the rotation, so it happens first in image space; both
              // pivot on the centre.
              matrix.postScale(-1f, 1f, pivotX, pivotY)
            }
            if (rotation > 0) {
              matrix.postRotate(rotation.toFloat(), pivotX, pivotY)
            }
            val dst = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // Rotation about the centre can push the bounds off the origin: a 400x200 bitmap
            // turned 90 degrees maps to left 100, top -100, so it is shifted by (-100, 100).
            matrix.mapRect(dst)
            if (dst.left != 0f || dst.top != 0f) {
              matrix.postTranslate(-dst.left, -dst.top)
            }
            val transformedBitmap: Bitmap
            if (rotation == 90 || rotation == 270) {
              // Sides are swapped for quarter turns, giving a 200x400 target in that example; a
              // null config falls back to ARGB_8888.
              transformedBitmap = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Config.ARGB_8888)
            } else {
              transformedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Config.ARGB_8888)
            }
            Canvas(transformedBitmap).drawBitmap(bitmap, matrix, DrawDefaults.paint)
            // The source bitmap is recycled once drawn, so only the transformed copy stays in use.
            bitmap.recycle()
            bitmap = transformedBitmap
          }
          //sampled
          val isSampled = (opts.inSampleSize > 1 || opts.inScaled)
          DecodedImage(BitmapDrawable(context.resources, bitmap), isSampled)
        }

      12 ->
        return run {
          payload as DragInput
        }

      13 ->
        return run {
          CIOHeaders.b(payload as CIOHeaders)
        }

      14 ->
        return run {
          (payload as Iterable<*>).iterator()
        }

      15 ->
        return run {
          ConnectionFactory.a(payload as ConnectionFactory)
        }

      16 ->
        return run {
          SplitterState(payload as Orientation, 0.0f)
        }

      17 ->
        return run {
          (payload as TextFieldState).getSelectionBounds()
        }

      18 ->
        return run {
          (payload as Disposable).close()
          Unit
        }

      19 ->
        return run {
          payload as Source
        }

      20 ->
        return run {
          with(payload as DrawerConfig) {
            // Throws when the density state is null, then converts the threshold with that
            // density.
            val density =
              densityState.value as MeasureScope?
                ?: throw IllegalArgumentException(
                  "The density on DrawerState ($this) was not set. " +
                    "Did you use DrawerState with the ModalNavigationDrawer or " +
                    "DismissibleNavigationDrawer composables?"
                )
            with(density) { DrawerMetrics.threshold.toPx() }
          }
        }

      21 ->
        return run {
          (payload as CacheLoader).run { store(entry.key, entry.value) }
          Unit
        }

      22 ->
        return run {
          RandomAccessFile(payload as File, "r")
        }

      23 ->
        return run {
          FirebaseAnalytics.getInstance((payload as FirebaseAnalyticsTracker).context)
        }

      24 ->
        return run {
          RefreshTarget(payload as RefreshableScreen)
        }

      25 ->
        return run {
          with(payload as TaskOwner) {
            // With nothing pending the task is cancelled and cleared; otherwise one is started
            // only when none exists or the current one has stopped running.
            if (holder.pending.isEmpty()) {
              task?.cancel(null)
              task = null
            } else if (task == null || !task!!.isRunning()) {
              task = startTask()
            }
          }
          Unit
        }

      26 ->
        return run {
          FrameClocks.fromContext((payload as CoroutineScope).coroutineContext)
        }

      27 ->
        return run {
          with(payload as InputMethodHost) {
            view.context.getSystemService(
              Context.INPUT_METHOD_SERVICE,
            ) as InputMethodManager
          }
        }

      28 ->
        return run {
          BaseInputConnection((payload as InputConnectionHost).view, false)
        }

      else ->
        return run {
          // Any tag outside 0 to 28 falls here, so payload must then be a MainActivity.
          Binding(payload as MainActivity)
        }
    }
  }

  // reads the EXIF orientation from a peeked copy, leaving the source unconsumed
  private fun readExifInfo(ios: BufferedInput): ExifInfo {
    // Peeking lets the orientation be read from a copy while the main stream keeps its position
    // for decoding.
    val exifStream = ExifStream(SourceInputStream(SourceBuffers.buffer(PeekingInput(ios)), 4))
    val reader = ExifReader(exifStream)
    val orientation = reader.readInt(1, "Orientation")
    // Values 2, 4, 5 and 7 are the mirrored orientations; for example 7 gives flipped with a 90
    // degree rotation, and 3 gives 180 with no flip.
    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
    val rotation: Int = when (reader.readInt(1, "Orientation")) {
      3, 4 -> 180
      5, 8 -> 270
      6, 7 -> 90
      else -> 0
    }
    return ExifInfo(rotation, flipped)
  }
}
