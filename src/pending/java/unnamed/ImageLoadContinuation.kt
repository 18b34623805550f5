/*
 * Implements one suspendable two-argument lambda whose behaviour is fixed by caseIndex, which is
 * set by whichever constructor built it. The bodies run two health checks into two refs, fetch an
 * image, execute an image load and cache its bitmap, run a block under a mutex in two variants,
 * handle one connection and close its output, or collect a recomposer's state. Each constructor
 * stores its captured values in the generic slots arg0 to arg6. create copies them into a fresh
 * instance bound to a new completion, usually placing the lambda's first argument into a slot.
 * invoke chains create and invokeSuspend, which resumes at the step recorded in label and parks
 * live locals in the arg slots across each suspension.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Network

import androidx.compose.runtime.Recomposer

import coil.memory.MemoryCache

import io.ktor.http.cio.Request

import java.net.SocketAddress
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.StateFlow

// One suspend lambda class shared by several call sites; caseIndex selects the body that runs.
class ImageLoadContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Mutable slots whose meaning depends on caseIndex. Besides holding captured values,
     * invokeSuspend overwrites arg0, arg1, arg2 and arg6 to keep locals alive across suspension,
     * so a slot can hold a different type after the first step than the constructor put there.
     */
    var arg0: Any? = null
    var arg1: Any? = null
    var arg2: Any? = null
    /**
     * Read-only slots set once by a constructor; each step of a body reads its captured arguments
     * back from them, which is why they never need saving before a suspension.
     */
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?
    var arg6: Any? = null
    /**
     * Chooses both the create branch and the invokeSuspend body. The constructors assign values 0
     * through 6, and 6 is handled by the else branches in both places.
     */
    val caseIndex: Int

    /**
     * Builds a fresh instance with the same caseIndex from the current slots and the given
     * completion. The value argument goes into arg6 for cases 0, 5 and 6 and into arg2 for cases 3
     * and 4, and each of those bodies later reads it as its CoroutineScope. Cases 1 and 2 ignore
     * value and pass their stored data slot through instead.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (caseIndex) {
            // Slots map back to constructor parameters by position: arg2 and arg3 are the two
            // refs, arg4 the checker and arg5 the network.
            0 -> ImageLoadContinuation(
                firstRef = arg2 as Ref,
                secondRef = arg3 as Ref,
                checker = arg4 as VpnHealthChecker,
                network = arg5 as Network,
                completion = completion
            ).apply { arg6 = value }

            // arg6 is read back as data, so the instance being copied must still hold what its
            // constructor stored there; the refs are passed as Refs, not unwrapped.
            1 -> ImageLoadContinuation(
                loader = arg0 as ImageLoader,
                sourceRef = arg1 as Ref,
                componentsRef = arg2 as Ref,
                hostContext = arg4 as ImageHostContext,
                data = arg6,
                optionsRef = arg3 as Ref,
                transformer = arg5 as ImageTransformer,
                completion = completion
            )

            // Same slot layout as the case 2 constructor, with the optional memory cache key and
            // chain passed through unchanged, including null.
            2 -> ImageLoadContinuation(
                loader = arg0 as ImageLoader,
                hostContext = arg1 as ImageHostContext,
                data = arg6,
                options = arg2 as RequestOptions,
                transformer = arg3 as ImageTransformer,
                memoryCacheKey = arg4 as MemoryCache.Key?,
                chain = arg5 as Parameters2?,
                completion = completion
            )

            // arg2 receives the scope here; the body later overwrites that slot with its token, so
            // a copy must be made before the first run.
            3 -> ImageLoadContinuation(
                mutationScope = arg3 as MutationScope,
                state = arg4 as MutationState,
                block = arg5 as ValueFunction,
                completion = completion
            ).apply { arg2 = value }

            // Same as case 3 but with a MutationHandle in arg4 instead of a MutationState.
            4 -> ImageLoadContinuation(
                mutationScope = arg3 as MutationScope,
                handle = arg4 as MutationHandle,
                block = arg5 as ValueFunction,
                completion = completion
            ).apply { arg2 = value }

            5 -> {
                ImageLoadContinuation(
                    input = arg0 as ImageRequestParams,
                    output = arg1 as CompletionFlag,
                    addresses = arg2 as SocketAddressPair,
                    completionCallback = arg3 as CompletionCallback?,
                    handler = arg4 as Function3<Any?, Any?, Any?, Any?>,
                    request = arg5 as Request,
                    completion = completion
                ).apply { arg6 = value }
            }

            else -> {
                // handle is passed as null, and the case 6 constructor does not store that
                // parameter in any case.
                ImageLoadContinuation(
                    recomposer = arg0 as Recomposer,
                    handle = null,
                    holder = arg1 as ViewContextHolder,
                    context = arg2 as Context,
                    target = arg3 as ViewTarget,
                    params = arg4 as ViewParams,
                    options = arg5 as ViewOptions,
                    completion = completion
                ).apply { arg6 = value }
            }
        }
    }

    /**
     * p2 must be a Continuation or the cast throws. The new instance starts at label 0, so
     * invokeSuspend begins at the first step and returns either the body's result or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ImageLoadContinuation).invokeSuspend(Unit)
    }

    /**
     * Resume point of the state machine: 0 means not yet started, and each body sets the next
     * value just before a possible suspension. A value a body does not handle throws
     * IllegalStateException.
     */
    var label = 0

    /**
     * Case 5: stores the connection inputs; the scope reaches arg6 only later, through create.
     */
    constructor(
        input: ImageRequestParams, output: CompletionFlag, addresses: SocketAddressPair, completionCallback: CompletionCallback?, handler: Function3<Any?, Any?, Any?, Any?>, request: Request, completion: Continuation<*>
    ) : super(2, completion) {
        caseIndex = 5
        arg0 = input
        arg1 = output
        arg2 = addresses
        arg3 = completionCallback
        arg4 = handler
        arg5 = request
    }

    /**
     * Case 2: data goes into arg6, which create reads back as data when copying this instance.
     */
    constructor(
        loader: ImageLoader, hostContext: ImageHostContext, data: Any?, options: RequestOptions, transformer: ImageTransformer, memoryCacheKey: MemoryCache.Key?, chain: Parameters2?, completion: Continuation<*>
    ) : super(2, completion) {
        caseIndex = 2
        arg0 = loader
        arg1 = hostContext
        arg6 = data
        arg2 = options
        arg3 = transformer
        arg4 = memoryCacheKey
        arg5 = chain
    }

    /**
     * Case 1: sourceRef, componentsRef and optionsRef are read through .value only when the body
     * first runs, so their values may be filled in after construction.
     */
    constructor(
        loader: ImageLoader, sourceRef: Ref, componentsRef: Ref, hostContext: ImageHostContext, data: Any?, optionsRef: Ref, transformer: ImageTransformer, completion: Continuation<*>?
    ) : super(2, completion) {
        caseIndex = 1
        arg0 = loader
        arg1 = sourceRef
        arg2 = componentsRef
        arg4 = hostContext
        arg6 = data
        arg3 = optionsRef
        arg5 = transformer
    }

    /**
     * Case 3: arg0, arg1, arg2 and arg6 are left empty for the body to use as save slots.
     */
    constructor(mutationScope: MutationScope, state: MutationState, block: ValueFunction, completion: Continuation<*>?) : super(2, completion) {
        caseIndex = 3
        arg3 = mutationScope
        arg4 = state
        arg5 = block
    }

    /**
     * Case 4: same layout as case 3, with the handle in arg4.
     */
    constructor(mutationScope: MutationScope, handle: MutationHandle, block: ValueFunction, completion: Continuation<*>) : super(2, completion) {
        caseIndex = 4
        arg3 = mutationScope
        arg4 = handle
        arg5 = block
    }

    /**
     * Case 0: arg0 and arg1 stay free for saving the second task and the current ref across
     * suspensions.
     */
    constructor(firstRef: Ref, secondRef: Ref, checker: VpnHealthChecker, network: Network, completion: Continuation<*>) : super(2, completion) {
        caseIndex = 0
        arg2 = firstRef
        arg3 = secondRef
        arg4 = checker
        arg5 = network
    }

    /**
     * Case 6: handle is accepted but not stored; arg6 receives the scope through create.
     */
    constructor(
        recomposer: Recomposer, handle: CompositionHandle?, holder: ViewContextHolder, context: Context, target: ViewTarget, params: ViewParams, options: ViewOptions, completion: Continuation<*>
    ) : super(2, completion) {
        caseIndex = 6
        arg0 = recomposer
        arg1 = holder
        arg2 = context
        arg3 = target
        arg4 = params
        arg5 = options
    }

    /**
     * Every body calls throwOnFailure on result before using it, so a resume carrying a failure
     * rethrows that exception instead of continuing.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Starts both checks concurrently, then stores their results into the two refs.
                val network = arg5 as Network
                val checker = arg4 as VpnHealthChecker
                val scope = arg6 as CoroutineScope?
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                val second: DeferredResult
                val firstRef: Ref
                val firstValue: Any?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // The two tasks differ only in their last HealthCheckTask argument; the
                        // other arguments, including the same checker and network, are shared.
                        val first = CoroutineBuilders.launch(scope, null, HealthCheckTask(checker, network, null, 0), 3)
                        second = CoroutineBuilders.launch(scope, null, HealthCheckTask(checker, network, null, 1), 3)
                        firstRef = arg2 as Ref
                        // Clears the scope slot and saves the second task and the first ref,
                        // because only the slots survive if the first await suspends at label 1.
                        arg6 = null
                        arg0 = second
                        arg1 = firstRef
                        label = 1
                        firstValue = first.awaitValue(this)
                        if (firstValue === suspended) {
                            return suspended
                        }
                    }

                    // Resumed from the first await: restore the saved task and ref, and take the
                    // awaited value from result.
                    1 -> {
                        firstRef = arg1 as Ref
                        second = arg0 as DeferredResult
                        Results.throwOnFailure(result)
                        firstValue = result
                    }

                    // Resumed from the second await: arg1 was switched to the second ref before
                    // suspending.
                    2 -> {
                        val secondRef = arg1 as Ref
                        Results.throwOnFailure(result)
                        secondRef.value = result
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Shared tail for labels 0 and 1: the first ref is written before the second
                // await, so it is set even if the second await suspends or later fails.
                firstRef.value = firstValue
                val secondRef = arg3 as Ref
                arg6 = null
                arg0 = null
                arg1 = secondRef
                label = 2
                val secondValue = second.await(this)
                if (secondValue === suspended) {
                    return suspended
                }
                secondRef.value = secondValue
                return Unit
            }

            // Delegates entirely to ImageLoader.fetch and returns whatever it returns, including
            // COROUTINE_SUSPENDED. On resume at label 1 the result is returned unchanged.
            1 -> {
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                    value = result
                } else {
                    Results.throwOnFailure(result)
                    val loader = arg0 as ImageLoader
                    // The Ref values are unwrapped here at first run, so a ref still empty at this
                    // point fails the cast for a non-null type.
                    val source = (arg1 as Ref).value as FetchedSource
                    val components = (arg2 as Ref).value as DecodeComponents
                    val hostContext = arg4 as ImageHostContext
                    val data = arg6
                    val options = (arg3 as Ref).value as RequestOptions
                    val transformer = arg5 as ImageTransformer
                    label = 1
                    value = ImageLoader.fetch(loader, source, components, hostContext, data, options, transformer, this)
                }
                return value
            }

            2 -> {
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                val executed: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                    executed = result
                } else {
                    Results.throwOnFailure(result)
                    val loader = arg0 as ImageLoader
                    val hostContext = arg1 as ImageHostContext
                    val data = arg6
                    val options = arg2 as RequestOptions
                    val transformer = arg3 as ImageTransformer
                    label = 1
                    // If execute does not suspend, control falls straight through with the
                    // request; otherwise label 1 picks up the request from result.
                    executed = ImageLoader.execute(loader, hostContext, data, options, transformer, this)
                    if (executed === suspended) {
                        return suspended
                    }
                }
                // The label 0 and label 1 paths meet here with the executed request.
                val request = executed as ImageRequest

                // Register the component callbacks once while the loader is alive, otherwise shut them down.
                val systemCallbacks = (arg0 as ImageLoader).systemCallbacks
                // Under the callbacks lock: when the referenced holder is still reachable and
                // callbacks are unset, its context is stored and registered once, so later loads
                // skip registration. When the reference has been cleared, shutdown is called
                // instead.
                synchronized(systemCallbacks) {
                    val holder = systemCallbacks.ref.get() as ContextHolder?
                    if (holder != null) {
                        if (systemCallbacks.callbacks == null) {
                            val context = holder.context
                            systemCallbacks.callbacks = context
                            context.registerComponentCallbacks(systemCallbacks)
                        }
                    } else {
                        systemCallbacks.shutdown()
                    }
                }

                // Put the decoded bitmap into the memory cache when the policy allows writing.
                val loaderHolder = (arg0 as ImageLoader).loaderHolder
                val memoryCacheKey = arg4 as MemoryCache.Key?
                var cached = false
                // A write needs an enabled host cache policy, a non-null memory cache and key, and
                // a BitmapDrawable with a non-null bitmap; any other case leaves cached false.
                if ((arg1 as ImageHostContext).cachePolicy.enabled) {
                    val memoryCache = (loaderHolder.ref as ContextHolder).memoryCache.value as BitmapMemoryCache?
                    if (memoryCache != null && memoryCacheKey != null) {
                        val drawable = request.drawable as? BitmapDrawable
                        if (drawable != null) {
                            val bitmap: Bitmap? = drawable.bitmap
                            if (bitmap != null) {
                                // Extras record whether the image was sampled and, only when
                                // present, the disk cache key; both this map and the key's extras
                                // go through MapUtils.toImmutableMap before storing.
                                val extras = LinkedHashMap<String, Any>()
                                extras["coil#is_sampled"] = request.isSampled
                                val diskCacheKey = request.diskCacheKey
                                if (diskCacheKey != null) {
                                    extras["coil#disk_cache_key"] = diskCacheKey
                                }
                                val strongCache = memoryCache.strongCache
                                val keyExtras = MapUtils.toImmutableMap(memoryCacheKey.extras)
                                val keyName = memoryCacheKey.key
                                // A new Key is built from the stored key name and the converted
                                // extras, and the bitmap is set into the strong cache directly.
                                strongCache.set(MemoryCache.Key(keyName, keyExtras), bitmap, MapUtils.toImmutableMap(extras))
                                cached = true
                            }
                        }
                    }
                }
                val drawable = request.drawable
                val hostContext = arg1 as ImageHostContext
                val source = request.source
                val storedKey = arg4 as MemoryCache.Key?
                val key = if (cached) storedKey else null
                val diskCacheKey = request.diskCacheKey
                val isSampled = request.isSampled
                val chain = arg5 as Parameters2?
                val placeholderCached = chain != null && chain.enabled
                return ImageLoadResult(drawable, hostContext, source, key, diskCacheKey, isSampled, placeholderCached)
            }

            3 -> {
                // Runs the block under the mutex after cancelling a lower-priority mutation in progress.
                var state = arg4 as MutationState
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                val value: Any?
                val token: MutationToken
                val mutex: MutationMutex
                if (label == 0 || label == 1) {
                    val block: Any?
                    if (label == 0) {
                        Results.throwOnFailure(result)
                        val scope = arg2 as CoroutineScope
                        val mutationScope = arg3 as MutationScope
                        val element = scope.coroutineContext.get(CoroutineKeys.JOB)
                        CoroutineUtils.checkNotNull(element)
                        // The token pairs the mutation scope with the Job element taken from the
                        // caller's coroutine context.
                        token = MutationToken(mutationScope, element as CoroutineJob)
                        val current = state.current
                        // Compare-and-set loop: the new token replaces the current one when there
                        // is none or its priority compares equal or higher, and then the displaced
                        // mutation's job is cancelled. A lower priority throws
                        // CancellationException before the mutex is touched. A failed
                        // compareAndSet rereads and retries.
                        while (true) {
                            val previous = current.get() as MutationToken?
                            if (previous == null || token.priority.compareTo(previous.priority) >= 0) {
                                if (current.compareAndSet(previous, token)) {
                                    previous?.job?.cancel(null)
                                    break
                                }
                            } else {
                                throw CancellationException("Current mutation had a higher priority")
                            }
                        }
                        // Saves token, lock, block and state in slots before suspending on the
                        // lock, because locals do not survive suspension.
                        val lock = state.mutex
                        block = arg5
                        arg2 = token
                        arg0 = lock
                        arg6 = block
                        arg1 = state
                        label = 1
                        if (lock.lock(this) === suspended) {
                            return suspended
                        }
                        mutex = lock
                    } else {
                        state = arg1 as MutationState
                        block = arg6
                        mutex = arg0 as MutationMutex
                        token = arg2 as MutationToken
                        Results.throwOnFailure(result)
                    }
                    // Slots are rearranged for a label 2 resume: arg6 switches from the block to
                    // the state and arg1 is cleared.
                    val invoked: Any? = try {
                        arg2 = token
                        arg0 = mutex
                        arg6 = state
                        arg1 = null
                        label = 2
                        (block as ValueFunction).invoke(this)
                    } catch (e: Throwable) {
                        // If the block throws, the token is released only if still current, then
                        // the mutex is unlocked and the error rethrown; if releasing throws, the
                        // mutex is still unlocked first.
                        try {
                            val current = state.current
                            // Loops until the compareAndSet succeeds or another token has replaced
                            // this one, so a newer mutation's slot is never cleared.
                            while (!current.compareAndSet(token, null) && current.get() === token) {
                            }
                        } catch (inner: Throwable) {
                            mutex.unlock(null)
                            throw inner
                        }
                        mutex.unlock(null)
                        throw e
                    }
                    if (invoked === suspended) {
                        return suspended
                    }
                    value = invoked
                } else if (label == 2) {
                    // Resumed after the block suspended: a failed result takes the same
                    // release-and-unlock path as a synchronous throw.
                    state = arg6 as MutationState
                    mutex = arg0 as MutationMutex
                    token = arg2 as MutationToken
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        try {
                            val current = state.current
                            while (!current.compareAndSet(token, null) && current.get() === token) {
                            }
                        } catch (inner: Throwable) {
                            mutex.unlock(null)
                            throw inner
                        }
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Normal completion: clear the token if still current, then unlock and return the
                // block's value; the unlock also runs when clearing throws.
                try {
                    val current = state.current
                    while (!current.compareAndSet(token, null) && current.get() === token) {
                    }
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return value
            }

            // Same protocol as case 3, but there is no priority check: the ticket is passed to
            // MutationHandle.install, and the lock and current slot both come from the handle.
            4 -> {
                var handle = arg4 as MutationHandle
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                val value: Any?
                val ticket: MutationTicket
                val mutex: MutationMutex
                if (label == 0 || label == 1) {
                    val block: Any?
                    if (label != 0) {
                        // Resumed after the lock at label 1: restore the handle, block, mutex and
                        // ticket saved before suspending.
                        handle = arg1 as MutationHandle
                        block = arg6
                        mutex = arg0 as MutationMutex
                        ticket = arg2 as MutationTicket
                        Results.throwOnFailure(result)
                    } else {
                        Results.throwOnFailure(result)
                        val scope = arg2 as CoroutineScope
                        val mutationScope = arg3 as MutationScope
                        val element = scope.coroutineContext.get(CoroutineKeys.JOB)
                        CoroutineUtils.checkNotNull(element)
                        ticket = MutationTicket(mutationScope, element as CoroutineJob)
                        MutationHandle.install(handle, ticket)
                        val lock = handle.mutex
                        block = arg5
                        arg2 = ticket
                        arg0 = lock
                        arg6 = block
                        arg1 = handle
                        label = 1
                        if (lock.lock(this) === suspended) {
                            return suspended
                        }
                        mutex = lock
                    }
                    val invoked: Any? = try {
                        arg2 = ticket
                        arg0 = mutex
                        // arg6 now holds the handle rather than the block, for a resume at label
                        // 2.
                        arg6 = handle
                        arg1 = null
                        label = 2
                        (block as ValueFunction).invoke(this)
                    } catch (e: Throwable) {
                        // Failure path mirrors case 3: release the ticket only if still current,
                        // always unlock, then rethrow.
                        try {
                            val current = handle.current
                            while (!current.compareAndSet(ticket, null) && current.get() === ticket) {
                            }
                        } catch (inner: Throwable) {
                            mutex.unlock(null)
                            throw inner
                        }
                        mutex.unlock(null)
                        throw e
                    }
                    if (invoked === suspended) {
                        return suspended
                    }
                    value = invoked
                } else if (label == 2) {
                    // Resumed after the block suspended; the handle is read back from arg6, not
                    // from arg4.
                    handle = arg6 as MutationHandle
                    mutex = arg0 as MutationMutex
                    ticket = arg2 as MutationTicket
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        try {
                            val current = handle.current
                            while (!current.compareAndSet(ticket, null) && current.get() === ticket) {
                            }
                        } catch (inner: Throwable) {
                            mutex.unlock(null)
                            throw inner
                        }
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Normal completion: clear the ticket if still current, unlock even if clearing
                // throws, then return the block's value.
                try {
                    val current = handle.current
                    while (!current.compareAndSet(ticket, null) && current.get() === ticket) {
                    }
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return value
            }

            5 -> {
                // Runs the handler for one connection; the output is always closed afterwards.
                val completionCallback = arg3 as CompletionCallback?
                val output = arg1 as CompletionFlag
                // The scope arrives through create in arg6 and must be non-null at first run, or
                // the force unwrap below throws.
                val scope = arg6 as CoroutineScope?
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                var failure: Throwable? = null
                // On resume, a failed result is captured as failure rather than thrown, so the
                // closing code below still runs.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    Results.throwOnFailure(result)
                    val coroutineContext = scope!!.coroutineContext
                    val input = arg0 as ImageRequestParams
                    val channel = arg1 as CompletionFlag
                    val addresses = arg2 as SocketAddressPair
                    // The pair's first element is used as the local address and the second as the
                    // remote address.
                    val localAddress = addresses.first as SocketAddress
                    val remoteAddress = addresses.second as SocketAddress
                    val callback = arg3 as CompletionCallback?
                    val connection = ConnectionInfo(coroutineContext, input, channel, localAddress, remoteAddress, callback)
                    try {
                        val handler = arg4 as Function3<Any?, Any?, Any?, Any?>
                        val request = arg5 as Request
                        // arg6 is cleared before a possible suspension; output and callback are
                        // read again from arg1 and arg3 on resume.
                        arg6 = null
                        label = 1
                        // A synchronous throw from the handler is also captured as failure instead
                        // of propagating.
                        if (handler.invoke(connection, request, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // With a failure, the output is closed with that cause and the callback completed
                // exceptionally, and the plain close and complete(false) below still follow. If
                // that cleanup throws, the output is closed and the callback completed with false
                // before rethrowing.
                if (failure != null) {
                    try {
                        CoroutineUtils.closeWithCause(output, failure)
                        if (completionCallback != null) {
                            (completionCallback as CompletionCallbackImpl).completeExceptionally(failure)
                        }
                    } catch (e: Throwable) {
                        output.close()
                        if (completionCallback != null) {
                            (completionCallback as CompletionCallbackImpl).complete(false)
                        }
                        throw e
                    }
                }
                // Reached on success and after failure cleanup; the callback is completed with
                // false on both paths.
                output.close()
                if (completionCallback != null) {
                    (completionCallback as CompletionCallbackImpl).complete(false)
                }
                return Unit
            }

            else -> {
                // Collects the recomposer state for as long as this coroutine runs.
                val recomposer = arg0 as Recomposer
                // Label 0 starts the collection; label 1 only checks the resume result and returns
                // Unit.
                val suspended = IntrinsicsJvm.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = arg6 as CoroutineScope
                    // The collector gets the recomposer's change count at start in a mutable
                    // holder, together with the view arguments and the scope.
                    val changeCount = MutableOffset()
                    changeCount.value = recomposer.changeCount
                    val currentState: StateFlow<Recomposer.State> = recomposer.currentState
                    val holder = arg1 as ViewContextHolder
                    val context = arg2 as Context
                    val target = arg3 as ViewTarget
                    val params = arg4 as ViewParams
                    val options = arg5 as ViewOptions
                    val collector = ViewTarget2(null, recomposer, changeCount, holder, context, target, params, options, scope, null)
                    label = 1
                    // Suspends while the collection runs; this body returns Unit only after
                    // collect completes.
                    if (FlowCollectHelper.collect(currentState, collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
