/*
 * Packs many small unrelated functions into one ActionCallback and picks one by the switchId given
 * at construction. Each call to invoke casts its argument to the type that branch expects, so an
 * argument of the wrong type throws ClassCastException before any work is done. Depending on the
 * branch, the result is Unit, a Boolean, a string, a view model, an enter or exit transition, a
 * filtered activity list or a nullable lookup. Some branches instead write into the store or
 * keyframe builder they receive. Any switchId outside 0 to 28 falls to the last branch, which sets
 * a flag.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.NavControllerViewModel
import androidx.navigation.compose.BackStackEntryIdViewModel
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel
import io.ktor.http.RangesSpecifier

/**
 * switchId never changes after construction, so every invoke on one instance runs the same branch.
 */
class MultiLambda3(val switchId: Int) : ActionCallback {
    override fun invoke(obj: Any?): Any? {
        return when (switchId) {
            0 -> {
                // Only checks that the argument is a Long, then returns Unit.
                obj as Long
                UnitValue.INSTANCE
            }
            1 -> {
                obj as Direction2
                FloatHolder1.defaultValue
                // Any Direction2 argument gets true.
                true
            }
            2 -> {
                StoreScopeExt.applyDefaults(obj as StoreScope)
                UnitValue.INSTANCE
            }
            3 -> {
                val scope = obj as StoreScope
                StoreScopeExt.properties
                val key = SettingsKeys.flagKey
                (scope as MutableStore).set(key, UnitValue.INSTANCE)
                UnitValue.INSTANCE
            }
            4 -> {
                // For lower 2 and upper 5 the result is "[2, 5)".
                val range = obj as null_safe_mapper
                // Half-open interval notation
                "[" + range.lower + ", " + range.upper + ')'
            }
            5 -> BackStackEntryIdViewModel(SavedStateSupport.createHandle(obj as InitializerExtras))
            6 -> {
                val context = obj as Context
                // Unwraps exactly one wrapper level, and a plain Context yields null.
                if (context is ContextWrapper) context.baseContext else null
            }
            7 -> {
                val destination = obj as SearchToolbarState
                val dialog = destination.dialog
                // The dialog is returned only when its holder's startId equals the destination's
                // key id, for example both 7. A mismatch or a missing dialog gives null.
                if (dialog != null && dialog.holder.startId == destination.key.id) dialog else null
            }
            8 -> {
                val destination = obj as SearchToolbarState
                val dialog2 = destination.dialog
                if (dialog2 != null && dialog2.holder.startId == destination.key.id) dialog2 else null
            }
            9 -> (obj as SearchToolbarState).key.id
            10 -> NavControllerViewModel()
            11 -> (obj as SearchToolbarState).dialog
            12 -> {
                val destination = obj as SearchToolbarState
                var result: Any? = null
                // Destinations that are not a DefaultAlertDialog give null. Otherwise the holder
                // looks up the entry for its own startId.
                if (destination is DefaultAlertDialog) {
                    val holder = destination.holder
                    result = holder.find(holder.startId)
                }
                result
            }
            13 -> (obj as NavEntry).destination
            14 -> {
                val destination = ((obj as ComposableScope).currentState() as NavEntry).target as ComposeDestination
                SearchToolbarState.defaultFlags
                val iterator = DestinationUtils.childrenOf(destination).iterator()
                while (iterator.hasNext()) {
                    // Each child is cast in turn, so a child of another type throws, and the
                    // branch returns null once all children pass.
                    iterator.next() as SearchToolbarState
                }
                null
            }
            15 -> {
                obj as Direction
                FloatHolder2.defaultValue
                true
            }
            // Branches 16 and 18 build the same 300 ms enter transition, and 17 and 19 build the
            // matching exit.
            16 -> TransitionFactory.enter(AnimationSpecs.tweenSpec(300, 6, null))
            17 -> TransitionFactory.exit(AnimationSpecs.tweenSpec(300, 6, null))
            18 -> TransitionFactory.enter(AnimationSpecs.tweenSpec(300, 6, null))
            19 -> TransitionFactory.exit(AnimationSpecs.tweenSpec(300, 6, null))
            20 -> {
                obj as StoreScope
                UnitValue.INSTANCE
            }
            21 -> {
                val compositionLocalAccessorScope = obj as CompositionLocalAccessorScope
                LocalsConfig.defaultFlags
                with(compositionLocalAccessorScope) {
                    val context2 = LocalContext.currentValue
                    val density = LocalDensity.currentValue
                    // Without a ResolverHolder in the composition no info is built and null is
                    // returned.
                    val resolver = CompositionLocalHolder.defaultCompositionLocal.currentValue as ResolverHolder?
                    if (resolver != null) {
                        ContextDensityInfo(context2, density, resolver.primary, resolver.secondary)
                    } else {
                        null
                    }
                }
            }
            22 -> PresetsViewModel.ignorePayload(obj as Payload)
            // Masking gives the unsigned value, so byte -1 becomes "255" and 127 stays "127".
            23 -> ((obj as Byte).toInt() and 0xff).toString()
            24 -> {
                val context3 = obj as Context
                val listQueryIntentActivities = context3.packageManager.queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
                // Sized for the case where every match is kept, and kept entries stay in query
                // order.
                val arrayList = ArrayList<ResolveInfo>(listQueryIntentActivities.size)
                val size = listQueryIntentActivities.size
                for (i2 in 0 until size) {
                    val resolveInfo = listQueryIntentActivities[i2]
                    // Own activities always; others only when exported and their permission is held
                    if (context3.packageName == resolveInfo.activityInfo.packageName || (resolveInfo.activityInfo.exported && (resolveInfo.activityInfo.permission == null || context3.checkSelfPermission(resolveInfo.activityInfo.permission) == 0))) {
                        arrayList.add(resolveInfo)
                    }
                }
                arrayList
            }
            25 -> {
                val keyframeBuilder = obj as KeyframeBuilder
                // Keyframes come in pairs at one angle, so the value holds and then turns 90
                // degrees in 300 ms. It holds 90 from 300 to 1500 ms, reaches 180 at 1800 ms and
                // ends at 360 at the 6000 ms duration. Easing is set only on the first keyframe.
                keyframeBuilder.durationMillis = 6000
                keyframeBuilder.at(90.0f, 300).easing = Easings.defaultEasing
                keyframeBuilder.at(90.0f, 1500)
                keyframeBuilder.at(180.0f, 1800)
                keyframeBuilder.at(180.0f, 3000)
                keyframeBuilder.at(270.0f, 3300)
                keyframeBuilder.at(270.0f, 4500)
                keyframeBuilder.at(360.0f, 4800)
                keyframeBuilder.at(360.0f, 6000)
                UnitValue.INSTANCE
            }
            26 -> {
                val scope = obj as StoreScope
                val option = Option.DEFAULT
                StoreScopeExt.properties
                val key = SettingsKeys.optionKey
                StoreScopeExt.properties[1]
                // Writes Option.DEFAULT under the option key into the given scope.
                key.write(scope, option)
                UnitValue.INSTANCE
            }
            27 -> {
                val str = obj as String
                // Reserved messaging keys are excluded
                if (StringsKtCompat.startsWith(str, "google.", false) || StringsKtCompat.startsWith(str, "gcm.", false) || str == "from" || str == "collapse_key") {
                    false
                } else {
                    true
                }
            }
            28 -> RangesSpecifier.a(obj as String)
            else -> {
                (obj as FlagHolder).flag = true
                UnitValue.INSTANCE
            }
        }
    }
}
