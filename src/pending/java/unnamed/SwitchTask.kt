/*
 * Runs one of many unrelated small tasks, chosen by switchId. Each branch casts args to the type
 * it expects and returns that branch's result, or Unit when the branch only has side effects. An
 * instance is bound to one branch when it is built, so each invoke repeats the same work. An args
 * value of the wrong type fails the cast with ClassCastException, and any id above 28 falls
 * through to the last branch, which treats args as a TargetNode.
 */
package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log

import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.snapshots.SnapshotStateObserver

import com.sybeto.vpn.utils.vpn.VpnSettingsRepository

import io.ktor.http.Parameters
import io.ktor.http.content.MultipartJvmKt
import io.ktor.http.content.PartData
import io.ktor.http.parseClientCookiesHeader

import kotlin.math.roundToInt

class SwitchTask(
    @JvmField val args: Any?,
    @JvmField val switchId: Int,
) : Producer {
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            // Classifies the key in this order: an exact entry is single, a child key named size
            // marks a list, any other children make an object, and anything else is null. An exact
            // entry therefore wins even when child keys exist too.
            val f = args as KeyedMap
            val map = f.map
            val form = f.key
            when {
                map.containsKey(form) -> ValueKind.SINGLE
                map.containsKey(KeyPaths.child(form, "size")) -> ValueKind.LIST
                KeyScanner.hasChildren(form, map) -> ValueKind.OBJECT
                else -> ValueKind.NULL
            }
        }

        1 -> {
            (args as CallbackNode).callback.invoke()
            Unit
        }

        2 -> ValueConverters.convert((args as ValueSource).current())
        3 -> MultipartJvmKt.a(args as PartData.FileItem)
        4 -> (args as StateOwner).source.read()
        5 -> TextValue(args as String)
        6 -> Dimension(
            Interpolation.lerp(DimensionBounds.start, DimensionBounds.end, (args as FractionProvider).invoke())
        )

        7 -> {
            val handler = args as PolymorphicHandler
            val descriptor = DescriptorBuilders.build(
                "kotlinx.serialization.Polymorphic",
                DescriptorKinds.polymorphic,
                arrayOf<TypeDescriptor>(),
                DescriptorBuildTask(handler, 21)
            )
            ContextualDescriptor(descriptor, handler.context)
        }

        8 -> Recomposer.e(args as Recomposer)
        9 -> {
            // Merges every Cookie header into one map, so when a name repeats across headers the
            // later header's value replaces the earlier one. When getAll returns null, the result
            // is an empty map.
            val all = (args as CookieSource).request.headers.getAll("Cookie")
            if (all == null) {
                emptyMap<String, String>()
            } else {
                val map = HashMap<String, String>(all.size)
                for (header in all) {
                    map.putAll(parseClientCookiesHeader(header))
                }
                map
            }
        }

        10 -> {
            val params = args as ParameterSource
            // Origin parameters are copied first; extra values are appended only where that name
            // and value pair is not already present, so the merge adds no duplicate pairs.
            Parameters.build {
                appendAll(params.origin.parameters)
                appendMissing(params.extraParameters)
            }
        }

        11 -> SaveableStateRegistryWrapper.b(args as SaveableStateRegistryWrapper)
        12 -> NodeResolvers.resolve(args as ResolvableNode)
        13 -> {
            val owner: LifecycleHost = args as HostComponent
            // Each invoke registers a new LifecycleTask observer on the owner's lifecycle.
            owner.lifecycle.addObserver(LifecycleTask(owner, 0))
            Unit
        }

        14 -> {
            ActivityActions.perform(args as Activity)
            Unit
        }

        15 -> (args as AttachableElement).isAttached()
        16 -> {
            val node = args as EffectNode
            // Reads the current EffectSettings and rebuilds the scroll effect from it; with no
            // settings, both fields become null, which clears any earlier effect.
            val settings = LocalValues.current(node, EffectKeys.settings) as EffectSettings?
            node.settings = settings
            node.effect = settings?.let {
                ScrollEffect(it.context, it.density, it.color, it.insets)
            }
            Unit
        }

        // A null uuid gives an empty result; otherwise the surrounding whitespace is removed.
        17 -> ((args as VpnSettingsRepository).uuid ?: "").trim()
        18 -> {
            val node = args as ProgressNode
            val animation = node.animation
            // Caches the animation's current value as a Long, dropping any fraction; with no
            // animation, the cache resets to 0.
            node.lastValue = if (animation != null) (animation.valueState.value as Number).toLong() else 0L
            Unit
        }

        19 -> args
        20 -> {
            val descriptor = args as ClassDescriptor
            DescriptorUtils.combine(descriptor, descriptor.children)
        }

        // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
        21 -> ((args as ArrayList<*>)[0] as ListEntry).value()
        22 -> {
            val snapshot = args as SizedContainer
            val state = snapshot.sizeState
            // skip the sentinel packed value and empty sizes
            if ((state.value as PackedSize).packedValue != 9205357640488583168L &&
                !PackedSize.isEmpty((state.value as PackedSize).packedValue)
            ) {
                snapshot.transformer.transform((state.value as PackedSize).packedValue)
            } else {
                null
            }
        }

        23 -> (args as ValueBox).value
        24 -> {
            val p = args as ScopedList
            // Nothing happens without an owner. The first loop throws NullPointerException before
            // any removal, so a null entry leaves the list intact. Entries are then removed from
            // the end, and the scope, if present, is invalidated once the list is empty.
            if (p.owner != null) {
                val layers = p.entries
                for (i in 0..layers.lastIndex) {
                    // each entry must be non-null
                    layers[i]!!
                }
                if (layers.size > 0) {
                    for (i in layers.lastIndex downTo 0) {
                        layers.removeAt(i)
                    }
                }
                p.scope?.invalidate()
            }
            Unit
        }

        25 -> SnapshotStateObserver.b(args as SnapshotStateObserver)
        26 -> {
            val task = args as SvgDecodeTask
            val fetcher = task.source
            val size = task.options
            // use closes the source even when parsing throws; a document without a root element is
            // rejected.
            val svg = fetcher.openSource().use { SvgParser().parse(it.inputStream()) }
            val data = svg.root ?: throw IllegalArgumentException("SVG document is empty")
            val boundsRectF = data.viewBox?.let { b ->
                RectF(b.minX, b.minY, b.maxX(), b.maxY())
            }
            val srcWidth: Float
            val srcHeight: Float
            // The intrinsic size comes from the viewBox when one exists, otherwise from the
            // document bounds.
            if (boundsRectF != null) {
                srcWidth = boundsRectF.width()
                srcHeight = boundsRectF.height()
            } else {
                if (svg.root == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                srcWidth = svg.bounds().width
                if (svg.root == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                srcHeight = svg.bounds().height
            }
            val target = size.scale
            val dstSize = size.size
            val (dstWidthPx, dstHeightPx) = if (dstSize == TargetSize.original) {
                // fall back to 512 px when the SVG has no intrinsic size
                val width = if (srcWidth > 0f) srcWidth else 512f
                val height = if (srcHeight > 0f) srcHeight else 512f
                width to height
            } else {
                val width = dstSize.width
                val height = dstSize.height
                SizeConversions.toPx(width, target) to SizeConversions.toPx(height, target)
            }

            // With a positive intrinsic size, one factor keeps the aspect ratio: ordinal 0 takes
            // the larger axis ratio and ordinal 1 the smaller. For a 100x50 source into 200x200,
            // sx=2 and sy=4, giving 400x200 or 200x100, truncated by toInt. Otherwise, the target
            // pixels are simply rounded.
            val scale = if (srcWidth > 0f && srcHeight > 0f) {
                val sx = dstWidthPx / srcWidth
                val sy = dstHeightPx / srcHeight
                val multiplier = when (target.ordinal) {
                    0 -> maxOf(sx, sy)
                    1 -> minOf(sx, sy)
                    else -> throw NoWhenBranchMatchedException()
                }
                val dstWidth = (multiplier * srcWidth).toInt()
                val dstHeight = (multiplier * srcHeight).toInt()
                dstWidth to dstHeight
            } else {
                val dstWidth = dstWidthPx.roundToInt()
                val dstHeight = dstHeightPx.roundToInt()
                dstWidth to dstHeight
            }

            // A document without a viewBox gets one spanning its intrinsic size, and root width
            // and height become 100%, so the drawing stretches to the viewport the renderer is
            // given.
            if (boundsRectF == null && srcWidth > 0f && srcHeight > 0f) {
                (svg.root ?: throw IllegalArgumentException("SVG document is empty")).viewBox =
                    ViewBox(0f, 0f, srcWidth, srcHeight)
            }
            (svg.root
                ?: throw IllegalArgumentException("SVG document is empty")).width =
                SvgParser.parseLength("100%")
            (svg.root
                ?: throw IllegalArgumentException("SVG document is empty")).height =
                SvgParser.parseLength("100%")

            // A requested HARDWARE config becomes ARGB_8888 on API 26 and above, because a
            // software Canvas draws into this bitmap; a null config also gives ARGB_8888.
            val bitmap = Bitmap.createBitmap(
                scale.first,
                scale.second,
                size.config?.let {
                    when {
                        Build.VERSION.SDK_INT >= 26 && it == Bitmap.Config.HARDWARE -> null
                        else -> it
                    }
                } ?: Bitmap.Config.ARGB_8888
            )

            // a CSS extra is rejected by the type check
            if (size.extras.data["coil#css"] != null) {
                throw ClassCastException()
            }

            val canvas = Canvas(bitmap)
            val renderOptions = RenderOptions(11)
            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()
            // The viewport equals the bitmap's pixel size, so the 100% root dimensions fill the
            // whole bitmap.
            renderOptions.viewPort = ViewBox(0.0f, 0.0f, width, height)
            SvgRenderer(canvas).render(svg, renderOptions)

            val resources = size.context.resources
            DecodeResult(BitmapDrawable(resources, bitmap), true)
        }

        27 -> {
            (args as ResettableNode).let { node ->
                node.pending = null
                // The pending value is cleared first, then the owner updates and commits before
                // listeners are notified.
                NodeOwners.ownerOf(node).update()
                NodeOwners.ownerOf(node).commit()
                NodeEvents.notifyChanged(node)
            }
            java.lang.Boolean.TRUE
        }

        28 -> {
            val pendingIntent = (args as RemoteAction).actionIntent
            // On API 34 and above, the intent is sent with configured ActivityOptions, and a
            // cancelled intent is logged rather than thrown; on older versions, CanceledException
            // reaches the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(
                        ActivityOptionsConfig.configure(ActivityOptions.makeBasic()).toBundle()
                    )
                } catch (e: PendingIntent.CanceledException) {
                    Log.e(
                        "TextClassification",
                        "error sending pendingIntent: $pendingIntent error: $e"
                    )
                }
            } else {
                pendingIntent.send()
            }
            Unit
        }

        else -> {
            // The target state is computed only for an attached node; otherwise the detached state
            // is returned.
            val node: TreeNode = args as TargetNode
            when {
                node.isAttached() -> TargetStates.compute(node)
                else -> TargetState.detached
            }
        }
    }
}
