/*
 * Builds a phone menu screen by emitting Compose layout nodes directly through a Composer, and
 * adds two standalone helpers: one packs key/value pairs into an Android Bundle and one decodes
 * ZigZag integers. MenuPhone reads the current screen from ScreenStateHolder, the stored key, uuid
 * and ownership flag from Settings, and the app's debuggable flag, and uses them to decide which
 * menu rows appear. Every node follows the same order: compute the measure policy, key hash,
 * composition locals and materialized modifier, then create or reuse the node, push those values
 * through an Updater, emit children and end the node. Click actions are created once per slot and
 * cached in the composition, and the function ends by registering a restart action so it can
 * recompose on its own.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.LocaleManager

import java.io.Serializable

/**
 * Takes the raw composer and the changed bitmask. Every start of a group or node below must be
 * matched by its end call in the same order, because the Composer tracks its slot position by that
 * sequence.
 */
fun MenuPhone(composer: Composer, changed: Int) {
    val group = composer.startRestartGroup(-2412770)
    // The body runs when any change bit is set or when the composer cannot skip. Otherwise the
    // else branch skips to the group end and the previously emitted UI stays as it was.
    if (group.shouldExecute(changed != 0, changed and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2412770, changed, -1, "com.sybeto.vpn.ui.menu.MenuPhone (MenuPhone.kt:41)")
        }
        // Collecting the flow as state makes a change of screen trigger recomposition, which
        // re-evaluates the presets branch further down.
        val currentScreen = SnapshotStateKt.collectAsState(ScreenStateHolder.currentScreen, null, group, 0, 1)
        val localContext = group.consume(AndroidCompositionLocals_androidKt.getLocalContext())
        // The language state lives in a remembered slot. It is created once from LocaleManager on
        // first composition and reused afterwards, so a language picked through the language row
        // survives recomposition.
        var languageHolder = group.rememberedValue()
        val companion = Composer.Companion
        if (languageHolder === companion.Empty) {
            languageHolder = mutableStateOf(LocaleManager.getCurrentLanguage(localContext))
            group.updateRememberedValue(languageHolder)
        }
        @Suppress("UNCHECKED_CAST")
        val languageState = languageHolder as MutableState<String>
        // True when either the key or the uuid is stored and non-empty. For example, an empty key
        // with a present uuid still shows the change-key row. Settings are read on each
        // recomposition rather than observed, so changes there only appear when something else
        // recomposes this menu.
        val isKeyAvailable = Settings.getKey().isNullOrEmpty().not() || Settings.getUuid()
            .isNullOrEmpty().not()
        val isOurKey = Settings.getKeyIsOurs()
        // Tests the debuggable bit in the application's manifest flags. Only when it is set does
        // the logs row appear.
        val isDebug =
            (AppContext.get().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        // Root box filling the screen with the theme background
        val fillModifier = androidx.compose.foundation.layout.c.b
        val rootModifier = androidx.compose.foundation.a.b(
            fillModifier,
            ThemeAccess.colors(group).background,
            Shapes.rectangle
        )
        val topStart = Alignments.topStart
        val rootPolicy = BoxMeasurePolicies.get(topStart, false)
        // The hash identifies this node's position in the composition. The check below sends it to
        // the node only on insertion or when the stored hash differs.
        val rootKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(group, 0).hashCode()
        val rootLocals = group.currentCompositionLocalMap
        val rootMaterialized = ModifierMaterializer.materialize(group, rootModifier)
        val nodeFactory = UiNodeSetters.nodeFactory
        // Emitting a node needs an applier, and invalidApplier throws when there is none.
        if (group.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // On first composition a fresh layout node is created from nodeFactory. On recomposition
        // the existing node at this position is reused instead.
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        // set_impl calls a setter only while inserting or when the value differs from the one
        // remembered for this node, so unchanged properties are not pushed again.
        val rootUpdater = Updater.constructor_impl(group)
        val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
        Updater.set_impl(rootUpdater, rootPolicy, setMeasurePolicy)
        val setLocals = UiNodeSetters.setCompositionLocals
        Updater.set_impl(rootUpdater, rootLocals, setLocals)
        val setKeyHash = UiNodeSetters.setCompositeKeyHash
        if (rootUpdater.inserting || rootUpdater.rememberedValue() != rootKeyHash) {
            KeyHashUpdater.set(rootKeyHash, rootUpdater, rootKeyHash, setKeyHash)
        }
        val setModifier = UiNodeSetters.setModifier
        Updater.set_impl(rootUpdater, rootMaterialized, setModifier)

        // Scrollable column with the menu entries
        val columnAlignment = Alignments.centerHorizontally
        // The scroll state is remembered, so the scroll position survives recomposition.
        val columnModifier = Scrolling.verticalScroll(fillModifier, Scrolling.rememberState(group))
        val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, columnAlignment, group, 48)
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(group, 0).hashCode()
        val columnLocals = group.currentCompositionLocalMap
        val columnMaterialized = ModifierMaterializer.materialize(group, columnModifier)
        if (group.applier == null) {
            ComposablesKt.invalidApplier()
        }
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        val columnUpdater = Updater.constructor_impl(group)
        Updater.set_impl(columnUpdater, columnPolicy, setMeasurePolicy)
        Updater.set_impl(columnUpdater, columnLocals, setLocals)
        if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
            KeyHashUpdater.set(columnKeyHash, columnUpdater, columnKeyHash, setKeyHash)
        }
        // Once its properties are set, every row emitted from here until the matching endNode
        // becomes a child of this scrolling column.
        Updater.set_impl(columnUpdater, columnMaterialized, setModifier)
        val modifier = ModifierCompanion.instance
        SpacerComposable.spacer(androidx.compose.foundation.layout.c.i(modifier, 12f), group, 6)
        // Each optional row is wrapped in a replace group. The else branch also starts a group
        // under a shared key, so the endReplaceGroup after the if always has a match and the slots
        // of later rows keep their positions.
        if (isKeyAvailable) {
            group.startReplaceGroup(-1208425453)
            val changeKeyTitle = StringResources.get(group, R.string.menu_change_key)
            // Each row caches its click action in its own remembered slot. MenuClickAction is
            // built once with its integer argument, and what that argument selects is decided
            // inside that class.
            var changeKeyAction = group.rememberedValue()
            if (changeKeyAction === companion.Empty) {
                changeKeyAction = MenuClickAction(16)
                group.updateRememberedValue(changeKeyAction)
            }
            MenuItem.render(
                modifier,
                R.drawable.ic_key,
                changeKeyTitle,
                false,
                changeKeyAction as ActionCallback,
                null,
                group,
                24582,
                40
            )
        } else {
            group.startReplaceGroup(-1210942808)
        }
        group.endReplaceGroup()
        val settingsTitle = StringResources.get(group, R.string.settings)
        var settingsAction = group.rememberedValue()
        if (settingsAction === companion.Empty) {
            settingsAction = MenuClickAction(20)
            group.updateRememberedValue(settingsAction)
        }
        MenuItem.render(
            modifier,
            R.drawable.ic_settings,
            settingsTitle,
            false,
            settingsAction as ActionCallback,
            null,
            group,
            24582,
            40
        )
        val languageTitle = StringResources.get(group, R.string.menu_language)
        val currentLanguage = languageState.value
        // The language action captures both the context and the language state. It is rebuilt
        // whenever the context instance changes, so it never holds a stale context; otherwise the
        // cached one is reused.
        val contextChanged = group.changedInstance(localContext)
        var languageAction = group.rememberedValue()
        if (contextChanged || languageAction === companion.Empty) {
            languageAction = LanguageChangeAction(localContext, languageState, 0)
            group.updateRememberedValue(languageAction)
        }
        // The row displays languageState.value, which was read during this composition, so
        // updating that state from the action recomposes the menu with the new language.
        MenuValueItem.render(
            modifier,
            languageTitle,
            currentLanguage,
            false,
            languageAction as ValueFunction,
            group,
            6,
            16
        )
        // The where-to-get-key row is shown only while the current screen equals "presets". A null
        // screen value fails the comparison and hides the row.
        if (currentScreen.value as String? == "presets") {
            group.startReplaceGroup(-1206851087)
            val whereGetKeyTitle = StringResources.get(group, R.string.menu_where_get_key)
            var whereGetKeyAction = group.rememberedValue()
            if (whereGetKeyAction === companion.Empty) {
                whereGetKeyAction = MenuClickAction(21)
                group.updateRememberedValue(whereGetKeyAction)
            }
            MenuItem.render(
                modifier,
                R.drawable.ic_help,
                whereGetKeyTitle,
                false,
                whereGetKeyAction as ActionCallback,
                null,
                group,
                24582,
                40
            )
        } else {
            group.startReplaceGroup(-1210942808)
        }
        group.endReplaceGroup()
        // The cabinet and activate-TV rows appear only when Settings marks the stored key as ours.
        if (isOurKey) {
            group.startReplaceGroup(-1206467028)
            val cabinetTitle = StringResources.get(group, R.string.menu_cabinet)
            var cabinetAction = group.rememberedValue()
            if (cabinetAction === companion.Empty) {
                cabinetAction = MenuClickAction(22)
                group.updateRememberedValue(cabinetAction)
            }
            MenuItem.render(
                modifier,
                R.drawable.ic_home,
                cabinetTitle,
                false,
                cabinetAction as ActionCallback,
                null,
                group,
                24582,
                40
            )
            val activateTvTitle = StringResources.get(group, R.string.menu_activate_tv)
            // FlagAction captures isKeyAvailable, so it is recreated whenever that boolean differs
            // from its value in the previous composition.
            val keyAvailabilityChanged = group.changed(isKeyAvailable)
            var activateTvAction = group.rememberedValue()
            if (keyAvailabilityChanged || activateTvAction === companion.Empty) {
                activateTvAction = FlagAction(1, isKeyAvailable)
                group.updateRememberedValue(activateTvAction)
            }
            MenuItem.render(
                modifier,
                R.drawable.ic_aktiv_tv,
                activateTvTitle,
                false,
                activateTvAction as ActionCallback,
                null,
                group,
                6,
                40
            )
        } else {
            group.startReplaceGroup(-1210942808)
        }
        group.endReplaceGroup()
        val supportTitle = StringResources.get(group, R.string.menu_support)
        var supportAction = group.rememberedValue()
        if (supportAction === companion.Empty) {
            supportAction = MenuClickAction(23)
            group.updateRememberedValue(supportAction)
        }
        MenuItem.render(
            modifier,
            R.drawable.ic_support,
            supportTitle,
            false,
            supportAction as ActionCallback,
            null,
            group,
            24582,
            40
        )
        // Logs row for debuggable builds only, using the same replace-group pattern as the other
        // optional rows.
        if (isDebug) {
            group.startReplaceGroup(-1205306574)
            val logsTitle = StringResources.get(group, R.string.menu_logs)
            var logsAction = group.rememberedValue()
            if (logsAction === companion.Empty) {
                logsAction = MenuClickAction(24)
                group.updateRememberedValue(logsAction)
            }
            MenuItem.render(
                modifier,
                R.drawable.ic_settings,
                logsTitle,
                false,
                logsAction as ActionCallback,
                null,
                group,
                24582,
                40
            )
        } else {
            group.startReplaceGroup(-1210942808)
        }
        group.endReplaceGroup()
        val privacyTitle = StringResources.get(group, R.string.menu_privacy)
        var privacyAction = group.rememberedValue()
        if (privacyAction === companion.Empty) {
            privacyAction = MenuClickAction(17)
            group.updateRememberedValue(privacyAction)
        }
        MenuItem.render(
            modifier,
            R.drawable.ic_link,
            privacyTitle,
            false,
            privacyAction as ActionCallback,
            null,
            group,
            24582,
            40
        )
        val serviceRulesTitle = StringResources.get(group, R.string.menu_service_rules)
        var serviceRulesAction = group.rememberedValue()
        if (serviceRulesAction === companion.Empty) {
            serviceRulesAction = MenuClickAction(18)
            group.updateRememberedValue(serviceRulesAction)
        }
        MenuItem.render(
            modifier,
            R.drawable.ic_link,
            serviceRulesTitle,
            false,
            serviceRulesAction as ActionCallback,
            null,
            group,
            24582,
            40
        )
        SpacerComposable.spacer(androidx.compose.foundation.layout.c.i(modifier, 64f), group, 6)
        // Closes the scroll column. The close button and version entry that follow are children of
        // the root box rather than of the column, so they stay in place while the list scrolls.
        group.endNode()

        // Close button in the top corner
        val center = Alignments.center
        val topEnd = Alignments.topEnd
        val boxScope = androidx.compose.foundation.layout.b.a
        val closeModifier = androidx.compose.foundation.layout.c.i(boxScope.a(modifier, topEnd), 48f)
        val contentColor = ThemeAccess.colors(group).content
        val rippleColor = BoxedColor(contentColor)
        var closeAction = group.rememberedValue()
        if (closeAction === companion.Empty) {
            closeAction = MenuClickAction(19)
            group.updateRememberedValue(closeAction)
        }
        // Makes the close box clickable with the remembered close action and the content color
        // passed in as BoxedColor.
        val closeClickable = Clickables.clickable(
            closeModifier,
            rippleColor,
            false,
            false,
            closeAction as ActionCallback,
            group,
            24960,
            4
        )
        val closePolicy = BoxMeasurePolicies.get(center, false)
        val closeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(group, 0).hashCode()
        val closeLocals = group.currentCompositionLocalMap
        val closeMaterialized = ModifierMaterializer.materialize(group, closeClickable)
        if (group.applier == null) {
            ComposablesKt.invalidApplier()
        }
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        // NodeInitializer.init receives the policy and the locals together with their setters,
        // which the root and column nodes apply through separate set_impl calls, and returns the
        // Updater used for the key hash and modifier.
        val closeUpdater = NodeInitializer.init(group, closePolicy, setMeasurePolicy, closeLocals, setLocals)
        if (closeUpdater.inserting || closeUpdater.rememberedValue() != closeKeyHash) {
            KeyHashUpdater.set(closeKeyHash, closeUpdater, closeKeyHash, setKeyHash)
        }
        Updater.set_impl(closeUpdater, closeMaterialized, setModifier)
        // The icon is drawn in the theme's content color, and "Close" is supplied as its
        // description.
        IconView.show(
            Painters.fromResource(R.drawable.ic_close, 6, group),
            "Close",
            null,
            ThemeAccess.colors(group).content,
            group,
            48,
            4
        )
        group.endNode()

        // Version entry at the bottom
        val versionModifier = boxScope.a(modifier, Alignments.bottomCenter)
        val versionPolicy = BoxMeasurePolicies.get(topStart, false)
        val versionKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(group, 0).hashCode()
        val versionLocals = group.currentCompositionLocalMap
        val versionMaterialized = ModifierMaterializer.materialize(group, versionModifier)
        if (group.applier == null) {
            ComposablesKt.invalidApplier()
        }
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        val versionUpdater = NodeInitializer.init(group, versionPolicy, setMeasurePolicy, versionLocals, setLocals)
        if (versionUpdater.inserting || versionUpdater.rememberedValue() != versionKeyHash) {
            KeyHashUpdater.set(versionKeyHash, versionUpdater, versionKeyHash, setKeyHash)
        }
        Updater.set_impl(versionUpdater, versionMaterialized, setModifier)
        val versionTitle = StringResources.get(group, R.string.menu_version)
        var versionAction = group.rememberedValue()
        if (versionAction === companion.Empty) {
            // Unlike the other rows, the version entry uses IndexedAction and passes
            // MenuSingletons.versionTrailing as trailing content where the other rows pass null.
            versionAction = IndexedAction(29)
            group.updateRememberedValue(versionAction)
        }
        MenuItem.render(
            modifier,
            R.drawable.ic_avocado,
            versionTitle,
            false,
            versionAction as ActionCallback,
            MenuSingletons.versionTrailing,
            group,
            221190,
            8
        )
        // The first endNode closes the version box and the second closes the root box. Removing
        // either would leave the node stack unbalanced.
        group.endNode()
        group.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        group.skipToGroupEnd()
    }
    // endRestartGroup returns null when no state read in this scope needs recomposition. Otherwise
    // the scope receives a RestartAction carrying changed, so this function can be re-invoked by
    // itself.
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope(RestartAction(changed, 2))
    }
}

// Builds a Bundle from key/value pairs, choosing the put method by the value's type.
fun bundleOf(vararg pairs: KeyValuePair): Bundle {
    // Capacity is preallocated from the number of pairs. Duplicate keys simply overwrite earlier
    // entries.
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        // The key is cast to String, so a pair whose first element is not a String throws
        // ClassCastException.
        val key = pair.first as String
        val value = pair.second
        // A null value is stored through putString, so the key exists in the Bundle with a null
        // value.
        if (value == null) {
            bundle.putString(key, null)
        } else if (value is Boolean) {
            bundle.putBoolean(key, value)
        } else if (value is Byte) {
            bundle.putByte(key, value)
        } else if (value is Char) {
            bundle.putChar(key, value)
        } else if (value is Double) {
            bundle.putDouble(key, value)
        } else if (value is Float) {
            bundle.putFloat(key, value)
        } else if (value is Int) {
            bundle.putInt(key, value)
        } else if (value is Long) {
            bundle.putLong(key, value)
        } else if (value is Short) {
            bundle.putShort(key, value)
        } else if (value is Bundle) {
            bundle.putBundle(key, value)
        } else if (value is CharSequence) {
            bundle.putCharSequence(key, value)
        } else if (value is Parcelable) {
            bundle.putParcelable(key, value)
        } else if (value is BooleanArray) {
            bundle.putBooleanArray(key, value)
        } else if (value is ByteArray) {
            bundle.putByteArray(key, value)
        } else if (value is CharArray) {
            bundle.putCharArray(key, value)
        } else if (value is DoubleArray) {
            bundle.putDoubleArray(key, value)
        } else if (value is FloatArray) {
            bundle.putFloatArray(key, value)
        } else if (value is IntArray) {
            bundle.putIntArray(key, value)
        } else if (value is LongArray) {
            bundle.putLongArray(key, value)
        } else if (value is ShortArray) {
            bundle.putShortArray(key, value)
        } else if (value is Array<*>) {
            // The test uses the runtime array's component type, not its contents. An Array<Any>
            // holding only Strings therefore fails the String and CharSequence tests, and since
            // Object is not Serializable it throws.
            val componentType = value.javaClass.componentType!!
            @Suppress("UNCHECKED_CAST")
            if (Parcelable::class.java.isAssignableFrom(componentType)) {
                bundle.putParcelableArray(key, value as Array<Parcelable>)
            } else if (String::class.java.isAssignableFrom(componentType)) {
                bundle.putStringArray(key, value as Array<String>)
            } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
            } else {
                // Arrays whose component type is Serializable are stored whole as one Serializable
                // value. Any other component type throws with its canonical name.
                if (!Serializable::class.java.isAssignableFrom(componentType)) {
                    val canonicalName = componentType.canonicalName
                    throw IllegalArgumentException("Illegal value array type " + canonicalName + " for key \""
                            + key + "\"")
                }
                bundle.putSerializable(key, value as Serializable)
            }
        } else if (value is Serializable) {
            bundle.putSerializable(key, value)
        } else if (value is IBinder) {
            bundle.putBinder(key, value)
        } else if (value is Size) {
            bundle.putSize(key, value)
        } else {
            // SizeF is the last accepted type. Anything else throws with its class name, and the
            // name reads "null" for classes that have no canonical name, such as anonymous ones.
            if (value !is SizeF) {
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"")
            }
            bundle.putSizeF(key, value)
        }
    }
    return bundle
}

// Decodes a ZigZag-encoded integer.
fun decodeZigZag(value: Int): Int {
    // ushr shifts in a zero, and -(value and 1) is 0 for even inputs and -1 (all bits set) for odd
    // ones, so odd inputs have every bit flipped. For example 3 gives 1 xor -1 = -2 and 4 gives 2
    // xor 0 = 2, so 0, 1, 2, 3 decode to 0, -1, 1, -2.
    return (value ushr 1) xor -(value and 1)
}
