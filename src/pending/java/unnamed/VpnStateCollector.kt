/*
 * Sends values from several flows into one of eight branches chosen by caseId, with captured and
 * target holding the objects each branch works on. Branches filter by a predicate, fold press,
 * focus, drag and active interactions into lists, flags or counters, and merge VPN status into
 * MainViewModel state. Others drive indicator and offset animations or hand a resolved value to a
 * session callback. Most branches update the captured and target objects in place, so results
 * build up over successive emissions.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.main.MainState
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * captured and target are cast per branch on each emission, so objects of the wrong type for a
 * given caseId fail with ClassCastException when the first value arrives.
 */
class VpnStateCollector(
    val caseId: Int,
    val captured: Any?,
    val target: Any?
) : FlowCollector<Any?> {

    /**
     * Fixes caseId to 0, the filtering branch: captured is the predicate and target is the
     * downstream collector.
     */
    constructor(predicate: suspend (Any?) -> Any?, downstream: FlowCollector<Any?>) : this(0, predicate, downstream)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val predicate = captured as suspend (Any?) -> Any?
                if (predicate(value) as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    val inner = target as FlowCollector<Any?>
                    inner.emit(value)
                } else {
                    // Stops collection once the predicate no longer holds
                    throw n(this)
                }
            }
            1 -> {
                val interaction = value as UiEvent
                @Suppress("UNCHECKED_CAST")
                val targetList = captured as ArrayList<UiEvent>
                @Suppress("UNCHECKED_CAST")
                val stateTarget = target as MutableState<Boolean>
                // Tracks presses that are still open, since an exit removes its matching enter by
                // equality. The Boolean is true while any press remains: enter A, enter B, exit A
                // leaves [B] and true.
                when (interaction) {
                    is PressEnter -> targetList.add(interaction)
                    is PressExit -> targetList.remove(interaction.enter)
                }
                stateTarget.value = targetList.isNotEmpty()
            }
            2 -> {
                val interaction = value as UiEvent
                val inner = target as InteractionFlagsState
                val innerList = captured as InteractionSourceBuffer
                when (interaction) {
                    is FocusEnter, is PressEnter, is ActiveStart -> innerList.add(interaction)
                    is FocusExit -> innerList.remove(interaction.enter)
                    is PressExit -> innerList.remove(interaction.enter)
                    is ActiveEnd -> innerList.remove(interaction.start)
                    is ActiveCancel -> innerList.remove(interaction.start)
                }
                // Flags are rebuilt from scratch over the open interactions: press sets 1, focus
                // sets 2 and active start sets 4, so focus plus press gives 3.
                var nextFlags = 0
                // Reads the backing array directly and bounds the loop by size, so slots past size
                // are never visited.
                val openBrace = innerList.content
                val start = innerList.size
                for (i in 0 until start) {
                    when (openBrace[i] as UiEvent) {
                        is FocusEnter -> nextFlags = nextFlags or 2
                        is PressEnter -> nextFlags = nextFlags or 1
                        is ActiveStart -> nextFlags = nextFlags or 4
                    }
                }
                inner.flags.intValue = nextFlags
            }
            3 -> {
                val state = value as VpnState
                val previousRecord = target as VpnSessionRecord
                val vm = captured as MainViewModel
                // started is the broad active check, while startedEvent matches only the exact
                // Started value. expected is the nullable pending request from the UI state.
                val started = state.isActive()
                val startedEvent = state == VpnState.Started
                val expected = (vm._state.value as MainState).pendingVpnState
                // Runs once per view model: if the VPN is already active and no stop is pending,
                // userWantsVpnActive is restored, so the next check does not close a tunnel that
                // was running before recreation.
                if (!vm.statusObserverInitialized) {
                    vm.statusObserverInitialized = true
                    if (started && !vm.userWantsVpnActive && expected != false) {
                        vm.userWantsVpnActive = true
                        FileLogger.d("MainViewModel", "Status observer sync: preserving active VPN after ViewModel recreation")
                    }
                }
                val stopUnexpected = expected == false
                // A VPN that is up while unwanted, with a stop pending, is closed.
                // stopEnforcementInProgress lets only the first such emission clear the loader
                // flags and send the close broadcast, until an inactive emission resets it.
                if (started && !vm.userWantsVpnActive && stopUnexpected) {
                    if (!vm.stopEnforcementInProgress) {
                        vm.stopEnforcementInProgress = true
                        // compareAndSet retry loop: it re-reads and copies the state until no
                        // concurrent update slipped in between the read and the write.
                        while (true) {
                            val current = vm._state.value
                            val updated = (current as MainState).copy(
                                keepLoader = false,
                                isReconnectScheduled = false,
                                pendingVpnState = false
                            )
                            if (vm._state.compareAndSet(current, updated)) {
                                break
                            }
                        }
                        vm.vpnController.sendCloseBroadcast()
                    }
                } else if (!started) {
                    vm.stopEnforcementInProgress = false
                }
                if (startedEvent) {
                    vm.vpnWasStarted = true
                }
                if (!started) {
                    vm.vpnWasStarted = false
                }
                // running is true on a Started emission, or while active after an earlier Started
                // in this session. An active state seen before any Started gives false.
                var running = true
                if (!startedEvent && (!started || !vm.vpnWasStarted)) {
                    running = false
                }
                // A healthy connection is recorded only when running, not marked bad and not in
                // probe-only mode.
                if (running && !(vm._state.value as MainState).badConnect) {
                    if (!(vm._state.value as MainState).connectivityProbeOnly) {
                        vm.sessionHadHealthyConnection = true
                    }
                }
                // Both settings are read only while active and stay false otherwise; the bypass
                // setting also needs keyIsOurs.
                var allowedMode = false
                if (started) {
                    allowedMode = UserSettingsHelper.getOnlySelectedApps(AppContextProvider.get())
                }
                var bypassEnabled = false
                if (started && (vm._state.value as MainState).keyIsOurs) {
                    bypassEnabled = UserSettingsHelper.getRuBypassEnabled(AppContextProvider.get())
                }
                while (true) {
                    val current = vm._state.value
                    val currentState = current as MainState
                    val pending = currentState.pendingVpnState
                    // cleared is true when a pending request differs from the actual state; the
                    // request is then kept and the loader forced on, and otherwise the request is
                    // dropped. Pending true with started false keeps true and sets keepLoader.
                    val cleared = pending != null && pending != started
                    // badConnect and connectivityProbeOnly are derived from started, the previous
                    // emission's active flag and their current values. reactivateKeyRequired is
                    // reset whenever the VPN is not active.
                    val updated = currentState.copy(
                        isVpnStarted = started,
                        isVpnRunning = running,
                        keepLoader = currentState.keepLoader || cleared,
                        pendingVpnState = if (cleared) pending else null,
                        onlySelectedApps = allowedMode,
                        ruBypassEnabled = bypassEnabled,
                        badConnect = vm.nextBadConnectState(started, previousRecord.lastActive, currentState.badConnect),
                        connectivityProbeOnly = vm.nextConnectivityProbeState(started, previousRecord.lastActive, currentState.connectivityProbeOnly),
                        reactivateKeyRequired = if (started) currentState.reactivateKeyRequired else false
                    )
                    if (vm._state.compareAndSet(current, updated)) {
                        break
                    }
                }
                // Read after the update: a pending true that is still there while the VPN is
                // inactive means a start request is unmet, so auto reconnect is attempted.
                val next = (vm._state.value as MainState).pendingVpnState
                if (!started && next == true) {
                    vm.maybeAutoReconnect()
                }
                // Start and end hooks fire only on transitions against lastActive. lastActive is
                // written last, so every check in this emission sees the previous value.
                if (started && !previousRecord.lastActive) {
                    vm.resetAutoReconnectState()
                    vm.onVpnSessionStarted()
                }
                if (previousRecord.lastActive) {
                    if (!started) {
                        vm.onVpnSessionEnded()
                    }
                }
                previousRecord.lastActive = started
            }
            4 -> {
                val interaction = value as UiEvent
                val transform = captured as SelectionHost
                // Active events are handled at once when the host is ready and are otherwise
                // queued in pendingEvents.
                if (interaction is ActiveEvent) {
                    if (transform.ready) {
                        transform.handlePress(interaction)
                    } else {
                        transform.pendingEvents.add(interaction)
                    }
                } else {
                    val direct = target as CoroutineScope
                    // Indicator state is created lazily on the first other event, starting at 0
                    // with an empty list. The host is passed to InteractionTracker.invalidate
                    // before the new state is stored on it.
                    val state = transform.indicatorState ?: run {
                        val creator = IndicatorAnimationState()
                        creator.bounded = transform.bounded
                        creator.callback = transform.callback
                        creator.animatedValue = AnimatableFactory.create(0.0f)
                        creator.interactions = ArrayList<UiEvent>()
                        InteractionTracker.invalidate(transform)
                        transform.indicatorState = creator
                        creator
                    }
                    @Suppress("UNCHECKED_CAST")
                    val interactions = state.interactions as ArrayList<UiEvent>
                    // Exits remove their matching enter, and any other event type ends emit
                    // without touching the animation.
                    when (interaction) {
                        is FocusEnter -> interactions.add(interaction)
                        is FocusExit -> interactions.remove(interaction.enter)
                        is PressEnter -> interactions.add(interaction)
                        is PressExit -> interactions.remove(interaction.enter)
                        is DraggedEnter -> interactions.add(interaction)
                        is DraggedExit -> interactions.remove(interaction.enter)
                        is DraggedCancel -> interactions.remove(interaction.enter)
                        else -> return
                    }
                    // The animation changes only when the value f01.T returns for the list differs
                    // from the one already shown.
                    val interaction2 = f01.T(interactions) as UiEvent?
                    if (state.current != interaction2) {
                        if (interaction2 != null) {
                            (state.callback as Function0<*>).invoke()
                            // Target levels are 0.08 for focus, 0.1 for press and 0.16 for drag.
                            // Press and drag use AnimationSpecConfig with 45, while focus keeps
                            // MotionDefaults.spec.
                            val target = if (interaction2 is FocusEnter) 0.08f else if (interaction2 is PressEnter) 0.1f else if (interaction2 is DraggedEnter) 0.16f else 0.0f
                            var motion = MotionDefaults.spec
                            if (interaction2 !is FocusEnter) {
                                if (interaction2 is PressEnter) {
                                    val animationSpec = DispatchersHolder.easing
                                    motion = AnimationSpecConfig(45, animationSpec, 2)
                                } else if (interaction2 is DraggedEnter) {
                                    val animationSpec = DispatchersHolder.easing
                                    motion = AnimationSpecConfig(45, animationSpec, 2)
                                }
                            }
                            lb9.d(direct, null, null, AnimateIndicatorAction(state, target, motion, null), 3)
                        } else {
                            val pressed = state.current as UiEvent?
                            var motion = MotionDefaults.spec
                            // The condition reduces to the last shown interaction being a drag;
                            // only then does the exit use the 150 spec, and every other case keeps
                            // the default.
                            if (pressed !is FocusEnter && pressed !is PressEnter && pressed is DraggedEnter) {
                                val animationSpec = DispatchersHolder.easing
                                motion = AnimationSpecConfig(150, animationSpec, 2)
                            }
                            lb9.d(direct, null, null, AnimateBorderAction(state, motion, null, 0), 3)
                        }
                        // Updated after launching, so the next emission compares against the
                        // interaction now being animated.
                        state.current = interaction2
                    }
                }
            }
            5 -> {
                val resolved = value as qb2
                val controller = captured as SessionController
                val activity = target as MainActivity
                // Wraps the controller and activity in MultiLambda2 with selector 9 and passes it
                // to the resolved value.
                resolved.a(MultiLambda2(9, controller, activity))
            }
            6 -> {
                val nextScaled = (value as PackedOffset).packed
                val animated = captured as AnimatableOffset
                val currentScaled = (animated.currentValue() as PackedOffset).packed
                // The mask clears the top bit of each 32-bit half before the comparison below.
                val invalid = 0x7fffffff7fffffffL
                // Both halves NaN: no value has been set
                val isCurrentInvalid = (currentScaled and invalid) == 0x7fc000007fc00000L
                val isNextInvalid = (nextScaled and invalid) == 0x7fc000007fc00000L
                // If either value is unset, the new value is applied immediately instead of
                // animating from or to it.
                if (isCurrentInvalid || isNextInvalid) {
                    animated.snapTo(PackedOffset(nextScaled))
                    return
                }
                val currentValue = Float.fromBits((currentScaled and 0xffffffffL).toInt())
                val nextValue = Float.fromBits((nextScaled and 0xffffffffL).toInt())
                // Only the low 32 bits are compared. A change there launches DelayedEmitLambda in
                // target's scope, while a change only in the upper half snaps without animating.
                if (currentValue != nextValue) {
                    val coroutineScope = target as CoroutineScope
                    lb9.d(coroutineScope, null, null, DelayedEmitLambda(animated, nextScaled, null, 1), 3)
                } else {
                    animated.snapTo(PackedOffset(nextScaled))
                }
            }
            else -> {
                // Counts open active interactions. The node and its owner are touched only when
                // the count moves between zero and positive: two starts then one end keeps the
                // node active, and a second end deactivates it.
                val interaction = value as UiEvent
                val state = captured as ActiveCounter
                val node = target as ModifierNodeHost
                when (interaction) {
                    is ActiveStart -> state.count++
                    is ActiveEnd -> state.count--
                    is ActiveCancel -> state.count--
                }
                val active = state.count > 0
                if (node.active != active) {
                    node.active = active
                    NodeTraversal.ownerOf(node).invalidate()
                }
            }
        }
    }
}
