/*
 * Runs ten different suspend bodies from one class, picked by the variant that each constructor
 * fixes: a channel consumer, a parallel module loader, a three-way concurrent service query, a
 * preferences migration chain, a default-network actor, an exclusive mutation runner, a
 * lifecycle-bound repeat, a screen-state loader, a shutdown sequence and a gesture loop. Callers
 * use invoke, which calls create to build a fresh instance carrying the same captured values plus
 * the receiver argument, then starts invokeSuspend with Unit. invokeSuspend is a resumable state
 * machine: label says which suspension point was reached, and slot0 to slot5 keep locals alive
 * while suspended. A suspending call that must wait returns COROUTINE_SUSPENDED, and the same
 * instance is later resumed with that call's result.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Network

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sybeto.vpn.R
import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.FileLogger

import java.util.concurrent.CancellationException

/**
 * One suspend-lambda class that backs several coroutine bodies; [variant] selects the body,
 * [label] is the resume point and the slots hold captured values and state across suspensions.
 */
@Suppress("UNCHECKED_CAST")
class VpnStateCoroutine : SuspendLambdaBase, BinaryFunction {
    /**
     * Starts at 0 for a fresh run. Each body stores the next resume point here before a suspending
     * call. A value the body does not expect throws IllegalStateException.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed for the life of an instance. create passes it on by calling the constructor that sets
     * the same value, so a copy always runs the same body.
     */
    @JvmField val variant: Int
    /**
     * The slots have no fixed meaning. Constructors fill them with captured arguments. create puts
     * the receiver argument in slot0 for variants 0, 1, 4 and 9, in slot4 for variant 2, and in
     * slot3 for variants 3 and 5. invokeSuspend then reuses slots for locals that must survive a
     * suspension, and nulls those no longer needed so they can be collected.
     */
    @JvmField var slot1: Any? = null
    @JvmField var slot0: Any? = null
    @JvmField var slot2: Any? = null
    @JvmField var slot3: Any? = null
    @JvmField var slot4: Any? = null
    @JvmField var slot5: Any? = null

    /**
     * Used only for variant 4, which captures nothing. The arity goes straight to the base class,
     * and create always passes 2 here.
     */
    constructor(arity: Int, completion: CoroutineContinuation) : super(arity, completion) {
        variant = 4
    }

    constructor(
        job: ServerJob,
        application: HostedApplication,
        environment: EnvironmentRef,
        handlers: ShutdownHandlers,
        target: ShutdownTarget,
        logger: ShutdownLogger,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        // Variant 8 keeps the job in slot1 and the application in slot0. The shutdown body reads
        // them back from exactly these slots.
        variant = 8
        slot1 = job
        slot0 = application
        slot2 = environment
        slot3 = handlers
        slot4 = target
        slot5 = logger
    }

    /**
     * Variant 6 leaves slot0 to slot2 free, because the lifecycle body uses them for its job
     * holder, observer holder and scope.
     */
    constructor(lifecycle: LifecycleRef, scope: CoroutineScopeRef, block: RepeatBlock, completion: CoroutineContinuation) : super(2, completion) {
        variant = 6
        slot3 = lifecycle
        slot4 = scope
        slot5 = block
    }

    /**
     * Variant 5 leaves slot3 empty here; create fills it with the receiver scope before the body
     * reads it.
     */
    constructor(mutex: MutationMutex, block: UnaryFunction, completion: CoroutineContinuation) : super(2, completion) {
        variant = 5
        slot4 = mutex
        slot5 = block
    }

    constructor(
        pointerScope: PointerHandlerScope,
        callback: GestureCallback,
        first: UnaryFunction,
        second: UnaryFunction,
        third: UnaryFunction,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        // Variant 9 keeps the pointer scope in slot1, so slot0 stays free for the receiver scope
        // that create supplies.
        variant = 9
        slot1 = pointerScope
        slot2 = callback
        slot3 = first
        slot4 = second
        slot5 = third
    }

    constructor(
        context: Context,
        logsState: MutableState<String>,
        pathState: MutableState<String>,
        configState: MutableState<String>,
        loadingState: MutableState<Boolean>,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        // Variant 7 leaves slot1 free; the body copies logsState into it before suspending on the
        // log read.
        variant = 7
        slot0 = context
        slot2 = logsState
        slot3 = pathState
        slot4 = configState
        slot5 = loadingState
    }

    /**
     * Only the service is captured; create puts the receiver scope in slot4, where the body
     * expects it.
     */
    constructor(service: BoxService, completion: CoroutineContinuation) : super(2, completion) {
        variant = 2
        slot5 = service
    }

    /**
     * Shared by variants 0 and 1, which differ only in the variant passed in. It fills slot2 to
     * slot5 in argument order and leaves slot0 and slot1 for the receiver and the loop state.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: CoroutineContinuation, variant: Int) : super(2, completion) {
        this.variant = variant
        slot2 = first
        slot3 = second
        slot4 = third
        slot5 = fourth
    }

    /**
     * The migration list and the cleanup list are captured; create places the incoming data in
     * slot3.
     */
    constructor(migrations: List<*>, cleanups: ArrayList<*>, completion: CoroutineContinuation) : super(2, completion) {
        variant = 3
        slot4 = migrations
        slot5 = cleanups
    }

    /**
     * Builds a new instance for each run so that label and the slots start clean, even if this
     * instance is already running. The cast of each slot back to its captured type assumes the
     * slot layout that the matching constructor set up.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (variant) {
            0 -> {
                val lambda = VpnStateCoroutine(slot2 as EventChannel, slot3 as ItemHandler, slot4 as State<*>, slot5 as State<*>, completion, 0)
                lambda.slot0 = value
                return lambda
            }
            1 -> {
                val lambda = VpnStateCoroutine(slot2 as ArrayList<*>, slot3 as HostedApplication, slot4 as ArrayList<*>, slot5 as ClassLoader, completion, 1)
                lambda.slot0 = value
                return lambda
            }
            2 -> {
                val lambda = VpnStateCoroutine(slot5 as BoxService, completion)
                lambda.slot4 = value
                return lambda
            }
            3 -> {
                val lambda = VpnStateCoroutine(slot4 as List<*>, slot5 as ArrayList<*>, completion)
                lambda.slot3 = value
                return lambda
            }
            4 -> {
                val lambda = VpnStateCoroutine(2, completion)
                lambda.slot0 = value
                return lambda
            }
            5 -> {
                val lambda = VpnStateCoroutine(slot4 as MutationMutex, slot5 as UnaryFunction, completion)
                lambda.slot3 = value
                return lambda
            }
            // Variants 6, 7 and 8 ignore the incoming value, because their bodies read only
            // captured values.
            6 -> return VpnStateCoroutine(slot3 as LifecycleRef, slot4 as CoroutineScopeRef, slot5 as RepeatBlock, completion)
            7 -> return VpnStateCoroutine(
                slot0 as Context,
                slot2 as MutableState<String>,
                slot3 as MutableState<String>,
                slot4 as MutableState<String>,
                slot5 as MutableState<Boolean>,
                completion
            )
            8 -> return VpnStateCoroutine(
                slot1 as ServerJob,
                slot0 as HostedApplication,
                slot2 as EnvironmentRef,
                slot3 as ShutdownHandlers,
                slot4 as ShutdownTarget,
                slot5 as ShutdownLogger,
                completion
            )
            else -> {
                // The fallback branch rebuilds a variant 9 instance whatever the variant holds, so
                // any variant value outside 0 to 8 ends up here.
                val lambda = VpnStateCoroutine(
                    slot1 as PointerHandlerScope,
                    slot2 as GestureCallback,
                    slot3 as UnaryFunction,
                    slot4 as UnaryFunction,
                    slot5 as UnaryFunction,
                    completion
                )
                // The receiver scope goes to slot0, where the gesture body reads it before
                // starting the loop.
                lambda.slot0 = value
                return lambda
            }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // The second argument must be a CoroutineContinuation. Starting with Unit makes the label
        // 0 path see a success result, so throwOnFailure passes.
        return (create(first, second as CoroutineContinuation) as VpnStateCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Each branch rethrows a failed resume result through throwOnFailure before using it. It
     * returns COROUTINE_SUSPENDED to pause, or its final value to finish.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Hands every received item (or the newest one already buffered) to a launched update.
                val channel: ReceiveChannelRef = slot2 as EventChannel
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                val iterator: ChannelIteratorImpl
                val scope: CoroutineScopeRef
                var hasNext: Any?
                if (label != 0) {
                    // The only resume point is the wait inside hasNext, so any other nonzero label
                    // is an error.
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the iterator and receiver scope come back from slot1 and slot0,
                    // and the resume result is the Boolean that hasNext would have returned.
                    iterator = slot1 as ChannelIteratorImpl
                    scope = slot0 as CoroutineScopeRef
                    ResultSupport.throwOnFailure(result)
                    hasNext = result
                } else {
                    ResultSupport.throwOnFailure(result)
                    scope = slot0 as CoroutineScopeRef
                    iterator = channel.iterator()
                    slot0 = scope
                    slot1 = iterator
                    label = 1
                    // hasNext suspends until an item arrives or the channel closes. A false answer
                    // ends the body with Unit.
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                do {
                    if (!(hasNext as Boolean)) {
                        return UnitValue.INSTANCE
                    }
                    // Takes the item that hasNext found, then tries one more non-suspending
                    // receive. If another item was already buffered, that newer one is used and
                    // the first is dropped. For example, with A and B buffered, A is received,
                    // tryReceive yields B, and only B is handed on. At most one extra item is
                    // drained per turn.
                    val received = iterator.next()
                    val latest = ChannelResultSupport.getOrNull(channel.tryReceiveResult())
                    val item = latest ?: received
                    val handler = slot3 as ItemHandler
                    val firstState = slot4 as State<*>
                    val secondState = slot5 as State<*>
                    // Each item gets its own launched coroutine in the receiver scope, so the loop
                    // moves on at once without waiting for the update to finish.
                    CoroutineBuilders.launch(scope, null, null, ItemUpdateLambda(item, handler, firstState, secondState, null, 2), 3)
                    // The scope and iterator are stored before hasNext because it may suspend, and
                    // the resume path reads them back from these slots.
                    slot0 = scope
                    slot1 = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== suspended)
                return suspended
            }
            1 -> {
                // Launches every module load, then waits for all and rethrows collected errors.
                val application = slot3 as HostedApplication
                val errors = slot4 as ArrayList<*>
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                // Label 2 means joinAll has completed, so the body goes straight to the error
                // check.
                if (label == 2) {
                    ResultSupport.throwOnFailure(result)
                } else {
                    val jobs: ArrayList<Any?>
                    if (label == 1) {
                        jobs = slot1 as ArrayList<Any?>
                        ResultSupport.throwOnFailure(result)
                    } else if (label == 0) {
                        ResultSupport.throwOnFailure(result)
                        val scope = slot0 as CoroutineScopeRef
                        val modules = slot2 as ArrayList<*>
                        val classLoader = slot5 as ClassLoader
                        // The job list is pre-sized from the module collection, using 10 when
                        // sizeOrDefault cannot take a size from it.
                        jobs = ArrayList<Any?>(CollectionSupport.sizeOrDefault(modules, 10))
                        for (module in modules) {
                            // Every module load starts at once in the receiver scope, with the
                            // shared application and class loader. The returned jobs are kept so
                            // that all of them can be joined.
                            jobs.add(CoroutineBuilders.launch(scope, null, null, ModuleLoadLambda(module as ModuleEntry, application, classLoader, null, 6), 3))
                        }
                        // The scope is no longer needed once every job is launched, so its slot is
                        // cleared. Only the job list is kept across the yield.
                        slot0 = null
                        slot1 = jobs
                        label = 1
                        // Yields once before raising MODULES_LAUNCHED, so the launched loads get a
                        // chance to start before the event fires.
                        if (YieldSupport.yieldNow(this) === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // MODULES_LAUNCHED is raised once per run, after launching and before waiting,
                    // with the application as its argument.
                    application.monitor.raise(ApplicationEvents.MODULES_LAUNCHED, application)
                    slot0 = null
                    slot1 = null
                    label = 2
                    // Both slots are cleared because after joinAll only captured slots are read
                    // again.
                    if (JoinSupport.joinAll(jobs, this) === suspended) {
                        return suspended
                    }
                }
                // The first collected error is thrown, carrying the others as suppressed. For
                // example, errors E1, E2 and E3 throw E1 with E2 and E3 attached. An empty list
                // returns Unit.
                if (!errors.isEmpty()) {
                    val error = ListSupport.first(errors) as Throwable
                    val rest = ListSupport.drop(errors, 1).iterator()
                    while (rest.hasNext()) {
                        ExceptionSupport.addSuppressed(error, rest.next() as Throwable)
                    }
                    throw error
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                // Runs three service tasks concurrently and returns their results as a triple.
                val service = slot5 as BoxService
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                val firstValue: Any?
                val secondValue: Any?
                val thirdValue: Any?
                if (label == 3) {
                    // Label 3 resumes after the third await: both earlier results come from slots
                    // and the resume result is the third.
                    secondValue = slot3
                    firstValue = slot0
                    ResultSupport.throwOnFailure(result)
                    thirdValue = result
                } else {
                    val thirdDeferred: DeferredValue
                    // Label 2 resumes after the second await, and label 1 after the first. Each
                    // path then falls through to the awaits still outstanding.
                    if (label == 2) {
                        firstValue = slot0
                        thirdDeferred = slot2 as DeferredValue
                        ResultSupport.throwOnFailure(result)
                        secondValue = result
                    } else {
                        val secondDeferred: DeferredValue
                        if (label == 1) {
                            thirdDeferred = slot2 as DeferredValue
                            secondDeferred = slot1 as DeferredCoroutine
                            ResultSupport.throwOnFailure(result)
                            firstValue = result
                        } else if (label == 0) {
                            ResultSupport.throwOnFailure(result)
                            val scope = slot4 as CoroutineScopeRef
                            // All three async tasks start before any await, so they run at the
                            // same time. The awaits then collect them in start order, whichever
                            // one finishes first.
                            val firstDeferred: ActiveJob = CoroutineBuilders.async(scope, null, BoxServiceLambda(service, null, 2), 3)
                            secondDeferred = CoroutineBuilders.async(scope, null, BoxServiceLambda(service, null, 3), 3)
                            thirdDeferred = CoroutineBuilders.async(scope, null, BoxServiceLambda(service, null, 1), 3)
                            // The scope is dropped from slot4 once the tasks exist. The second and
                            // third deferred values are saved because the first await may suspend.
                            slot4 = null
                            slot1 = secondDeferred
                            slot2 = thirdDeferred
                            label = 1
                            // The first task is held only as a local, because its result is all
                            // that is needed after this await.
                            firstValue = firstDeferred.awaitResult(this)
                            if (firstValue === suspended) {
                                return suspended
                            }
                        } else {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Before the second await the first result moves into slot0, and the
                        // second deferred is dropped from slot1 because its result will arrive as
                        // the resume value.
                        slot4 = null
                        slot1 = null
                        slot2 = thirdDeferred
                        slot0 = firstValue
                        label = 2
                        // Waits for the second result. If it must wait, the first result and the
                        // third deferred stay in slot0 and slot2 until resume.
                        secondValue = secondDeferred.await(this)
                        if (secondValue === suspended) {
                            return suspended
                        }
                    }
                    // Before the last await both earlier results are stored, and no deferred value
                    // is kept because the third arrives as the resume value.
                    slot4 = null
                    slot1 = null
                    slot2 = null
                    slot0 = firstValue
                    slot3 = secondValue
                    label = 3
                    thirdValue = thirdDeferred.await(this)
                    if (thirdValue === suspended) {
                        return suspended
                    }
                }
                // The triple follows start order: the first started task, then the second, then
                // the third.
                return ValueTriple(firstValue, secondValue, thirdValue)
            }
            3 -> {
                // Applies each migration that asks to run and records its cleanup step.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                // data starts as the receiver value and is replaced by each migration's output, so
                // migrations run as a chain.
                var data: Any?
                val cleanups: MutableList<Any?>
                val iterator: Iterator<*>
                var migration: PreferencesMigration
                var shouldRun: Any?
                if (label == 1) {
                    data = slot0
                    migration = slot2 as PreferencesMigration
                    iterator = slot1 as Iterator<*>
                    cleanups = slot3 as MutableList<Any?>
                    ResultSupport.throwOnFailure(result)
                    shouldRun = result
                } else {
                    // Label 2 resumes from a migration's own step, and its result becomes the new
                    // data.
                    if (label == 2) {
                        iterator = slot1 as Iterator<*>
                        cleanups = slot3 as MutableList<Any?>
                        ResultSupport.throwOnFailure(result)
                        data = result
                    } else if (label == 0) {
                        ResultSupport.throwOnFailure(result)
                        // The starting data is the value that create stored in slot3.
                        data = slot3
                        val migrations = slot4 as List<*>
                        cleanups = slot5 as ArrayList<Any?>
                        iterator = migrations.iterator()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // With no further migrations, including an empty list on the first entry, the
                    // current data is returned unchanged.
                    if (!iterator.hasNext()) {
                        return data
                    }
                    migration = iterator.next() as PreferencesMigration
                    slot3 = cleanups
                    slot1 = iterator
                    slot2 = migration
                    slot0 = data
                    label = 1
                    // Each migration decides from the current data whether it runs. The answer may
                    // arrive as a later resume result.
                    shouldRun = migration.shouldMigrate(data, this)
                    if (shouldRun === suspended) {
                        return suspended
                    }
                }
                while (true) {
                    // A false answer skips the migration and passes the data on untouched.
                    if (shouldRun as Boolean) {
                        // The cleanup step is recorded before the migration runs, so it is in the
                        // list even if the migration then throws.
                        cleanups.add(MigrationCleanupLambda(migration, null, 1))
                        slot3 = cleanups
                        slot1 = iterator
                        // The migration and the old data are cleared from their slots because the
                        // migration step's result replaces the data on resume.
                        slot2 = null
                        slot0 = null
                        label = 2
                        // The migration step receives a snapshot built from the migration's
                        // preferences and keys, plus the current data.
                        val migrate = migration.migrateBlock
                        val preferences = migration.preferences.value as SharedPreferences
                        val keys = migration.keys
                        // Each output feeds the next migration. For example, with M1 running and
                        // M2 declining, the input d0 becomes d1 after M1, M2 is asked with d1, and
                        // d1 is returned.
                        data = migrate.invoke(PreferencesSnapshot(preferences, keys), data, this)
                        if (data === suspended) {
                            return suspended
                        }
                    }
                    // The loop ends when the list runs out, and the latest data is the result.
                    if (!iterator.hasNext()) {
                        break
                    }
                    // Moving to the next migration saves the full state first, because
                    // shouldMigrate may suspend.
                    migration = iterator.next() as PreferencesMigration
                    slot3 = cleanups
                    slot1 = iterator
                    slot2 = migration
                    slot0 = data
                    label = 1
                    shouldRun = migration.shouldMigrate(data, this)
                    if (shouldRun === suspended) {
                        return suspended
                    }
                }
                // Reached only after the last migration has been considered, with every applied
                // migration's output folded in.
                return data
            }
            4 -> {
                // Tracks the default network and serves listener registrations and network requests.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                // The listeners map, the current network holder, the last capabilities and the
                // pending requests exist only in this coroutine. They change only while one event
                // is handled at a time.
                val iterator: ChannelIteratorImpl
                val pendingRequests: ArrayList<Any?>
                var capabilities: NetworkCapabilitiesSnapshot?
                val currentNetwork: ObjectHolder
                val listeners: MutableMap<Any?, Any?>
                var hasNext: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = slot1 as ChannelIteratorImpl
                    pendingRequests = slot5 as ArrayList<Any?>
                    capabilities = slot4 as NetworkCapabilitiesSnapshot?
                    currentNetwork = slot3 as ObjectHolder
                    listeners = slot2 as MutableMap<Any?, Any?>
                    ResultSupport.throwOnFailure(result)
                    hasNext = result
                } else {
                    ResultSupport.throwOnFailure(result)
                    // The receiver must be an actor scope, and its own channel is the event
                    // source.
                    val scope = slot0 as ActorScopeRef
                    listeners = LinkedHashMap()
                    currentNetwork = ObjectHolder()
                    pendingRequests = ArrayList()
                    val actor = scope as ActorCoroutineRef
                    iterator = ChannelIteratorImpl(actor.channel)
                    // No capabilities are known until the first NetworkAvailable event.
                    capabilities = null
                    slot0 = null
                    slot2 = listeners
                    slot3 = currentNetwork
                    slot4 = capabilities
                    slot5 = pendingRequests
                    slot1 = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                do {
                    if (!(hasNext as Boolean)) {
                        return UnitValue.INSTANCE
                    }
                    // An event type outside the five handled here throws UnmatchedBranchException.
                    val event = iterator.next() as NetworkEvent
                    if (event is ListenerAdded) {
                        // The system callback is registered only when the first listener arrives.
                        if (listeners.isEmpty()) {
                            NetworkCallbackRegistration.register()
                        }
                        val listener = event.listener
                        // The same key added again replaces the old listener without registering a
                        // second time.
                        listeners.put(event.key, listener)
                        val network = currentNetwork.value
                        // A new listener is told about an already known network at once, instead
                        // of waiting for the next change.
                        if (network != null) {
                            listener.invoke(network)
                        }
                    } else if (event is NetworkRequest) {
                        // A request is answered at once with a known network. With no listeners it
                        // uses the active network or fails. Otherwise it waits in the queue until
                        // a network becomes available.
                        val network = currentNetwork.value
                        if (network != null) {
                            event.response.complete(network)
                        } else if (listeners.isEmpty()) {
                            // This fallback runs only with no listeners, because then no callback
                            // is registered to report a network.
                            val activeNetwork: Network? = SystemServiceAccess.connectivity().activeNetwork
                            if (activeNetwork != null) {
                                FileLogger.w(
                                    "DefaultNetworkListener",
                                    "get(): no listeners registered, using activeNetwork fallback"
                                )
                                event.response.complete(activeNetwork)
                            } else {
                                event.response
                                    .completeExceptionally(IllegalStateException("missing default network: no listeners"))
                            }
                        } else {
                            // Queued requests are completed by the next NetworkAvailable event.
                            pendingRequests.add(event)
                        }
                    } else if (event is ListenerRemoved) {
                        // Only a removal that empties the map clears the network and unregisters
                        // the callback. Removing an unknown key, or one of several, changes
                        // nothing else.
                        if (!listeners.isEmpty() && listeners.remove(event.key) != null && listeners.isEmpty()) {
                            currentNetwork.value = null
                            NetworkCallbackRegistration.unregister()
                        }
                    } else if (event is NetworkAvailable) {
                        val previous = currentNetwork.value
                        val newCapabilities = event.capabilities
                        val network: Network = event.network
                        // A change means a different network or different capabilities. For
                        // example, the same network with new capabilities counts as changed, so
                        // listeners are told.
                        val changed = !(previous == network && capabilities == newCapabilities)
                        currentNetwork.value = network
                        // Pending requests are completed on every NetworkAvailable event, even
                        // when nothing changed.
                        for (request in pendingRequests) {
                            (request as NetworkRequest).response.complete(network)
                        }
                        // The queue is emptied so that no request is completed twice.
                        pendingRequests.clear()
                        if (changed) {
                            for (listener in listeners.values) {
                                (listener as UnaryFunction).invoke(currentNetwork.value)
                            }
                        }
                        // The new capabilities are kept as the baseline for the next comparison.
                        capabilities = newCapabilities
                    } else if (event is CapabilitiesChanged) {
                        val previous = currentNetwork.value
                        val newCapabilities = event.capabilities
                        // Capability updates for a network other than the current one are ignored.
                        if (previous == event.network) {
                            // Identical capabilities produce only a debug log. Different ones
                            // notify every listener and become the new baseline.
                            if (capabilities == newCapabilities) {
                                FileLogger.d(
                                    "DefaultNetworkListener",
                                    "Skipped unchanged network capabilities"
                                )
                            } else {
                                for (listener in listeners.values) {
                                    (listener as UnaryFunction).invoke(currentNetwork.value)
                                }
                                capabilities = newCapabilities
                            }
                        }
                    } else {
                        if (event !is NetworkLost) {
                            throw UnmatchedBranchException()
                        }
                        // Losing a network that is not the current one is ignored. Losing the
                        // current one clears it, tells every listener null and resets the
                        // capabilities.
                        if (currentNetwork.value == event.network) {
                            currentNetwork.value = null
                            for (listener in listeners.values) {
                                (listener as UnaryFunction).invoke(null)
                            }
                            capabilities = null
                        }
                    }
                    // All state is saved before waiting for the next event, since hasNext may
                    // suspend.
                    slot0 = null
                    slot2 = listeners
                    slot3 = currentNetwork
                    slot4 = capabilities
                    slot5 = pendingRequests
                    slot1 = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== suspended)
                return suspended
            }
            5 -> {
                // Runs the block as the only active mutation, interrupting the previous one.
                var mutex = slot4 as MutationMutex
                // The mutation stays in slot3 and the lock in slot1 across both suspension points,
                // so the cleanup at the end can always reach them.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                val mutation: Mutation
                val lock: MutexRef
                var outcome: Any? = null
                var failure: Throwable? = null
                // Label 2 resumes after the block. A failed result is caught into failure so that
                // the cleanup still runs.
                if (label == 2) {
                    mutex = slot0 as MutationMutex
                    lock = slot1 as MutexRef
                    mutation = slot3 as Mutation
                    try {
                        ResultSupport.throwOnFailure(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    val block: Any?
                    if (label == 0) {
                        ResultSupport.throwOnFailure(result)
                        val scope = slot3 as CoroutineScopeRef
                        // The receiver scope's context must contain a Job; the non-null assertion
                        // throws if it is missing.
                        val job = scope.coroutineContext.get(JobKeys.JOB)!!
                        // The new mutation wraps this caller's job, so a later mutation can cancel
                        // it.
                        mutation = Mutation(job as JobHandle)
                        val current = mutex.current
                        // Swaps this mutation in as the current one. If another caller replaces
                        // the value between the read and the swap, the read is repeated.
                        acquire@ while (true) {
                            val previous = current.get() as Mutation?
                            if (previous != null) {
                                val priority = MutationPriority.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            do {
                                // The previous mutation's job is cancelled only after the swap
                                // succeeds, so exactly one mutation is current at a time.
                                if (current.compareAndSet(previous, mutation)) {
                                    if (previous != null) {
                                        previous.job.cancel(MutationCancellation("Mutation interrupted", 2))
                                    }
                                    break@acquire
                                }
                            } while (current.get() === previous)
                        }
                        // Even after the earlier mutation is cancelled, this block waits for the
                        // lock, so the two blocks never run at the same time.
                        val mutexLock = mutex.lock
                        block = slot5
                        slot3 = mutation
                        slot1 = mutexLock
                        slot0 = block
                        slot2 = mutex
                        label = 1
                        // The block and the mutex are saved before locking because lock may
                        // suspend, and label 1 resumes with them.
                        if (mutexLock.lock(this) === suspended) {
                            return suspended
                        }
                        lock = mutexLock
                    } else if (label == 1) {
                        mutex = slot2 as MutationMutex
                        block = slot0 as UnaryFunction
                        lock = slot1 as MutexRef
                        mutation = slot3 as Mutation
                        ResultSupport.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The block runs with this instance as its continuation. A throw is caught
                    // into failure so that the state is cleared and the lock released before it is
                    // rethrown.
                    try {
                        slot3 = mutation
                        slot1 = lock
                        slot0 = mutex
                        slot2 = null
                        label = 2
                        outcome = (block as UnaryFunction).invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Suspension is passed up only when the block did not throw. A finished or
                    // failed block goes straight to cleanup.
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                // The current mutation is cleared only if it is still this one, so a newer
                // mutation that took over stays in place.
                val current = mutex.current
                try {
                    // The lock is released in a finally block, so it is freed even if clearing the
                    // state throws.
                    while (!current.compareAndSet(mutation, null) && current.get() === mutation) {}
                } finally {
                    (lock as SuspendMutex).unlock(null)
                }
                // A failure from the block is rethrown after cleanup. Otherwise the block's result
                // is returned.
                if (failure != null) {
                    throw failure
                }
                return outcome
            }
            6 -> {
                // Repeats the block while the lifecycle is started, until it is destroyed.
                val lifecycle = slot3 as LifecycleRef
                // The job holder and observer holder are kept in slot1 and slot0 so that cleanup
                // can reach them after resume.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                val jobHolder: ObjectHolder
                val observerHolder: ObjectHolder
                var failure: Throwable? = null
                if (label == 0) {
                    ResultSupport.throwOnFailure(result)
                    // An already destroyed lifecycle ends the body at once without registering
                    // anything.
                    if (lifecycle.currentState() == LifecycleState.DESTROYED) {
                        return UnitValue.INSTANCE
                    }
                    jobHolder = ObjectHolder()
                    observerHolder = ObjectHolder()
                    var outcome: Any? = null
                    try {
                        val scope = slot4 as CoroutineScopeRef
                        val block = slot5 as RepeatBlock
                        slot1 = jobHolder
                        slot0 = observerHolder
                        slot2 = scope
                        label = 1
                        // The body suspends on a cancellable waiter built over this continuation.
                        // It resumes only when the observer resumes that waiter or this coroutine
                        // is cancelled.
                        val waiter = CancellableWaiter(1, Intercepting.intercepted(this))
                        waiter.initCancellability()
                        // The observer receives the start and stop events, the job holder, the
                        // scope, the waiter, a new mutex for this run and the block.
                        val observer = RepeatOnLifecycleObserver(
                            LifecycleEvent.ON_START,
                            jobHolder,
                            scope,
                            LifecycleEvent.ON_STOP,
                            waiter,
                            MutexFactory.newMutex(),
                            block
                        )
                        // The observer is stored before addObserver, so cleanup can remove it even
                        // if registration throws.
                        observerHolder.value = observer
                        lifecycle.addObserver(observer)
                        // A suspended waiter returns COROUTINE_SUSPENDED, which is passed up
                        // unless an exception was caught.
                        outcome = waiter.getResult()
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Label 1 resumes once the waiter has completed. A failed resume, including
                    // cancellation, is kept so that cleanup runs first.
                    observerHolder = slot0 as ObjectHolder
                    jobHolder = slot1 as ObjectHolder
                    try {
                        ResultSupport.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs on every exit after registration. Any job still held is cancelled,
                // then the observer is removed, and only then is a failure rethrown.
                val job = jobHolder.value as JobHandle?
                if (job != null) {
                    job.cancel(null)
                }
                val observer = observerHolder.value as LifecycleObserverRef?
                if (observer != null) {
                    lifecycle.removeObserver(observer)
                }
                if (failure != null) {
                    throw failure
                }
                return UnitValue.INSTANCE
            }
            7 -> {
                // Loads the log tail, log path and cached config into the screen state.
                val context = slot0 as Context
                // Only the log read can suspend. Everything after it runs in one pass.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                val logsState: MutableState<String>
                val tail: Any?
                if (label != 0) {
                    // The single resume point is the log read, so on resume only logsState is
                    // restored from slot1.
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    logsState = slot1 as MutableState<String>
                    ResultSupport.throwOnFailure(result)
                    tail = result
                } else {
                    ResultSupport.throwOnFailure(result)
                    logsState = slot2 as MutableState<String>
                    slot1 = logsState
                    label = 1
                    // The tail read uses its default arguments and may suspend, so logsState is
                    // saved to slot1 first.
                    tail = FileLogger.`readTail$default`(FileLogger, 0L, this, 1, null)
                    if (tail === suspended) {
                        return suspended
                    }
                }
                var logs = tail as CharSequence
                // An empty tail is replaced with the empty_logs string, so the screen never shows
                // a blank log.
                if (logs.length == 0) {
                    logs = context.getString(R.string.empty_logs)
                }
                logsState.value = logs as String
                val pathState = slot3 as MutableState<String>
                val path = FileLogger.path()
                // A null log path becomes an empty string.
                pathState.value = path ?: ""
                val configState = slot4 as MutableState<String>
                var cachedConfigFile = Settings.getCachedConfigFile()
                // A null or blank cached config is shown as the di_final_config_empty string
                // instead.
                if (cachedConfigFile != null) {
                    if (cachedConfigFile.isBlank()) {
                        cachedConfigFile = context.getString(R.string.di_final_config_empty)
                    }
                } else {
                    cachedConfigFile = context.getString(R.string.di_final_config_empty)
                }
                // The loading flag is cleared only after logs, path and config are all set.
                configState.value = cachedConfigFile
                (slot5 as MutableState<Boolean>).value = false
                return UnitValue.INSTANCE
            }
            8 -> {
                // Waits for the job, stops the application and reports the exit code.
                val handlers = slot3 as ShutdownHandlers
                // exit is read once and used for both the success and the failure outcome.
                val exit = handlers.exit
                val application = slot0 as HostedApplication
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                var failure: Exception? = null
                // stopPending becomes true only after the job has joined normally, so a failed
                // join skips straight to the error report.
                var stopPending = false
                if (label == 0) {
                    ResultSupport.throwOnFailure(result)
                    try {
                        val job: ActiveJob = slot1 as ServerJob
                        label = 1
                        // Waits for the job to finish. A thrown Exception is caught into failure.
                        if (job.join(this) === suspended) {
                            return suspended
                        }
                        stopPending = true
                    } catch (e: Exception) {
                        failure = e
                    }
                } else if (label == 1) {
                    try {
                        ResultSupport.throwOnFailure(result)
                        stopPending = true
                    } catch (e: Exception) {
                        failure = e
                    }
                } else if (label == 2) {
                    try {
                        ResultSupport.throwOnFailure(result)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // STOPPING is raised with the environment before dispose is called, and neither
                // runs if the join failed.
                if (failure == null && stopPending) {
                    try {
                        application.monitor.raise(ApplicationEvents.STOPPING, slot2 as EnvironmentRef)
                        label = 2
                        // label is set to 2 before dispose so that its resume reaches the right
                        // branch.
                        if (application.dispose(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // On success the target is passed to beforeExit, and then the exit code is 0.
                if (failure == null) {
                    try {
                        handlers.beforeExit.invoke(slot4 as ShutdownTarget)
                        exit.invoke(0)
                        return UnitValue.INSTANCE
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                (slot5 as ShutdownLogger).logError("Exception occurred during shutdown!", failure)
                // Any Exception from the join, the event, dispose, beforeExit or exit(0) is
                // logged, and the exit code is 1. Only Exception is caught, so other Throwables
                // propagate.
                exit.invoke(1)
                return UnitValue.INSTANCE
            }
            else -> {
                // Runs the gesture handler for every gesture in the pointer scope.
                val pointerScope = slot1 as PointerHandlerScope
                // The gesture loop is the only suspension point, so a resume just checks for
                // failure and returns.
                val suspended = CoroutineSingletonState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = slot0 as CoroutineScopeRef
                    // A new tracker is built over the pointer scope for each run.
                    val tracker = PointerTracker(pointerScope)
                    val callback = slot2 as GestureCallback
                    val first = slot3 as UnaryFunction
                    val second = slot4 as UnaryFunction
                    val third = slot5 as UnaryFunction
                    // The gesture handler gets the receiver scope, the callback, the three
                    // captured functions and the tracker.
                    val gesture = GestureHandlingLambda(scope, callback, first, second, third, tracker, null)
                    label = 1
                    // GestureLoop.run drives the handler over the pointer scope. The body finishes
                    // with Unit once the loop ends.
                    if (GestureLoop.run(pointerScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
