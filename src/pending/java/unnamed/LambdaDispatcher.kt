/*
 * Runs one of many unrelated single-argument callbacks behind the ValueFunction interface, chosen
 * by the index given at construction. Each branch casts payload and the invoke argument to the
 * types that branch needs, so pairing an index with the wrong payload throws ClassCastException.
 * Several branches only wrap the payload in a DisposeAction with a branch-specific code. Others
 * complete jobs, turn a drag into item steps, restore navigation state from a Bundle, compute
 * offsets, fill inspector or serializer metadata, or register routes. The third constructor
 * argument is never stored.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.platform.InspectorInfo
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel
import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.MimesKt
import io.ktor.http.cio.MultipartEvent
import java.io.Closeable
import kotlinx.coroutines.CompletableJob

/** Several single-argument callbacks in one class; [index] selects the one that [invoke] runs. */
class LambdaDispatcher(@JvmField val index: Int, @JvmField val payload: Any?, extra: Any?) : ValueFunction {

    /**
     * The argument order is payload then index, the reverse of the primary constructor, and extra
     * is null.
     */
    constructor(payload: Any?, index: Int) : this(index, payload, null)

    override fun invoke(value: Any?): Any? {
        when (index) {
            // A null cause completes the request's execution job normally; any Throwable completes
            // it exceptionally.
            0 -> {
                val closeable = payload as HttpRequestBuilder
                val cause = value as Throwable?
                val body = closeable.executionContext as CompletableJob
                if (cause == null) body.complete() else body.completeExceptionally(cause)
                return Unit
            }
            1 -> {
                val handle = payload as ClosableHandle
                handle.close()
                return Unit
            }
            2 -> {
                val closeable: Closeable = payload as ClosableSource
                closeable.close()
                return Unit
            }
            // These branches ignore value and return a new DisposeAction around the payload, each
            // with its own code.
            3 -> return DisposeAction(payload as DisposableSubject, 8)
            4 -> return DisposeAction(payload as DisposableHost, 10)
            // Turns a drag distance into whole item steps. The sign of value is flipped on entry
            // and flipped back on return. When the direction is blocked by canMoveBackward or
            // canMoveForward, nothing is consumed and 0 is returned. pendingScroll must be within
            // 0.5 of zero on entry, otherwise an invariant violation is reported.
            5 -> {
                var jump: ItemPosition? = null
                val boundsByKey = payload as DragScrollState
                var delta = -(value as Float)
                var consumed = 0f
                if ((!(delta < 0f) || boundsByKey.canMoveBackward()) && (!(delta > 0f) || boundsByKey.canMoveForward())) {
                    if (!(Math.abs(boundsByKey.pendingScroll) <= 0.5f)) {
                        InvariantChecks.violated("entered drag with non-zero pending scroll")
                    }
                    boundsByKey.isDragging = true
                    boundsByKey.pendingScroll += delta
                    // Rounds the accumulated scroll to a step count, so 1.4 gives 1 step and -0.6
                    // gives -1. jump stays null when the current item cannot move by that count,
                    // or when a linked item exists and cannot move as well. The linked item
                    // advances only in the case where the jump is also taken.
                    if (Math.abs(boundsByKey.pendingScroll) > 0.5f) {
                        val pending = boundsByKey.pendingScroll
                        val steps = Math.round(pending)
                        val traversables = (boundsByKey.currentItem.value as ItemPosition).offsetBy(steps, !boundsByKey.wrapAround)
                        if (traversables != null) {
                            val traversable = boundsByKey.linkedItem
                            if (traversable != null) {
                                val booleanKey = traversable.offsetBy(steps, true)
                                if (booleanKey != null) {
                                    boundsByKey.linkedItem = booleanKey
                                    jump = traversables
                                }
                            } else {
                                jump = traversables
                            }
                        } else {
                            jump = traversables
                        }
                        // After a move, the remainder is pending minus whatever pendingScroll
                        // holds after moveTo. With no move, edge feedback runs and the remainder
                        // is applied against nearestItem.
                        if (jump != null) {
                            boundsByKey.moveTo(jump, boundsByKey.wrapAround, true)
                            boundsByKey.changeSignal.value = Unit
                            boundsByKey.applyRemainder(pending - boundsByKey.pendingScroll, jump)
                        } else {
                            val scrollTo = boundsByKey.edgeFeedback
                            scrollTo?.perform()
                            boundsByKey.applyRemainder(pending - boundsByKey.pendingScroll, boundsByKey.nearestItem())
                        }
                    }
                    // Leftover scroll over 0.5 is subtracted from the reported consumption and
                    // cleared, so only distance that became movement counts as consumed.
                    if (!(Math.abs(boundsByKey.pendingScroll) <= 0.5f)) {
                        delta -= boundsByKey.pendingScroll
                        boundsByKey.pendingScroll = 0f
                    }
                    consumed = delta
                }
                return -consumed
            }
            // With no registry every value counts as saveable; otherwise the registry decides.
            6 -> {
                val registry = payload as SaveableStateRegistry?
                return registry?.canBeSaved(value as Any) ?: true
            }
            7 -> return LoggingKt.b(payload as LogLevel, value as LoggingSettings)
            8 -> {
                val activity = payload as MainActivity
                val fcmToken = value as String?
                if ((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.e("SampleFCM", "Startup token: $fcmToken")
                    FileLogger.i("FCM", "Startup token: $fcmToken")
                } else {
                    val fcmSuffix = StringTools.lastChars(12, fcmToken!!)
                    Log.e("SampleFCM", "Startup token loaded (suffix=$fcmSuffix, length=${fcmToken.length})")
                    FileLogger.i("FCM", "Startup token loaded (suffix=$fcmSuffix, length=${fcmToken.length})")
                }
                return Unit
            }
            9 -> return (payload as IndexedLookup).lookup(value as Int)
            10 -> return MimesKt.a(payload as ContentType, value as String)
            // The scale is scaledExtent / baseExtent, for example 200 / 100 gives 2. A zero base
            // extent falls back to 1 instead of dividing by zero.
            11 -> {
                val scaleFit = payload as AnimatedValue
                val it = value as LayerTransformScope
                val sourceSize = (scaleFit.currentValue() as Number).toFloat()
                val eW = ScaleCalculations.scaledExtent(it, sourceSize)
                val eH = ScaleCalculations.baseExtent(it, sourceSize)
                it.setScale(if (eH == 0f) 1f else eW / eH)
                it.setOrigin(ScaleCalculations.DEFAULT_ORIGIN)
                return Unit
            }
            // Shows the dialog at once and returns a DisposeAction holding it.
            12 -> {
                val dialog: Dialog = payload as AppDialog
                dialog.show()
                return DisposeAction(dialog, 11)
            }
            13 -> return MovableContentState.a(payload as MovableContentState, value as MovableContentStateReference)
            14 -> return MultipartEvent.MultipartPart.a(payload as MultipartEvent.MultipartPart, value as Throwable)
            15 -> {
                val job = payload as PendingResult
                job.complete(null)
                return Unit
            }
            // Builds a navigation controller and, given a Bundle, restores its saved state from
            // it. The class loader is set first so parcelled values read from the bundle resolve
            // against the controller's context loader.
            16 -> {
                val context = payload as Context
                val builder = value as Bundle?
                val intKey = "android-support-nav:controller:backStackDestIds"
                val idKey = "android-support-nav:controller:backStackIds"
                val navController = NavControllers.create(context)
                if (builder != null) {
                    builder.classLoader = navController.context.classLoader
                }
                val navigatorState = navController.core
                val backStack = navigatorState.backStackStates
                if (builder != null) {
                    // Navigator state and back stack are kept for later restoration, and each
                    // becomes null when its key is absent.
                    navigatorState.navigatorStateToRestore = if (builder.containsKey("android-support-nav:controller:navigatorState")) SavedStateAccess.requireSavedState("android-support-nav:controller:navigatorState", builder) else null
                    navigatorState.backStackToRestore = if (builder.containsKey("android-support-nav:controller:backStack")) (SavedStateAccess.requireBundleList(builder, "android-support-nav:controller:backStack", Bundle::class) as List<Bundle>).toTypedArray() else null
                    // Stored back-stack states are cleared before the bundle's entries replace
                    // them.
                    backStack.clear()
                    // Destination ids and string ids are matched by position, and an empty string
                    // maps to null. For example, [5, 7] with ["a", ""] stores 5→"a" and 7→null.
                    // The id list needs at least as many entries as the destination list.
                    if (builder.containsKey(intKey) && builder.containsKey(idKey)) {
                        val destIds = builder.getIntArray(intKey) ?: SavedStateErrors.keyNotFound(intKey)
                        val ids = SavedStateAccess.requireStringList(idKey, builder)
                        var index2 = 0
                        for (int in destIds) {
                            navigatorState.backStackMap.put(int, if (ids[index2] != "") ids[index2] as String? else null)
                            index2++
                        }
                    }
                    // Each listed id whose prefixed key holds a list of bundles becomes a deque of
                    // SavedEntryState under that id. Ids without that key are skipped.
                    if (builder.containsKey("android-support-nav:controller:backStackStates")) {
                        for (str in SavedStateAccess.requireStringList("android-support-nav:controller:backStackStates", builder)) {
                            val key = "android-support-nav:controller:backStackStates:$str"
                            if (builder.containsKey(key)) {
                                val args = SavedStateAccess.requireBundleList(builder, "android-support-nav:controller:backStackStates:$str", Bundle::class)
                                val entries = EntryStateDeque(args.size)
                                val iter = args.iterator()
                                while (iter.hasNext()) {
                                    entries.addLast(SavedEntryState(iter.next() as Bundle))
                                }
                                backStack.put(str, entries)
                            }
                        }
                    }
                }
                if (builder != null) {
                    // Reading the flag with both defaults separates a stored false from a missing
                    // key. Both cases end as false, so the flag is true only when the bundle
                    // stored true.
                    val deepLinkHandled = builder.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    navController.deepLinkHandled = (if (deepLinkHandled || !builder.getBoolean("android-support-nav:controller:deepLinkHandled", true)) deepLinkHandled else null) ?: false
                }
                return navController
            }
            // The horizontal offset is the rounded drag offset. While that offset is NaN, an Open
            // sheet sits at 0 and any other state sits at minus the sheet width in pixels. The x
            // value is packed into the high 32 bits with y fixed at 0.
            17 -> {
                val traversable = payload as DrawerSheetState
                val maxSizePx = value as PixelDensity
                val floatValue = (traversable.dragState.offsetState as MutableFloatState).floatValue
                val resolvedSize = if (!floatValue.isNaN()) FloatRounding.roundToInt(floatValue) else if (traversable.currentValue() == DrawerPosition.Open) 0 else -maxSizePx.roundToPixels(DrawerDimensions.sheetWidth)
                return PackedIntOffset((resolvedSize.toLong() shl 32) or (0L and 0xffffffffL))
            }
            // Returns the record unchanged when the resolved destination equals its own. It
            // returns a new entry with default arguments applied when the destination differs, and
            // null when the record has no destination or it cannot be resolved.
            18 -> {
                val savedStateMutator = payload as DestinationNavigator
                val it = value as BackStackRecord
                val savedStateRegistryDelegate = it.stateHolder
                val savedStateBackStackOwner = it.destination
                if (savedStateBackStackOwner != null) {
                    savedStateRegistryDelegate.a()
                    val savedStateMutatorContext = savedStateMutator.resolveDestination(savedStateBackStackOwner)
                    if (savedStateMutatorContext != null) {
                        return if (savedStateMutatorContext == savedStateBackStackOwner) it else savedStateMutator.navigatorState().createEntry(savedStateMutatorContext, savedStateMutatorContext.withDefaultArguments(savedStateRegistryDelegate.a()))
                    }
                }
                return null
            }
            19 -> return DisposeAction(payload as Bitmap, 12)
            // Reports the modifier to the inspector under the name "padding", with the padding
            // values as its only property.
            20 -> {
                val paddingValues = payload as PaddingSpec
                val info = value as InspectorInfo
                info.name = "padding"
                info.properties["paddingValues"] = paddingValues
                return Unit
            }
            // Builds a two-element descriptor: a string "type" element and a "value" element named
            // after the payload serializer's base class.
            21 -> {
                val mapEntrySerializer = payload as PolymorphicKindSerializer
                val key = value as DescriptorBuilder
                DescriptorBuilder.addElement(key, "type", StringDescriptorHolder.descriptor)
                DescriptorBuilder.addElement(key, "value", DescriptorFactory.buildDescriptor("kotlinx.serialization.Polymorphic<" + mapEntrySerializer.baseClass.className() + ">", DescriptorKinds.valueKind, arrayOf<SerialDescriptorRef>()))
                return Unit
            }
            22 -> return Recomposer.a(payload as ControlledComposition, value)
            23 -> return Recomposer.g(payload as Recomposer, value as Throwable)
            24 -> {
                val textFieldScrollerPosition = payload as PositionUpdater
                val it = value as PositionSource
                textFieldScrollerPosition.update(it)
                return Unit
            }
            25 -> {
                val obj = payload as ScaledContentNode
                val it = value as ScaledDrawScope
                DrawOperations.drawContent(it, obj.content)
                return Unit
            }
            // Branches 26 to 28 differ only in payload type, and each adds the payload as a route
            // to the host passed as value.
            26 -> {
                (value as RouteHostImpl).addRoute(payload as RouteSegment)
                return Unit
            }
            27 -> {
                (value as RouteHostImpl).addRoute(payload as RouteCondition)
                return Unit
            }
            28 -> {
                (value as RouteHostImpl).addRoute(payload as RouteEntry)
                return Unit
            }
            else -> return DisposeAction(payload as PresetsViewModel, 14)
        }
    }
}
