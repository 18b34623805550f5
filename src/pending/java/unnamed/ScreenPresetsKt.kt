package unnamed

import android.app.Activity
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel

@JvmField
val sharedInstance = pg()

/**
 * Logo with the optional "start set up" block offering activation via the app or via Telegram.
 */
fun Content(
    onSetUpViaAvoVpn: () -> Unit,
    onSetUpViaTelegram: () -> Unit,
    parentComposer: Composer,
    changed: Int,
) {
    // Opens a restart group so this call can be re-run on its own. endRestartGroup at the bottom
    // returns a scope only when something read here can invalidate it.
    val composer = parentComposer.startRestartGroup(-656009160)
    // Each parameter owns three bits of changed, starting at bit 1. Bits 1–2 (mask 6) both zero
    // means the caller did not know the state, so the lambda is compared here: 4 marks it changed
    // and 2 marks it the same.
    var dirty = if ((changed and 6) == 0) {
        changed or (if (composer.changedInstance(onSetUpViaAvoVpn)) 4 else 2)
    } else {
        changed
    }
    // The same check for the second parameter, three bits higher: mask 0x30, with 32 for changed
    // and 16 for same.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSetUpViaTelegram)) 32 else 16)
    }
    // 0x13 keeps bit 0 (force) and the "same" bits of both lambdas, and the body is skipped only
    // when the result equals 18. Example: changed = 0 with both lambdas identical gives dirty = 2
    // or 16 = 18, so the old output is kept. A new onSetUpViaTelegram gives 2 or 32 = 34, and 34
    // and 0x13 = 2, so the body runs.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -656009160, dirty, -1,
                "com.sybeto.vpn.ui.screen.presets.Content (ScreenPresets.kt:311)"
            )
        }
        val columnAlignment = m03.m0
        val fillModifier = androidx.compose.foundation.layout.c.c
        val spacing = 16f
        // The modifier for the outer column starts from fillModifier, with the shared 16 spacing
        // value passed in the fourth position.
        val columnModifier = androidx.compose.foundation.layout.a.m(fillModifier, 0.0f, 0.0f, 0.0f, spacing, 7)
        val columnArrangement = qq.c
        val columnPolicy = a11.a(columnArrangement, columnAlignment, composer, 48)
        // The key hash, the composition locals and the materialized modifier are read before the
        // node starts, because they describe the current position in the composition. The same
        // sequence repeats for every node in this file.
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = rq9.f(composer, columnModifier)
        val nodeFactory = e51.b
        // Emitting a node needs an applier. Without one, invalidApplier fails at once instead of
        // emitting into nothing.
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // On first composition a node is created from nodeFactory. On recomposition the existing
        // node at this position is reused, and the updaters below write only values that differ.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater.constructor_impl(composer)
        val setMeasurePolicy = e51.e
        Updater.set_impl_2(columnUpdater, columnPolicy, setMeasurePolicy)
        val setLocals = e51.d
        Updater.set_impl_2(columnUpdater, columnLocals, setLocals)
        val setKeyHash = e51.f
        // The composite key hash is written only when the node is new or the stored hash differs.
        // This avoids a write on ordinary recompositions.
        if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
            zk0.s(columnKeyHash, columnUpdater, columnKeyHash, setKeyHash)
        }
        val setModifier = e51.c
        Updater.set_impl_2(columnUpdater, columnMaterialized, setModifier)
        // base is the starting point for every child modifier below. Each chain is built fresh
        // from it, so no child picks up settings from another.
        val base = np4.X
        zg8.a(androidx.compose.foundation.layout.c.d(base, 56f), composer, 6)
        zg8.a(d11.a(), composer, 0)
        kw8.a(
            m69.e(R.drawable.img_logo, 6, composer), "Logo", androidx.compose.foundation.layout.c.p(base, 3),
            composer, 432
        )
        zg8.a(d11.a(), composer, 0)
        // The row's modifier chain is built from base: first the 48 value in the fourth position,
        // then c.p with 3.
        val rowModifier = androidx.compose.foundation.layout.c.p(
            androidx.compose.foundation.layout.a.m(base, 0.0f, 0.0f, 0.0f, 48f, 7), 3
        )
        val rowPolicy = o66.a(qq.a, m03.i0, composer, 0)
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = rq9.f(composer, rowModifier)
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // The row reuses the column's setMeasurePolicy and setLocals setters, passing them to
        // zk0.d in one call. The column wrote the same two values with separate set_impl_2 calls.
        val rowUpdater = zk0.d(composer, rowPolicy, setMeasurePolicy, rowLocals, setLocals)
        if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
            zk0.s(rowKeyHash, rowUpdater, rowKeyHash, setKeyHash)
        }
        Updater.set_impl_2(rowUpdater, rowMaterialized, setModifier)
        // The start block is emitted only when st9.b() returns true. Each branch opens a replace
        // group with its own key, so switching branches replaces this part of the tree instead of
        // reusing mismatched nodes.
        if (st9.b()) {
            composer.startReplaceGroup(-375139309)
            val startModifier = androidx.compose.foundation.layout.a.i(
                androidx.compose.foundation.layout.c.c(base, 1.0f), spacing
            )
            // The inner start column uses the same arrangement and alignment as the outer column,
            // with its own modifier built from c.c(base, 1.0f) and spacing.
            val startPolicy = a11.a(columnArrangement, columnAlignment, composer, 48)
            val startKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val startLocals = composer.currentCompositionLocalMap
            val startMaterialized = rq9.f(composer, startModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val startUpdater = Updater.constructor_impl(composer)
            Updater.set_impl_2(startUpdater, startPolicy, setMeasurePolicy)
            Updater.set_impl_2(startUpdater, startLocals, setLocals)
            if (startUpdater.inserting || startUpdater.rememberedValue() != startKeyHash) {
                zk0.s(startKeyHash, startUpdater, startKeyHash, setKeyHash)
            }
            Updater.set_impl_2(startUpdater, startMaterialized, setModifier)
            // The heading text comes from a string resource and is drawn with color l01.d, the
            // first style from d89.d, and 16 in the fourth padding position.
            val startText = qr8.a(composer, R.string.scr_presets_start)
            val startStyle = d89.d(composer).a
            val textColor = l01.d
            og7.b(
                startText, androidx.compose.foundation.layout.a.m(base, 0.0f, 0.0f, 0.0f, spacing, 7), textColor,
                0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, startStyle, composer, 432, 0, 131064
            )
            zg8.a(androidx.compose.foundation.layout.c.d(base, spacing), composer, 6)
            // The buttons row passes spacing to qq.g, so the same 16 value also reaches the
            // arrangement between the two buttons.
            val buttonsPolicy = o66.a(qq.g(spacing), m03.j0, composer, 54)
            val buttonsKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val buttonsLocals = composer.currentCompositionLocalMap
            val buttonsMaterialized = rq9.f(composer, base)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val buttonsUpdater = zk0.d(composer, buttonsPolicy, setMeasurePolicy, buttonsLocals, setLocals)
            if (buttonsUpdater.inserting || buttonsUpdater.rememberedValue() != buttonsKeyHash) {
                zk0.s(buttonsKeyHash, buttonsUpdater, buttonsKeyHash, setKeyHash)
            }
            Updater.set_impl_2(buttonsUpdater, buttonsMaterialized, setModifier)
            // Both buttons share width 300 and height 40. The Telegram button rebuilds its
            // modifier from base instead of reusing avoVpnWidthModifier, ending with the same
            // values.
            val buttonWidth = 300f
            val avoVpnWidthModifier = androidx.compose.foundation.layout.c.m(base, buttonWidth)
            val buttonHeight = 40f
            // ((dirty shl 24) and 0xe000000) moves this lambda's state bits (1–3) to bits 25–27,
            // the slot of AppButton's ninth argument, where onSetUpViaAvoVpn is passed. Example:
            // "same" (2) becomes 0x2000000. In the trailing 236, bits 2, 3, 5, 6 and 7 are set,
            // matching the positions that receive null, 0L, 0.0f, false and false.
            AppButton(
                androidx.compose.foundation.layout.c.d(avoVpnWidthModifier, buttonHeight),
                qr8.a(composer, R.string.scr_presets_via_avovpn), null, 0L, d89.b(composer).a, 0.0f, false,
                false, onSetUpViaAvoVpn, composer, ((dirty shl 24) and 0xe000000) or 6, 236
            )
            // The Telegram lambda's bits sit at 4–6, so a shift of 21 instead of 24 lands them on
            // the same bits 25–27.
            AppButton(
                androidx.compose.foundation.layout.c.d(
                    androidx.compose.foundation.layout.c.m(base, buttonWidth), buttonHeight
                ),
                qr8.a(composer, R.string.scr_presets_via_telegram), null, 0L, d89.b(composer).e, 0.0f, false,
                false, onSetUpViaTelegram, composer, ((dirty shl 21) and 0xe000000) or 6, 236
            )
            // These two endNode calls close the buttons row and the start column, both opened
            // inside this branch. The outer row and column are closed after the replace group
            // ends.
            composer.endNode()
            composer.endNode()
        } else {
            // The empty branch still opens a group, so the endReplaceGroup below always has a
            // matching start.
            composer.startReplaceGroup(-388172732)
        }
        composer.endReplaceGroup()
        // Closes the row, then the outer column, in the reverse order of their starts.
        composer.endNode()
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        // When the body is skipped, the nodes emitted last time stay as they are.
        composer.skipToGroupEnd()
    }
    // On restart, Content runs again with the same lambdas and bit 0 of changed set. The dirty and
    // 1 argument hands that bit to shouldExecute.
    composer.endRestartGroup()?.updateScope { nextComposer, _ ->
        Content(onSetUpViaAvoVpn, onSetUpViaTelegram, nextComposer, changed or 1)
    }
}

/**
 * Presets screen: key input, QR set up, completion and bottom sheets over the start content.
 */
fun ScreenPresets(model: PresetsViewModel, parentComposer: Composer, changed: Int) {
    val composer = parentComposer.startRestartGroup(-1282888127)
    // The model argument is never compared with changedInstance. When the caller left its bits
    // unknown, it is simply marked as same (2).
    val dirty = if ((changed and 6) == 0) {
        changed or 2
    } else {
        changed
    }
    val screenModel: PresetsViewModel
    // (dirty and 3) looks at the force bit and the model's "same" bit. Example: dirty = 2 (same,
    // not forced) gives 2, so the body is skipped. Forced (3) or changed (4) gives 3 or 0, so the
    // body runs.
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        // The model is resolved inside a defaults group, so a restart can skip the resolution as a
        // whole.
        composer.startDefaults()
        val dirtyDefaults: Int
        // Bit 0 of changed set, with defaults still valid, means a restart that already has a
        // resolved model. The defaults group is skipped and the given model is used.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            // Clears bits 1–3 (0xe) for the model, because its value now comes from the defaults
            // step and not from a compared argument.
            dirtyDefaults = dirty and 0xe.inv()
            screenModel = model
        } else {
            // Otherwise the model comes from the current ViewModelStoreOwner. Without an owner the
            // screen cannot be built, and an IllegalStateException is thrown.
            val owner = n94.a(composer, 0)
            if (owner == null) {
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            }
            val factory = fv8.b(owner, composer)
            // Extras are taken from owner.c() when the owner is a jz2, else bh1.b.
            val extras = if (owner is jz2) owner.c() else bh1.b
            screenModel = f79.c(PresetsViewModel::class, owner, factory, extras, composer) as PresetsViewModel
            dirtyDefaults = dirty and 0xe.inv()
        }
        composer.endDefaults()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1282888127, dirtyDefaults, -1,
                "com.sybeto.vpn.ui.screen.presets.ScreenPresets (ScreenPresets.kt:70)"
            )
        }
        // Each state.value read below subscribes this scope, so every new state from
        // screenModel.state re-runs this body.
        val state = SnapshotStateKt.collectAsState(screenModel.state, null, composer, 0, 1)
        val navigator = Navigation.navigator(composer)
        // The as cast throws ClassCastException if the value provided under t84.a is not an
        // Activity.
        val activity = composer.consume(t84.a) as Activity
        val drawerState = drawerState(composer)
        val drawerScope = drawerScope(composer)
        // The menu actions are rebuilt only when drawerScope, drawerState, navigator or
        // screenModel changed. Otherwise the same instance is kept, so the SideEffect lambda below
        // is not rebuilt.
        val menuKeysChanged = composer.changed(drawerScope) or composer.changed(drawerState) or
                composer.changed(navigator) or composer.changed(screenModel)
        var rememberedMenuActions = composer.rememberedValue()
        // Composer.Empty marks a slot with nothing remembered yet, so the first composition always
        // builds the value.
        if (menuKeysChanged || rememberedMenuActions === Composer.Empty) {
            rememberedMenuActions = MenuActions(
                drawerScope, drawerState::close, df6(drawerState, screenModel, null, 3),
                df6(drawerState, screenModel, null, 4), null,
                pl4(1, null, 5), pl4(1, null, 6), ef6(drawerState, activity, null, 0),
                ta(drawerState, screenModel, activity, null, 4), ef6(drawerState, activity, null, 1),
                cf6(drawerState, navigator, null, 4),
                cf6(drawerState, navigator, null, 0), df6(drawerState, screenModel, null, 0),
                cf6(drawerState, navigator, null, 1),
                df6(drawerState, screenModel, null, 1), cf6(drawerState, navigator, null, 2),
                cf6(drawerState, navigator, null, 3),
                df6(drawerState, screenModel, null, 2), ta(drawerState, activity, null), 16
            )
            composer.updateRememberedValue(rememberedMenuActions)
        }
        val menuActions = rememberedMenuActions as MenuActions
        // Both permission statuses are remembered with no keys. Each is created once in WAITING
        // and then kept across recompositions for as long as this call stays in the composition.
        var rememberedLauncherStatus = composer.rememberedValue()
        val companion = Composer.Companion
        if (rememberedLauncherStatus === companion.Empty) {
            rememberedLauncherStatus = mutableStateOf(PermissionStatus.WAITING)
            composer.updateRememberedValue(rememberedLauncherStatus)
        }
        val launcherStatus = rememberedLauncherStatus as MutableState<PermissionStatus>
        var rememberedResultStatus = composer.rememberedValue()
        if (rememberedResultStatus === companion.Empty) {
            rememberedResultStatus = mutableStateOf(PermissionStatus.WAITING)
            composer.updateRememberedValue(rememberedResultStatus)
        }
        val resultStatus = rememberedResultStatus as MutableState<PermissionStatus>
        val launcherContract = e6(1)
        var rememberedLauncherCallback = composer.rememberedValue()
        if (rememberedLauncherCallback === companion.Empty) {
            // The launcher callbacks are remembered once, so c49.c receives the same lambda
            // instance on every recomposition.
            rememberedLauncherCallback = wc6(6)
            composer.updateRememberedValue(rememberedLauncherCallback)
        }
        val launcher = c49.c(launcherContract, rememberedLauncherCallback as (Any?) -> Unit, composer, 48)
        val resultContract = e6(0)
        var rememberedResultCallback = composer.rememberedValue()
        if (rememberedResultCallback === companion.Empty) {
            // This callback captures resultStatus. Because resultStatus is itself remembered once,
            // the captured state is the same one read below as a key.
            rememberedResultCallback = dg(resultStatus, 11)
            composer.updateRememberedValue(rememberedResultCallback)
        }
        val resultLauncher = c49.c(resultContract, rememberedResultCallback as (Any?) -> Unit, composer, 48)
        val events = screenModel.events
        var rememberedEventFilter = composer.rememberedValue()
        if (rememberedEventFilter === companion.Empty) {
            rememberedEventFilter = wc6(7)
            composer.updateRememberedValue(rememberedEventFilter)
        }
        val eventFilter = rememberedEventFilter as (Any?) -> Any?
        val navigatorChanged = composer.changedInstance(navigator)
        var rememberedEventHandler = composer.rememberedValue()
        if (navigatorChanged || rememberedEventHandler === companion.Empty) {
            // The event handler depends only on navigator and is rebuilt when the navigator
            // instance changes. The filter never changes after its first creation.
            rememberedEventHandler = ze6(navigator, 0)
            composer.updateRememberedValue(rememberedEventHandler)
        }
        val eventHandler = rememberedEventHandler as (Any?, Any?) -> Any?
        UiEvent.CollectEvents(events, eventFilter, null, null, eventHandler, null, composer, 1572912, 44)
        val startKeysChanged = composer.changedInstance(screenModel) or composer.changedInstance(navigator)
        var rememberedStartEffect = composer.rememberedValue()
        // startEffect is rebuilt when screenModel or navigator changes, but LaunchedEffect is
        // keyed on Unit. Its coroutine starts once on entering the composition, and a rebuilt
        // lambda does not restart it.
        if (startKeysChanged || rememberedStartEffect === companion.Empty) {
            rememberedStartEffect = fl(screenModel, navigator, null, 14)
            composer.updateRememberedValue(rememberedStartEffect)
        }
        val startEffect = rememberedStartEffect as (Any?, Any?) -> Any?
        EffectsKt.LaunchedEffect(Unit, startEffect, composer, 6)
        // SideEffect runs after every successful recomposition of this scope. The ne6 lambda that
        // gets menuActions is replaced only when a new MenuActions instance was built.
        val menuActionsChanged = composer.changedInstance(menuActions)
        var rememberedMenuEffect = composer.rememberedValue()
        if (menuActionsChanged || rememberedMenuEffect === companion.Empty) {
            rememberedMenuEffect = ne6(menuActions, 1)
            composer.updateRememberedValue(rememberedMenuEffect)
        }
        EffectsKt.SideEffect(rememberedMenuEffect as () -> Unit, composer, 0)
        // Reading both values here subscribes this scope to them, and they become the keys of the
        // permission effect.
        val launcherStatusValue = launcherStatus.value
        val resultStatusValue = resultStatus.value
        val permissionKeysChanged = composer.changedInstance(activity) or composer.changedInstance(resultLauncher) or
                composer.changedInstance(launcher)
        var rememberedPermissionEffect = composer.rememberedValue()
        if (permissionKeysChanged || rememberedPermissionEffect === companion.Empty) {
            rememberedPermissionEffect = za0(activity, resultLauncher, launcher, resultStatus, launcherStatus, null)
            composer.updateRememberedValue(rememberedPermissionEffect)
        }
        // Keyed on both statuses: when either value changes, the running coroutine is cancelled
        // and a new one starts. The remembered lambda holds both MutableStates, so it can move
        // them forward itself.
        EffectsKt.LaunchedEffect(
            launcherStatusValue, resultStatusValue, rememberedPermissionEffect as (Any?, Any?) -> Any?,
            composer, 0
        )
        val fillModifier = androidx.compose.foundation.layout.c.c
        val topStart = m03.Y
        // The root node uses alignment topStart and fills via fillModifier. Everything below, up
        // to the endNode after the menu button, is a child of it.
        val boxPolicy = v90.d(topStart, false)
        val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = rq9.f(composer, fillModifier)
        val nodeFactory = e51.b
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater.constructor_impl(composer)
        Updater.set_impl_2(boxUpdater, boxPolicy, e51.e)
        Updater.set_impl_2(boxUpdater, boxLocals, e51.d)
        val setKeyHash = e51.f
        if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
            zk0.s(boxKeyHash, boxUpdater, boxKeyHash, setKeyHash)
        }
        Updater.set_impl_2(boxUpdater, boxMaterialized, e51.c)
        // Each callback below is a method reference on screenModel, remembered with screenModel as
        // its key. Children get the same instance across recompositions until the model changes.
        val viaAvoVpnChanged = composer.changedInstance(screenModel)
        var rememberedViaAvoVpn = composer.rememberedValue()
        if (viaAvoVpnChanged || rememberedViaAvoVpn === companion.Empty) {
            rememberedViaAvoVpn = screenModel::startQrSetUpViaAvoVpn
            composer.updateRememberedValue(rememberedViaAvoVpn)
        }
        val onViaAvoVpn = rememberedViaAvoVpn as () -> Unit
        val viaTelegramChanged = composer.changedInstance(screenModel)
        var rememberedViaTelegram = composer.rememberedValue()
        if (viaTelegramChanged || rememberedViaTelegram === companion.Empty) {
            rememberedViaTelegram = screenModel::startQrSetUpViaTelegram
            composer.updateRememberedValue(rememberedViaTelegram)
        }
        // Content is emitted first. The dialogs, sheets and menu button that follow come after it
        // as later children of the root node.
        Content(onViaAvoVpn, rememberedViaTelegram as () -> Unit, composer, 0)
        val uuidConfigurationVisible = state.value.uuidConfigurationVisible
        val cancelUuidChanged = composer.changedInstance(screenModel)
        var rememberedCancelUuid = composer.rememberedValue()
        if (cancelUuidChanged || rememberedCancelUuid === companion.Empty) {
            rememberedCancelUuid = screenModel::cancelUuidConfiguration
            composer.updateRememberedValue(rememberedCancelUuid)
        }
        val onCancelUuid = rememberedCancelUuid as () -> Unit
        val successChanged = composer.changedInstance(screenModel)
        var rememberedSuccess = composer.rememberedValue()
        if (successChanged || rememberedSuccess === companion.Empty) {
            rememberedSuccess = screenModel::success
            composer.updateRememberedValue(rememberedSuccess)
        }
        val onSuccess = rememberedSuccess as () -> Unit
        UuidConfigurationDialog.Show(uuidConfigurationVisible, onCancelUuid, onSuccess, null, composer, 24576)
        val keyInputVisible = state.value.keyInputVisible
        val key = state.value.key
        val keyActivating = state.value.keyActivating
        val bottomCenter = m03.g0
        val boxScope = androidx.compose.foundation.layout.b.a
        val base = np4.X
        // The key panel's modifier is built by boxScope.a from base and bottomCenter. The menu
        // button later uses the same call with topStart.
        val keyPanelModifier = boxScope.a(base, bottomCenter)
        val activateChanged = composer.changedInstance(screenModel)
        var rememberedActivate = composer.rememberedValue()
        if (activateChanged || rememberedActivate === companion.Empty) {
            rememberedActivate = screenModel::activate
            composer.updateRememberedValue(rememberedActivate)
        }
        val changeKeyChanged = composer.changedInstance(screenModel)
        var rememberedChangeKey = composer.rememberedValue()
        if (changeKeyChanged || rememberedChangeKey === companion.Empty) {
            rememberedChangeKey = screenModel::changeKey
            composer.updateRememberedValue(rememberedChangeKey)
        }
        val pasteKeyChanged = composer.changedInstance(screenModel)
        var rememberedPasteKey = composer.rememberedValue()
        if (pasteKeyChanged || rememberedPasteKey === companion.Empty) {
            rememberedPasteKey = screenModel::pasteKey
            composer.updateRememberedValue(rememberedPasteKey)
        }
        val showWhereGetKeyChanged = composer.changedInstance(screenModel)
        var rememberedShowWhereGetKey = composer.rememberedValue()
        if (showWhereGetKeyChanged || rememberedShowWhereGetKey === companion.Empty) {
            rememberedShowWhereGetKey = screenModel::showWhereGetKeyBottomSheet
            composer.updateRememberedValue(rememberedShowWhereGetKey)
        }
        val onShowWhereGetKey = rememberedShowWhereGetKey as () -> Unit
        // The four references are cast only after all are remembered. changeKey is the only one
        // that takes an argument, the String passed as the new key.
        val onChangeKey = rememberedChangeKey as (String) -> Unit
        val onActivate = rememberedActivate as () -> Unit
        val onPasteKey = rememberedPasteKey as () -> Unit
        val keyActionChanged = composer.changedInstance(screenModel)
        var rememberedKeyAction = composer.rememberedValue()
        if (keyActionChanged || rememberedKeyAction === companion.Empty) {
            // af6(screenModel, 0) here and af6(screenModel, 1) for the TV sheet are separate
            // lambdas, each in its own remembered slot.
            rememberedKeyAction = af6(screenModel, 0)
            composer.updateRememberedValue(rememberedKeyAction)
        }
        KeyInputPanel(
            keyInputVisible, key, keyActivating, keyPanelModifier, onChangeKey, onActivate, onPasteKey,
            rememberedKeyAction as () -> Unit, onShowWhereGetKey, composer, 0
        )
        val qrSetUpVisible = state.value.qrSetUpVisible
        // The QR sheet shows loading while either activation runs. Example: qrActivating false and
        // keyActivating true gives true.
        val qrLoading = state.value.qrActivating || state.value.keyActivating
        val qrText = state.value.qrText
        val qrDescription = state.value.qrDescription
        val qrData = state.value.qrData
        val androidPhoneChanged = composer.changedInstance(screenModel)
        var rememberedAndroidPhone = composer.rememberedValue()
        if (androidPhoneChanged || rememberedAndroidPhone === companion.Empty) {
            rememberedAndroidPhone = screenModel::selectAndroidPhoneForQrActivation
            composer.updateRememberedValue(rememberedAndroidPhone)
        }
        val onAndroidPhone = rememberedAndroidPhone as () -> Unit
        val iPhoneChanged = composer.changedInstance(screenModel)
        var rememberedIPhone = composer.rememberedValue()
        if (iPhoneChanged || rememberedIPhone === companion.Empty) {
            rememberedIPhone = screenModel::selectIPhoneForQrActivation
            composer.updateRememberedValue(rememberedIPhone)
        }
        val onIPhone = rememberedIPhone as () -> Unit
        val cancelQrChanged = composer.changedInstance(screenModel)
        var rememberedCancelQr = composer.rememberedValue()
        if (cancelQrChanged || rememberedCancelQr === companion.Empty) {
            rememberedCancelQr = screenModel::cancelQrSetUp
            composer.updateRememberedValue(rememberedCancelQr)
        }
        val onCancelQr = rememberedCancelQr as () -> Unit
        val activateByQrChanged = composer.changedInstance(screenModel)
        var rememberedActivateByQr = composer.rememberedValue()
        if (activateByQrChanged || rememberedActivateByQr === companion.Empty) {
            rememberedActivateByQr = screenModel::activateByQrCode
            composer.updateRememberedValue(rememberedActivateByQr)
        }
        QrSetUpSheet(
            qrSetUpVisible, qrLoading, qrText, qrDescription, qrData, onAndroidPhone, onIPhone, onCancelQr,
            rememberedActivateByQr as () -> Unit, composer, 0
        )
        val completionVisible = state.value.completionVisible
        val completeChanged = composer.changedInstance(screenModel)
        var rememberedComplete = composer.rememberedValue()
        if (completeChanged || rememberedComplete === companion.Empty) {
            rememberedComplete = screenModel::complete
            composer.updateRememberedValue(rememberedComplete)
        }
        CompletionDialog(completionVisible, rememberedComplete as () -> Unit, composer, 0)
        val whereGetKeyVisible = state.value.whereGetKeyVisible
        val hideWhereGetKeyChanged = composer.changedInstance(screenModel)
        var rememberedHideWhereGetKey = composer.rememberedValue()
        if (hideWhereGetKeyChanged || rememberedHideWhereGetKey === companion.Empty) {
            rememberedHideWhereGetKey = screenModel::hideWhereGetKeyBottomSheet
            composer.updateRememberedValue(rememberedHideWhereGetKey)
        }
        val onHideWhereGetKey = rememberedHideWhereGetKey as () -> Unit
        val whereGetKeyKeysChanged = composer.changedInstance(drawerScope) or composer.changedInstance(screenModel) or
                composer.changedInstance(activity)
        var rememberedWhereGetKeyAction = composer.rememberedValue()
        if (whereGetKeyKeysChanged || rememberedWhereGetKeyAction === companion.Empty) {
            rememberedWhereGetKeyAction = y50(drawerScope, screenModel, activity, 12)
            composer.updateRememberedValue(rememberedWhereGetKeyAction)
        }
        // For the first sheet, 248 has bits 3–7 set, matching the zeros and false passed at
        // positions 3–7. The second sheet's 64 has only bit 6 set, matching its 0, while its three
        // string resources and false are given.
        InfoBottomSheet(
            whereGetKeyVisible, onHideWhereGetKey, rememberedWhereGetKeyAction as () -> Unit, 0, 0, 0, 0, false,
            composer, 0, 248
        )
        val tvActivationInfoVisible = state.value.tvActivationInfoVisible
        val hideTvInfoChanged = composer.changedInstance(screenModel)
        var rememberedHideTvInfo = composer.rememberedValue()
        if (hideTvInfoChanged || rememberedHideTvInfo === companion.Empty) {
            rememberedHideTvInfo = screenModel::hideTvActivationInfoBottomSheet
            composer.updateRememberedValue(rememberedHideTvInfo)
        }
        val onHideTvInfo = rememberedHideTvInfo as () -> Unit
        val tvInfoActionChanged = composer.changedInstance(screenModel)
        var rememberedTvInfoAction = composer.rememberedValue()
        if (tvInfoActionChanged || rememberedTvInfoAction === companion.Empty) {
            rememberedTvInfoAction = af6(screenModel, 1)
            composer.updateRememberedValue(rememberedTvInfoAction)
        }
        val onTvInfoAction = rememberedTvInfoAction as () -> Unit
        InfoBottomSheet(
            tvActivationInfoVisible, onHideTvInfo, onTvInfoAction, R.string.bottom_sheet_tv_activation_no_key_title,
            R.string.bottom_sheet_tv_activation_no_key_description,
            R.string.bottom_sheet_tv_activation_no_key_button, 0, false, composer, 12582912, 64
        )
        val menuStartModifier = boxScope.a(base, topStart)
        val menuStartPadding = 16f
        // Top padding of the menu button depends on the device type and orientation.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2104189936, 0, -1,
                "com.sybeto.vpn.ui.screen.main.rememberMenuButtonTopPadding (MainContent.kt:685)"
            )
        }
        // Orientation is queried only for phones. Each branch uses its own replace group, so the
        // group structure stays consistent when the device type changes between compositions.
        val device = deviceType(composer)
        val landscapePhone: Boolean
        if (device == DeviceType.PHONE) {
            composer.startReplaceGroup(803072446)
            landscapePhone = screenOrientation(composer) == ScreenOrientation.Landscape
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-874556713)
            composer.endReplaceGroup()
            landscapePhone = false
        }
        val compactLayout = isCompactLayout(composer)
        // Worked cases: TV gives 24 in any orientation. A phone in landscape gives 8. A phone in
        // other orientations, and every other type, gives 2 when compact and 4 otherwise.
        val menuTopPadding = if (device == DeviceType.TV) {
            24f
        } else if (!landscapePhone) {
            if (compactLayout) 2f else 4f
        } else {
            8f
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
        // The menu button gets 16 at the start and menuTopPadding at the top, then c.i with 48.
        val menuButtonModifier = androidx.compose.foundation.layout.c.i(
            androidx.compose.foundation.layout.a.m(menuStartModifier, menuStartPadding, menuTopPadding, 0.0f, 0.0f, 12),
            48f
        )
        // The open-menu lambda is rebuilt only when drawerScope or drawerState changes.
        val menuButtonKeysChanged = composer.changedInstance(drawerScope) or composer.changed(drawerState)
        var rememberedOpenMenu = composer.rememberedValue()
        if (menuButtonKeysChanged || rememberedOpenMenu === companion.Empty) {
            rememberedOpenMenu = go_2(drawerScope, drawerState, 3)
            composer.updateRememberedValue(rememberedOpenMenu)
        }
        MenuIconButton(menuButtonModifier, R.drawable.ic_menu, rememberedOpenMenu as () -> Unit, composer, 0)
        t8.a.a(composer, 0)
        // Closes the root node. The effect after it emits no node.
        composer.endNode()
        val disposeChanged = composer.changedInstance(screenModel)
        var rememberedDisposeEffect = composer.rememberedValue()
        if (disposeChanged || rememberedDisposeEffect === companion.Empty) {
            // DisposableEffect is keyed on Unit: it is set up once when this call enters the
            // composition, and its dispose part runs when the call leaves. A d53 lambda rebuilt
            // for a new model does not re-run it.
            rememberedDisposeEffect = d53(screenModel, 29)
            composer.updateRememberedValue(rememberedDisposeEffect)
        }
        EffectsKt.DisposableEffect(Unit, rememberedDisposeEffect as (Any?) -> Any?, composer, 6)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
        // When skipped, the passed model is kept, so the restart lambda below has a value to pass
        // on.
        screenModel = model
    }
    // The restart passes the resolved screenModel with bit 0 set. With valid defaults, the lookup
    // at the start is skipped and this model is reused.
    composer.endRestartGroup()?.updateScope { nextComposer, _ ->
        ScreenPresets(screenModel, nextComposer, changed or 1)
    }
}

/**
 * Places the view at the position of the layout node in its root.
 */
fun placeHolder(handle: ViewFactoryHolder, bounds: oy3) {
    // N is called with 0L. The Long it returns packs two Float bit patterns: x in the high 32 bits
    // and y in the low 32 bits.
    val position = (bounds.C0.d as zb3).N(0L)
    // Each coordinate is rounded to the nearest Int. Example: 10.6f and 3.2f give x = 11 and y =
    // 3.
    val x = Math.round(Float.fromBits((position shr 32).toInt()))
    val y = Math.round(Float.fromBits((position and 0xffffffffL).toInt()))
    // The view keeps its measured size and is only moved. Example: measuredWidth 100 at x = 11
    // gives left 11 and right 111.
    handle.layout(x, y, handle.measuredWidth + x, handle.measuredHeight + y)
}

/**
 * Resumes [delegate] with the result of [task]; when [undispatched] is set, the inner continuation
 * is resumed directly within its thread context.
 */
fun resumeCancellable(task: oo0, delegate: uc1, undispatched: Boolean) {
    // The task's current state is read once through oo0.e0, and both the exception check and the
    // value come from that same snapshot.
    val state = oo0.e0.get(task)
    val exception = task.f(state)
    // When f returns an exception, the result is built by jt9.b from it. Otherwise g extracts the
    // value from the state, and either result is handed to resumeWith.
    val result = if (exception != null) {
        jt9.b(exception)
    } else {
        task.g(state)
    }
    // In the undispatched path the inner continuation is resumed right here, between a
    // thread-context update and its restore. Otherwise the delegate's own resumeWith handles the
    // result.
    if (undispatched) {
        // In this path the delegate must be a zx1. Any other type fails the cast with
        // ClassCastException.
        val dispatched = delegate as zx1
        val continuation = dispatched.c0
        val countOrElement = dispatched.e0
        val context = continuation.context
        // ow8.e gets the context and countOrElement, and its return value is later passed back to
        // ow8.c. When it returns the ow8.a marker, no completion is looked up.
        val oldValue = ow8.e(context, countOrElement)
        val completion = if (oldValue !== ow8.a) {
            xr9.f(continuation, context, oldValue)
        } else {
            null
        }
        // Resuming inside try means the context is still handed back to ow8.c when resumeWith
        // throws, before the error propagates.
        try {
            continuation.resumeWith(result)
        } catch (error: Throwable) {
            // On failure, ow8.c runs when there is no completion or when completion.o0() returns
            // true. The original error is rethrown either way.
            if (completion == null || completion.o0()) {
                ow8.c(context, oldValue)
            }
            throw error
        }
        // When a completion exists and o0() returns false, the ow8.c call is left out here and the
        // method returns at once.
        if (completion != null && !completion.o0()) {
            return
        }
        ow8.c(context, oldValue)
        return
    }
    delegate.resumeWith(result)
}
