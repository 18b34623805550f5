/*
 * Adapts many unrelated callbacks to one `ActionCallback` type, picking the behaviour by the
 * integer `caseIndex` fixed at construction. `invoke` casts `target` and its single argument to
 * the types the chosen case expects, then either runs a side effect and returns `Unit` or builds
 * and returns a value. Cases cover debug string formatting, Compose semantics and drawing, in-app
 * update start, cipher and channel plumbing, HTTP client setup, preference cleanup and resource
 * release. Any index other than 0 to 28 falls to the last branch, which disposes `target`.
 */
package unnamed

import android.util.Log

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext

import com.sybeto.vpn.utils.FileLogger

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.http.CodecsKt
import io.ktor.http.cio.CIOHeaders

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.HashSet
import java.util.Objects

import kotlinx.serialization.json.JsonElement

/**
 * Shared callback body: [caseIndex] selects which action runs on [target] and the argument.
 */
class SwitchLambda2(
  val target: Any?,
  val caseIndex: Int,
) : ActionCallback {

  /**
   * Stores the command as `target` and fixes the index to 20, the edit-command formatter; `source`
   * is accepted but not stored.
   */
  constructor(command: EditCommand, source: CommandLogSource) : this(command, 20)

  /**
   * A `target` or `p1` of the wrong type for the selected case fails with `ClassCastException` at
   * the cast, before any side effect of that case runs.
   */
  override fun invoke(p1: Any?): Any? {
    when (caseIndex) {
      0 -> {
        // An element that is the collection itself prints as a placeholder, so formatting a
        // collection that contains itself does not call its own `toString` again.
        return if (p1 === target as BaseCollection) "(this Collection)" else p1.toString()
      }
      1 -> {
        val writer = target as JsonTreeWriter
        val node = p1 as JsonElement
        // The element is stored under the tag currently at the end of `tagStack`, so the writer's
        // tag stack must already hold the key for this node.
        writer.putElement(ListUtils.last(writer.tagStack) as String, node)
        return Unit
      }
      2 -> {
        val map = target as BaseMap
        val entry = p1 as Map.Entry<*, *>
        val key = entry.key
        val value = entry.value
        // Key and value are each checked separately against the map, e.g. an entry `"a"` mapped to
        // the map itself gives `a=(this Map)`.
        return "${if (key === map) "(this Map)" else key.toString()}=${if (value !== map) value.toString() else "(this Map)"}"
      }
      3 -> {
        val node = target as ContextCallbackNode
        val event = p1 as NodeEvent?
        node.onEvent.invoke(event, LocalValues.currentValueOf(node, LocalContext))
        return Unit
      }
      4 -> {
        val state = target as CursorHandleState
        val receiver = p1 as SemanticsReceiver
        val key = SelectionSemantics.handleInfo
        // Describes a middle-anchored cursor handle at the state's current position, with the
        // final flag set to true, and stores it in the semantics config.
        val info = HandleInfo(HandleKind.Cursor, state.position(), HandleAnchor.Middle, true)
        (receiver as SemanticsConfig).set(key, info)
        return Unit
      }
      5 -> {
        val handler = target as AppUpdateHandler
        val info = p1 as UpdateInfo
        val availability = info.updateAvailability
        // Only availability values 2 and 3 lead to an update attempt; every other value just logs
        // that none is available.
        if (availability != 2) {
          if (availability != 3) {
            FileLogger.d("AppUpdate", "No updates available")
          } else {
            FileLogger.d("AppUpdate", "Update in progress, resuming...")
            // For the value logged as an update in progress, type 1 is started directly without
            // asking `intentFor` first; any exception is logged and swallowed.
            try {
              val launcher = handler.updateResultLauncher
              val options = UpdateOptions.newBuilder(1).build()
              UpdateManager.startUpdate(info, launcher, options)
            } catch (e: Exception) {
              FileLogger.e("AppUpdate", e)
            }
          }
        } else if (info.intentFor(UpdateOptions.newBuilder(1).build()) != null) {
          FileLogger.d("AppUpdate", "Starting immediate update")
          try {
            val launcher = handler.updateResultLauncher
            val options = UpdateOptions.newBuilder(1).build()
            UpdateManager.startUpdate(info, launcher, options)
          } catch (e: Exception) {
            FileLogger.e("AppUpdate", e)
          }
        } else if (info.intentFor(UpdateOptions.newBuilder(0).build()) != null) {
          FileLogger.d("AppUpdate", "Starting flexible update")
          try {
            val launcher = handler.updateResultLauncher
            val options = UpdateOptions.newBuilder(0).build()
            UpdateManager.startUpdate(info, launcher, options)
          } catch (e: Exception) {
            FileLogger.e("AppUpdate", e)
          }
        } else {
          // Reached when neither update type yields an intent; nothing is started.
          FileLogger.d("AppUpdate", "No supported update type available")
        }
        return Unit
      }
      6 -> {
        val source = target as EffectSource
        // The scope is only type-checked; the returned callback is built from `target` alone with
        // index 5, and case 7 does the same with index 6.
        p1 as DisposableEffectScope?
        return DisposeCallback(source, 5)
      }
      7 -> {
        val effectTarget = target as EffectTarget
        p1 as DisposableEffectScope?
        return DisposeCallback(effectTarget, 6)
      }
      8 -> {
        val node = target as BorderNode
        val scope = p1 as DrawCacheScope
        val width = node.width
        val result: DrawOutcome
        // A border is built only when the scaled width is not negative and both sides of the cache
        // size are positive; otherwise only the content is drawn.
        if (scope.density * width >= 0.0f && SizeUtils.minDimension(scope.cacheParams.size()) > 0.0f) {
          val strokeWidth: Float
          // A width of exactly 0 dp draws a one-pixel hairline; other widths are converted to
          // pixels and rounded up, e.g. 1.5 dp at density 2 gives 3.
          if (DpUtils.dpEquals(node.width, 0.0f)) {
            strokeWidth = 1.0f
          } else {
            val nodeWidth = node.width
            strokeWidth = Math.ceil((scope.density * nodeWidth).toDouble()).toFloat()
          }
          val minSide = SizeUtils.minDimension(scope.cacheParams.size())
          // The stroke is clamped to half the smaller side, rounded up, e.g. a 40 by 10 size with
          // a 12 px stroke gives an inset of 5 and a half inset of 2.5.
          val inset = Math.min(strokeWidth, Math.ceil((minSide / 2f).toDouble()).toFloat())
          val halfInset = inset / 2f
          // Offset (halfInset, halfInset) packed as two float bit patterns
          val topLeft = (halfInset.toRawBits().toLong() shl 32) or
            (halfInset.toRawBits().toLong() and 0xffffffffL)
          // Width and height shrink by the full inset while the offset moves by half of it, so a
          // stroke of width `inset` stays inside the bounds, e.g. 40 by 10 with inset 3 gives 37
          // by 7 at (1.5, 1.5).
          val insetWidth = Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - inset
          val insetHeight = Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - inset
          val widthBits = insetWidth.toRawBits().toLong()
          val insetSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
          val doubledInset = inset * 2f
          // The stroke covers the whole shape, so it is filled instead of stroked
          val fillArea = doubledInset > SizeUtils.minDimension(scope.cacheParams.size())
          val outline = node.shape.createOutline(scope.cacheParams.size(), scope.cacheParams.layoutDirection, scope)
          // Three outline kinds are handled: a generic path, a rounded rectangle and a plain
          // rectangle; any other outline throws at the final check.
          if (outline is PathOutline) {
            val brush = node.brush
            val path = outline.path
            if (fillArea) {
              result = scope.drawWith(PathDraw(6, outline, brush))
            } else {
              val configValue: Int
              val tint: TintFilter?
              if (brush != null) {
                val color = ColorUtils.withAlpha(brush.color, 1.0f)
                tint = TintFilter(color, 5)
                configValue = 1
              } else {
                configValue = 0
                tint = null
              }
              val bounds = (path as AndroidDrawPath).bounds()
              val top = bounds.top
              val left = bounds.left
              if (node.cache == null) {
                node.cache = BorderCache()
              }
              val cache = node.cache!!
              var borderPath = cache.borderPath
              if (borderPath == null) {
                borderPath = PathFactory.create()
                cache.borderPath = borderPath
              }
              // The cached path is cleared before reuse so shapes from earlier draws do not pile
              // up; it is then filled with the bounds rectangle and combined with the outline path
              // using operation 0.
              borderPath.reset()
              DrawPath.addRect(borderPath, bounds)
              borderPath.combine(borderPath, path, 0)
              // Filled at the end of the drawing below and handed to the image draw, which reads
              // the bitmap through it.
              val imageRef = ValueRef()
              val imageWidth = Math.ceil((bounds.right - left).toDouble()).toFloat().toInt()
              val imageSize = (Math.ceil((bounds.bottom - top).toDouble()).toFloat().toInt().toLong() and 0xffffffffL) or
                (imageWidth.toLong() shl 32)
              val imageCache = node.cache!!
              val image = imageCache.imageBitmap
              val canvas = imageCache.canvas
              val currentConfig = if (image != null) BitmapConfig(image.config()) else null
              val configOk: Boolean
              // With no cached image `configOk` is false. A cached image whose config value is 0
              // is accepted for either config; any other cached config is accepted only when it
              // equals the needed one.
              if (currentConfig == null || currentConfig.value != 0) {
                val recheckedConfig = if (image != null) BitmapConfig(image.config()) else null
                configOk = !(recheckedConfig == null || configValue != recheckedConfig.value)
              } else {
                configOk = true
              }
              val drawImage: CachedBitmap
              val drawCanvas: BitmapCanvas
              // Reuse the cached bitmap only if it is large enough and has a usable config
              if (image != null && canvas != null &&
                !((imageSize shr 32).toInt() > image.bitmap.width) &&
                !((imageSize and 0xffffffffL).toInt() > image.bitmap.height) &&
                configOk
              ) {
                drawImage = image
                drawCanvas = canvas
              } else {
                // The new bitmap is the path bounds rounded up, e.g. bounds of 10.2 by 7.5 give 11
                // by 8. The reuse test above compares these rounded bounds.
                drawImage = CachedBitmaps.create((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), configValue)
                imageCache.imageBitmap = drawImage
                drawCanvas = BitmapCanvases.forBitmap(drawImage)
                imageCache.canvas = drawCanvas
              }
              // The drawing scope is created once and kept in the cache with the bitmap and
              // canvas.
              var drawScope = imageCache.drawScope
              if (drawScope == null) {
                drawScope = CanvasScope()
                imageCache.drawScope = drawScope
              }
              val drawContext = drawScope.drawContext
              val drawParams = drawScope.drawParams
              val canvasSize = SizeConversions.toSize(imageSize)
              val layoutDirection = scope.cacheParams.layoutDirection
              val drawingScope: DrawingScope = drawScope
              // The shared draw parameters are switched to the offscreen canvas and size for this
              // drawing and set back to these saved values afterwards.
              val previousDensity = drawParams.density
              val previousDirection = drawParams.layoutDirection
              val previousCanvas = drawParams.canvas
              val previousSize = drawParams.size
              drawParams.density = scope
              drawParams.layoutDirection = layoutDirection
              drawParams.canvas = drawCanvas
              drawParams.size = canvasSize
              drawCanvas.save()
              // Clears the whole canvas first, because a reused bitmap may still hold pixels from
              // an earlier border.
              DrawingScope.drawRectDefaults(drawingScope, ColorUtils.CLEAR_COLOR, canvasSize, 0.0f, null, 0, 58)
              // Moving by minus the bounds origin maps the path's top-left corner to the bitmap
              // origin; the `finally` below moves back even if drawing throws.
              val dx = -left
              val dy = -top
              (drawContext.transform as DrawTransform).translate(dx, dy)
              try {
                // Strokes the outline at twice the inset; since a stroke straddles the path, the
                // inset width falls inside the shape.
                DrawingScope.drawPathDefaults(drawingScope, outline.path, brush, 0.0f, StrokeStyle(doubledInset, 0.0f, 0, 0, 30), 52)
                val scopeWidth = Float.fromBits((drawingScope.size() shr 32).toInt())
                // Enlarges the drawing by one pixel in each direction about the centre, e.g. a
                // width of 20 gives a scale of 1.05, before the combined path is drawn with the
                // brush.
                val scaleX = (scopeWidth + 1f) / Float.fromBits((drawingScope.size() shr 32).toInt())
                val scaleY = (Float.fromBits((drawingScope.size() and 0xffffffffL).toInt()) + 1f) /
                  Float.fromBits((drawingScope.size() and 0xffffffffL).toInt())
                val center = drawingScope.center()
                val savedSize = drawContext.canvasSize()
                drawContext.canvas().save()
                try {
                  (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                  DrawingScope.drawPathDefaults(drawingScope, borderPath, brush, 0.0f, null, 28)
                } finally {
                  // Runs even when drawing fails, so the canvas save above is always matched and
                  // the canvas size is put back.
                  drawContext.canvas().restore()
                  drawContext.setCanvasSize(savedSize)
                }
              } finally {
                (drawContext.transform as DrawTransform).translate(-dx, -dy)
              }
              drawCanvas.restore()
              drawParams.density = previousDensity
              drawParams.layoutDirection = previousDirection
              drawParams.canvas = previousCanvas
              drawParams.size = previousSize
              // The bitmap is prepared for drawing only after all offscreen drawing into it has
              // finished.
              drawImage.bitmap.prepareToDraw()
              imageRef.element = drawImage
              result = scope.drawWith(BorderImageDraw(bounds, imageRef, imageSize, tint))
            }
          } else if (outline is RoundedOutline) {
            val brush = node.brush
            val roundRect = outline.roundRect
            // A simple rounded rectangle is drawn directly, using the top-left radius for every
            // corner; any other one is drawn as a path.
            if (RoundRectUtils.isSimple(roundRect)) {
              val cornerRadius = roundRect.topLeftRadius
              val stroke = StrokeStyle(inset, 0.0f, 0, 0, 30)
              result = scope.drawWith(RoundRectBorderDraw(fillArea, brush, cornerRadius, halfInset, inset, topLeft, insetSize, stroke))
            } else {
              if (node.cache == null) {
                node.cache = BorderCache()
              }
              val cache = node.cache!!
              var borderPath = cache.borderPath
              if (borderPath == null) {
                borderPath = PathFactory.create()
                cache.borderPath = borderPath
              }
              borderPath.reset()
              DrawPath.addRoundRect(borderPath, roundRect)
              // When the inset does not cover the whole shape, an inner rounded rectangle is
              // built, inset on every side and with each corner radius shrunk by the inset. It is
              // combined with the outer one using operation 0.
              if (!fillArea) {
                val innerPath = PathFactory.create()
                val innerRight = roundRect.width() - inset
                val innerBottom = roundRect.height() - inset
                val topLeftRadius = CornerUtils.shrink(roundRect.topLeftRadius, inset)
                val topRightRadius = CornerUtils.shrink(roundRect.topRightRadius, inset)
                val bottomLeftRadius = CornerUtils.shrink(roundRect.bottomLeftRadius, inset)
                val bottomRightRadius = CornerUtils.shrink(roundRect.bottomRightRadius, inset)
                DrawPath.addRoundRect(
                  innerPath,
                  RoundRectShape(inset, inset, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius),
                )
                borderPath.combine(borderPath, innerPath, 0)
              }
              result = scope.drawWith(PathDraw(5, borderPath, brush))
            }
          } else {
            if (outline !is RectOutline) {
              throw NoWhenBranchMatchedException()
            }
            val brush = node.brush
            // A fill covers the full size from the origin; a stroke uses the half-inset offset and
            // inset size computed above.
            val offset = if (fillArea) 0L else topLeft
            val drawSize = if (fillArea) scope.cacheParams.size() else insetSize
            val style: DrawStyleBase = if (fillArea) FillStyle.INSTANCE else StrokeStyle(inset, 0.0f, 0, 0, 30)
            result = scope.drawWith(RectBorderDraw(brush, offset, drawSize, style))
          }
        } else {
          result = scope.drawWith(ContentDrawLambda(17))
        }
        return result
      }
      9 -> {
        val state = target as CipherState
        val builder = p1 as PacketBuilder
        val iv = state.cipher.iv
        // Writes every byte of the cipher's current IV into the packet, starting at index 0.
        PacketWriter.writeFully(builder, iv, 0, iv.size)
        return Unit
      }
      10 -> {
        val channels = target as ChannelPair
        val cause = p1 as Throwable?
        if (cause != null) {
          // A null cause closes and cancels nothing; only a non-null cause is passed on to both
          // channels.
          channels.outgoing.closeWith(cause)
        }
        if (cause != null) {
          channels.incoming.cancelWith(cause)
        }
        return Unit
      }
      11 -> {
        return CIOHeaders.a(target as CIOHeaders, p1 as Int)
      }
      12 -> {
        val receiver = target as SemanticsReceiver
        val node = p1 as ParentSemanticsNode
        // The node is marked applied before its properties are applied to the receiver, and its
        // layout node's semantics are then invalidated; the case always returns false.
        node.applied = true
        node.properties.invoke(receiver)
        NodeUtils.requireLayoutNode(node).invalidateSemantics()
        return false
      }
      13 -> {
        return CodecsKt.a(target as StringBuilder, p1 as Byte)
      }
      14 -> {
        val node: ClickHandlerBase = target as ClickHandlerNode
        p1 as InputEvent?
        if (node.enabled) {
          node.onClick.invoke()
        }
        return Unit
      }
      15 -> {
        val resource = target as ReleasableResource
        p1 as Throwable?
        resource.release()
        return Unit
      }
      16 -> {
        val config = target as HttpClientConfig<*>
        val validator = p1 as ValidatorConfig
        // Copies the client's `expectSuccess` setting and appends one more response check; each
        // call adds another check rather than replacing one.
        validator.expectSuccess = config.expectSuccess
        val check = ResponseCheck(2, null)
        validator.responseValidators.add(check)
        return Unit
      }
      17 -> {
        val job = target as CancellableJob
        p1 as Throwable?
        job.cancel()
        return Unit
      }
      18 -> {
        val session = target as StreamSession
        p1 as IOException?
        session.hadError = true
        return Unit
      }
      19 -> {
        val action = target as SimpleAction
        p1 as ActionArg?
        action.invoke()
        return Unit
      }
      20 -> {
        val current = target as EditCommand
        val command = p1 as EditCommand
        // The command identical to the current one gets a `" > "` marker; the others get three
        // spaces so lines stay aligned.
        val builder = StringBuilderFactory.startWith(if (current === command) " > " else "   ")
        val text = when (command) {
          is CommitTextCommand -> {
            // For commit and composing commands only the text length and cursor position are
            // shown, never the text itself.
            val details = StringBuilder("CommitTextCommand(text.length=")
            details.append(command.annotatedText.text.length)
            details.append(", newCursorPosition=")
            val cursor = command.newCursorPosition
            StringBuilderTail.finishWith(details, cursor, ')')
          }
          is SetComposingTextCommand -> {
            val details = StringBuilder("SetComposingTextCommand(text.length=")
            details.append(command.annotatedText.text.length)
            details.append(", newCursorPosition=")
            val cursor = command.newCursorPosition
            StringBuilderTail.finishWith(details, cursor, ')')
          }
          is RegionCommand -> command.toString()
          is DeleteSurroundingCommand -> command.toString()
          is DeleteCodePointsCommand -> command.toString()
          is SelectionCommand -> command.toString()
          is FinishComposingTextCommand -> "FinishComposingTextCommand()"
          is DeleteAllCommand -> "DeleteAllCommand()"
          else -> {
            // `qualifiedName` is null for anonymous and local classes, which then print as a fixed
            // placeholder.
            val name = command::class.qualifiedName
            "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
          }
        }
        return builder.append(text).toString()
      }
      21 -> {
        val holder = target as LazyValue
        p1 as Throwable?
        (holder.value as RandomAccessFile).close()
        return Unit
      }
      22 -> {
        val source = target as SessionDataSource
        val ex = p1 as DataCorruptionException
        Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
        // On corrupted session data, logs a warning and returns a fresh value with a newly
        // generated session and the other two fields null, instead of rethrowing.
        return SessionData(source.idProvider.newSession(null), null, null)
      }
      23 -> {
        val resolver = target as FontResolver
        val request = p1 as FontRequest
        val weight = request.weight
        val style = request.style
        val synthesis = request.synthesis
        val cacheKey = request.cacheKey
        // Resolves the same request again with its first field null and all other fields kept, and
        // returns only the resolved `value`.
        return resolver.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).value
      }
      24 -> {
        val store = target as DailyUsageStore
        val prefs = p1 as MutablePrefs
        val countKey = DailyUsageStore.COUNT_KEY
        var count = 0L
        // Keep only today's entry in each set-valued key and count the keys that had one
        for (entry in prefs.asMap().entries) {
          // Entries that are not sets, such as the stored count, are left unchanged by this loop.
          if (entry.value is Set<*>) {
            val key = entry.key as PrefKey
            @Suppress("UNCHECKED_CAST")
            val value = entry.value as Set<Any?>
            // Today's key is computed again for each entry, using the current time.
            val today = store.dayString(System.currentTimeMillis())
            // A set containing today is replaced by a set holding only today and counted, e.g.
            // three sets of which two contain today leave two one-element sets and a count of 2.
            if (value.contains(today)) {
              val elements = arrayOf<Any?>(today)
              val set = HashSet<Any>(1)
              val element = elements[0]
              Objects.requireNonNull(element)
              if (!set.add(element!!)) {
                throw IllegalArgumentException("duplicate element: $element")
              }
              prefs.set(key, Collections.unmodifiableSet(set))
              count += 1L
              continue
            }
            // A set without today's entry is removed completely.
            prefs.remove(key)
          }
        }
        // A count of zero removes the count key instead of storing 0.
        if (count == 0L) {
          prefs.remove(countKey)
        } else {
          prefs.set(countKey, count)
        }
        // Edits are made through the mutable preferences passed in; the case returns null rather
        // than `Unit`.
        return null
      }
      25 -> {
        return HttpClient.f(target as HttpClient, p1 as Throwable?)
      }
      26 -> {
        return HttpClientConfig.f(target as HttpClientPlugin<*, *>, p1 as HttpClient)
      }
      27 -> {
        val closeable: Closeable = target as ClosableResource
        p1 as Throwable?
        closeable.close()
        return Unit
      }
      28 -> {
        val job: CancellableJob = target as RequestJob
        val cause = p1 as Throwable?
        val logger = EngineLogging.LOGGER
        // A failed engine job cancels the request with the message `"Engine failed"` and the
        // original cause; a normal completion cancels it without a cause. Both paths log at trace
        // level.
        if (cause != null) {
          logger.trace("Cancelling request because engine Job failed with error: $cause")
          JobUtils.cancel(job, "Engine failed", cause)
        } else {
          logger.trace("Cancelling request because engine Job completed")
          job.cancel()
        }
        return Unit
      }
      else -> {
        // Serves index 29 and any index not matched above; the throwable is ignored and the target
        // is disposed.
        val resource = target as DisposableResource
        p1 as Throwable?
        resource.dispose()
        return Unit
      }
    }
  }
}
