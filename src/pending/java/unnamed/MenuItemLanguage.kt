/*
 * Draws a focusable row with a planet icon, a title and a box that shows the current language's
 * display name and a download icon, and hosts a drop-down menu. It also provides a Parcelable
 * lookup from a Bundle that works across API levels. MenuItemLanguageContent first builds
 * per-parameter change bits and skips its body when nothing changed. Otherwise it emits three
 * nested layout nodes (outer row, box, inner row), and each start call must pair with an endNode.
 * A remembered MutableState holds the menu's open flag; the click handler, the dismiss handler and
 * the menu content all share it. The restart scope gets a MenuItemLanguageRestart holding the same
 * arguments, so the row can be recomposed on its own.
 */
package unnamed

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import com.sybeto.vpn.R

/**
 * The changed argument carries the caller's known change bits, three bits per argument in
 * declaration order, with bit 0 forcing a run. The defaults argument marks omitted arguments.
 */
fun MenuItemLanguageContent(
    modifier: UiModifier,
    name: String,
    currentLanguage: String,
    isSelected: Boolean,
    onLanguageSelected: SingleArgFunction,
    parentComposer: Composer,
    changed: Int,
    defaults: Int
) {
    // The parameter is shadowed so that a defaulted value can be replaced with true inside the
    // body, and that resolved value is what the restart lambda receives.
    var isSelected: Boolean = isSelected
    // Opens a restart group with a fixed key; endRestartGroup at the end closes it on both the run
    // path and the skip path.
    val composer: Composer = parentComposer.startRestartGroup(389509652)
    // Change flags per parameter, as the Compose compiler lays them out.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        // If the caller already set bits in a slot, composer.changed is not asked and those bits
        // are kept; otherwise 4 means changed and 2 means the same, so a new modifier instance
        // gives 4.
        changed
    }
    // Each later slot sits three bits higher. Slot 1 (tested against the planet icon id) uses
    // 32/16, name uses 256/128, currentLanguage uses 2048/1024, isSelected uses 16384/8192 and
    // onLanguageSelected uses 131072/65536. In each pair, the higher value means changed.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(R.drawable.ic_planet)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(name)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(currentLanguage)) 2048 else 1024)
    }
    // Bit 0x10 of defaults means isSelected was omitted. Its slot is then filled with 0x6000 so no
    // comparison is made, and the value resolves to true inside the body.
    val isSelectedDefaulted = defaults and 0x10
    if (isSelectedDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(isSelected)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onLanguageSelected)) 131072 else 65536)
    }

    // The mask 0x12493 keeps bit 0 and the low bit of every slot. The result equals 0x12492 only
    // when bit 0 is clear and every slot reports unchanged; in that case the body is skipped. One
    // changed argument sets its slot's high bit instead, breaks the match and forces the run.
    if (composer.shouldExecute((0x12493 and dirty) != 74898, dirty and 1)) {
        isSelected = if (isSelectedDefaulted != 0) true else isSelected

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(389509652, dirty, -1, "com.sybeto.vpn.ui.menu.component.MenuItemLanguage (MenuItemLanguage.kt:34)")
        }

        // The open flag starts false on the first composition, and the same MutableState is
        // returned on each recomposition at this position.
        var rememberedExpanded: Any? = composer.rememberedValue()
        if (rememberedExpanded === Composer.Empty) {
            rememberedExpanded = mutableStateOf(false)
            composer.updateRememberedValue(rememberedExpanded)
        }
        @Suppress("UNCHECKED_CAST")
        val isExpanded = rememberedExpanded as MutableState<Boolean>

        val centerVertically: VerticalAlignment = Alignments.centerVertically
        val backgroundModifier: UiModifier = androidx.compose.foundation.a.b(
            androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(modifier, 1.0f), 56f),
            TvTheme.colors(composer).itemBackground,
            DefaultShapes.rectangle
        )
        val itemBorder: Long = TvTheme.colors(composer).itemBorder
        val zero = 0f
        val borderShape: RoundedShape = RoundedShapes.rounded(zero)
        // Shifting dirty right by 9 moves the slots down three places. Masked with 0x70, it
        // carries isSelected's bits (0xe000 in dirty) into the callee's second slot. Masked with
        // 0xe further down, it carries currentLanguage's bits (0x1c00) into slot 0.
        val shiftedFlags = dirty shr 9
        val focusedModifier: UiModifier =
            FocusModifiers.focusBorder(backgroundModifier, itemBorder, borderShape, composer, shiftedFlags and 0x70, 0)
        val accentColor: Long = TvTheme.colors(composer).accent
        val focusColor = ColorValue(accentColor)
        // The click action is remembered once, so it keeps its identity across recompositions; it
        // is built on the shared isExpanded state with variant 4.
        var rememberedOpen: Any? = composer.rememberedValue()
        if (rememberedOpen === Composer.Empty) {
            rememberedOpen = ExpandedStateAction(isExpanded, 4)
            composer.updateRememberedValue(rememberedOpen)
        }
        // The flag argument shifts isSelected's bits from 0xe000 to 0x1c00, which is slot 3 and
        // matches isSelected's position here. It also sets 0x6000 on slot 4, the remembered
        // action.
        val clickableModifier: UiModifier = FocusModifiers.focusClickable(
            focusedModifier,
            focusColor,
            false,
            isSelected,
            rememberedOpen as NoArgFunction,
            composer,
            dirty shr 3 and 0x1c00 or 0x6000,
            2
        )
        val spacing16 = 16f
        val rowModifier: UiModifier = androidx.compose.foundation.layout.a.l(clickableModifier, 28f, zero, spacing16, zero)

        // Outer row: icon, name and the language box.
        val rowPolicy: RowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
        // The key hash, the locals and the materialized modifier are captured before the node
        // starts, so the updater can write them to either a new node or a reused one.
        val rowKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val rowMaterialized: UiModifier = ModifierMaterializer.materialize(composer, rowModifier)
        val nodeFactory: NodeFactory = UiNodeOps.nodeConstructor
        // Emitting a layout node requires an applier; invalidApplier reports the error when there
        // is none.
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // On insert, createNode builds the outer row from nodeFactory; on recomposition, useNode
        // steps onto the existing node. The row stays open until the last endNode of the body.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val rowUpdater: Composer = Updater.constructor_impl(composer)
        val setMeasurePolicy: NodeSetter = UiNodeOps.setMeasurePolicy
        Updater.set_impl_2(rowUpdater, rowPolicy, setMeasurePolicy)
        val setCompositionLocals: NodeSetter = UiNodeOps.setCompositionLocals
        Updater.set_impl_2(rowUpdater, rowLocals, setCompositionLocals)
        val setCompositeKeyHash: NodeSetter = UiNodeOps.setCompositeKeyHash
        // The key hash is written only on insert or when the stored value differs, so an unchanged
        // node is not rewritten.
        if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
            CompositeKeyHelpers.setCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, setCompositeKeyHash)
        }
        val setModifier: NodeSetter = UiNodeOps.setModifier
        Updater.set_impl_2(rowUpdater, rowMaterialized, setModifier)

        val planetPainter: ImagePainter = PainterResources.painterResource(R.drawable.ic_planet, dirty and 0x70 or 6, composer)
        // Each colour is picked inside its own replace group: accent when isSelected is true,
        // textSecondary otherwise. Toggling isSelected therefore swaps one group without shifting
        // the slots that follow.
        val tint: Long = if (isSelected) {
            composer.startReplaceGroup(1862443681)
            val accent: Long = TvTheme.colors(composer).accent
            composer.endReplaceGroup()
            accent
        } else if (isSelected) {
            composer.startReplaceGroup(1862441872)
            composer.endReplaceGroup()
            throw NoBranchMatchedException()
        } else {
            composer.startReplaceGroup(1862445450)
            val textSecondary: Long = TvTheme.colors(composer).textSecondary
            composer.endReplaceGroup()
            textSecondary
        }
        val iconSize = 24f
        val emptyModifier: EmptyModifier = EmptyModifier.INSTANCE
        Icons.icon(planetPainter, "", androidx.compose.foundation.layout.c.i(emptyModifier, iconSize), tint, composer, 432, 0)

        val nameColor: Long = if (isSelected) {
            composer.startReplaceGroup(1862452801)
            val accent: Long = TvTheme.colors(composer).accent
            composer.endReplaceGroup()
            accent
        } else if (isSelected) {
            composer.startReplaceGroup(1862450992)
            composer.endReplaceGroup()
            throw NoBranchMatchedException()
        } else {
            composer.startReplaceGroup(1862454570)
            val textSecondary: Long = TvTheme.colors(composer).textSecondary
            composer.endReplaceGroup()
            textSecondary
        }
        val nameStyle: TextStyleSpec = TvTheme.typography(composer).itemText
        if (!(1.0f > 0.0)) {
            ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // LayoutWeightElement(1.0f, true) gives the title the row's leftover width. The flag
        // argument dirty shr 6 and 0xe moves name's bits (0x380) into slot 0, matching name as the
        // first argument.
        TextKit.text(
            name,
            androidx.compose.foundation.layout.a.m(LayoutWeightElement(1.0f, true), 12f, 0.0f, spacing16, 0.0f, 10),
            nameColor,
            0L,
            null,
            null,
            0L,
            null,
            TextAlignment(5),
            0L,
            0,
            false,
            0,
            0,
            null,
            nameStyle,
            composer,
            dirty shr 6 and 0xe,
            0,
            130040
        )

        // Box holding the current language and the drop-down menu.
        val boxPolicy: LayoutMeasurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.centerStart, false)
        val boxKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val boxMaterialized: UiModifier = ModifierMaterializer.materialize(composer, emptyModifier)
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // The box node opens inside the outer row and holds the inner row and the drop-down. The
        // second of the two endNode calls after the menu closes it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater: Composer =
            ComposerHelpers.createNodeUpdater(composer, boxPolicy, setMeasurePolicy, boxLocals, setCompositionLocals)
        if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
            CompositeKeyHelpers.setCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl_2(boxUpdater, boxMaterialized, setModifier)

        // Inner row: language name and download icon.
        val innerRowPolicy: RowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.end, centerVertically, composer, 54)
        val innerKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val innerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val innerMaterialized: UiModifier = ModifierMaterializer.materialize(composer, emptyModifier)
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // The inner row node opens here and closes with the endNode right after the download icon.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val innerUpdater: Composer =
            CompositeKeyHelpers.createNodeUpdater(composer, innerRowPolicy, setMeasurePolicy, innerLocals, setCompositionLocals)
        if (innerUpdater.inserting || innerUpdater.rememberedValue() != innerKeyHash) {
            CompositeKeyHelpers.setCompositeKeyHash(innerKeyHash, innerUpdater, innerKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl_2(innerUpdater, innerMaterialized, setModifier)

        // Display name of the language code; "system" follows the device locale.
        val languageFlags = shiftedFlags and 0xe
        // The display-name section is traced separately and receives currentLanguage's change bits
        // in slot 0 through languageFlags.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2037254336, languageFlags, -1, "com.sybeto.vpn.ui.menu.component.getLanguageDisplayName (MenuItemLanguage.kt:162)")
        }
        // The code is matched on hashCode first and then confirmed with equals, because different
        // strings can share a hash. A hash hit with a different string falls back to English, as
        // does any unknown code.
        val languageHash = currentLanguage.hashCode()
        val displayName: String
        var groupKey: Int
        // Example: "ru" reaches the Russian string and "en" reaches English under its own group
        // key. A code such as "de" matches none of the three hashes and lands in the shared
        // default group -703642514 with the English string.
        if (languageHash != -887328209) {
            if (languageHash != 3241) {
                if (languageHash == 3651 && currentLanguage == "ru") {
                    displayName = ComposerHelpers.stringResourceInGroup(composer, -703666002, R.string.language_russian, composer)
                } else {
                    groupKey = -703642514
                    displayName = ComposerHelpers.stringResourceInGroup(composer, groupKey, R.string.language_english, composer)
                }
            } else {
                if (currentLanguage == "en") {
                    groupKey = -703663154
                } else {
                    groupKey = -703642514
                }
                displayName = ComposerHelpers.stringResourceInGroup(composer, groupKey, R.string.language_english, composer)
            }
        } else if (currentLanguage == "system") {
            composer.startReplaceGroup(-338618682)
            displayName = if (Resources.getSystem().configuration.locales.get(0).language == "ru") {
                ComposerHelpers.stringResourceInGroup(composer, -338267948, R.string.language_russian, composer)
            } else {
                ComposerHelpers.stringResourceInGroup(composer, -338184620, R.string.language_english, composer)
            }
            composer.endReplaceGroup()
        } else {
            groupKey = -703642514
            displayName = ComposerHelpers.stringResourceInGroup(composer, groupKey, R.string.language_english, composer)
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }

        val languageColor: Long = if (isSelected) {
            composer.startReplaceGroup(522824587)
            val accent: Long = TvTheme.colors(composer).accent
            composer.endReplaceGroup()
            accent
        } else if (isSelected) {
            composer.startReplaceGroup(522822546)
            composer.endReplaceGroup()
            throw NoBranchMatchedException()
        } else {
            composer.startReplaceGroup(522826612)
            val textSecondary: Long = TvTheme.colors(composer).textSecondary
            composer.endReplaceGroup()
            textSecondary
        }
        val languageStyle: TextStyleSpec = TvTheme.typography(composer).itemText
        TextKit.text(
            displayName,
            null,
            languageColor,
            0L,
            null,
            null,
            0L,
            null,
            TextAlignment(6),
            0L,
            0,
            false,
            0,
            0,
            null,
            languageStyle,
            composer,
            0,
            0,
            130042
        )
        SpacerKit.spacer(androidx.compose.foundation.layout.c.m(emptyModifier, 4f), composer, 6)
        val downloadPainter: ImagePainter = PainterResources.painterResource(R.drawable.ic_download, 6, composer)
        val downloadTint: Long = if (isSelected) {
            composer.startReplaceGroup(522842475)
            val accent: Long = TvTheme.colors(composer).accent
            composer.endReplaceGroup()
            accent
        } else if (isSelected) {
            composer.startReplaceGroup(522840434)
            composer.endReplaceGroup()
            throw NoBranchMatchedException()
        } else {
            composer.startReplaceGroup(522844500)
            val textSecondary: Long = TvTheme.colors(composer).textSecondary
            composer.endReplaceGroup()
            textSecondary
        }
        Icons.icon(downloadPainter, "", androidx.compose.foundation.layout.c.i(emptyModifier, spacing16), downloadTint, composer, 432, 0)
        // Closing the inner row here makes the drop-down a sibling of it inside the box.
        composer.endNode()

        // Reading the state's value inside this restart group subscribes it, so a change to
        // isExpanded recomposes the row and the menu receives the new flag.
        val expanded: Boolean = isExpanded.value
        // The dismiss action is remembered like the click action and is built on the same state
        // with variant 5.
        var rememberedDismiss: Any? = composer.rememberedValue()
        if (rememberedDismiss === Composer.Empty) {
            rememberedDismiss = ExpandedStateAction(isExpanded, 5)
            composer.updateRememberedValue(rememberedDismiss)
        }
        // Menu offset packed as two float bit patterns (x in the high half, y in the low half).
        val menuOffset: Long = (zero.toRawBits().toLong() shl 32) or (zero.toRawBits().toLong() and 0xffffffffL)
        // With both halves at 0f, the packed offset is 0L. The content lambda is remembered under
        // a fixed key and captures onLanguageSelected, currentLanguage and isExpanded, so the menu
        // items see the current code, the callback and the open state.
        BeTVDropdownMenuKt.BeTVDropdownMenu(
            expanded,
            rememberedDismiss as NoArgFunction,
            null,
            menuOffset,
            null,
            null,
            RoundedShapes.rounded(8f),
            TvTheme.colors(composer).backgroundCard,
            0.0f,
            0.0f,
            ComposableLambdaKt.rememberComposableLambda(
                1716375459,
                true,
                LanguageMenuContent(onLanguageSelected, currentLanguage, isExpanded),
                composer,
                54
            ),
            composer,
            3120,
            48
        )
        // These calls close the box and then the outer row. The three endNode calls must mirror
        // the three startReusableNode calls, or the node tree falls out of step.
        composer.endNode()
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        // Nothing changed, so the previously emitted nodes and remembered values are kept as they
        // are.
        composer.skipToGroupEnd()
    }

    // A null scope means there is nothing to restart. Otherwise the lambda re-calls this function
    // with the stored arguments and the original changed and defaults bits.
    val scope: ScopeUpdateScope? = composer.endRestartGroup()
    scope?.updateScope(
        MenuItemLanguageRestart(modifier, name, currentLanguage, isSelected, onLanguageSelected, changed, defaults)
    )
}

/**
 * Returns the Parcelable stored under key when it is an instance of clazz, and null otherwise.
 */
fun getParcelableCompat(bundle: Bundle, key: String?, clazz: Class<*>): Any? {
    // From API 34 on, the lookup goes through BundleApi34 with the class passed along.
    if (Build.VERSION.SDK_INT >= 34) {
        return BundleApi34.getParcelable(bundle, key, clazz)
    }
    // Older levels use the untyped getter and filter by type here. isInstance is false for null,
    // so a missing key also returns null.
    @Suppress("DEPRECATION")
    val parcelable: Parcelable? = bundle.getParcelable<Parcelable>(key)
    if (clazz.isInstance(parcelable)) {
        return parcelable
    }
    return null
}
