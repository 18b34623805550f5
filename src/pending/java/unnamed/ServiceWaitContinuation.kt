// SuspendLambda and Result.throwOnFailure are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * A coroutine body with two modes. stateIndex 0 parks until the service resumes the continuation
 * it stores; any other index runs the stateIndex 0 body under a 5-second limit.
 */
class ServiceWaitContinuation(
    val service: VPNService,
    completion: Continuation<Any?>?,
    val stateIndex: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * Starts at 0 and is set to 1 before the inner suspend starts, so the resumed call only
     * rethrows a failure; any other value throws.
     */
    var resumeState = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ServiceWaitContinuation(service, completion as Continuation<Any?>, stateIndex)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
        return (create(p1, p2) as ServiceWaitContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (stateIndex) {
            0 -> {
                when (resumeState) {
                    0 -> {
                        result.throwOnFailure()
                        // Called before the continuation is registered.
                        service.prepareForWait()
                        resumeState = 1
                        // Parks until the service resumes the stored continuation.
                        val awaitSignal: suspend () -> Unit = {
                            suspendCancellableCoroutine<Unit> { cont ->
                                synchronized(service.lock) {
                                    // Both fields are written under service.lock, so code holding
                                    // the same lock sees both or neither.
                                    service.pendingState = 20
                                    service.pendingContinuation = cont
                                }
                                // Runs IndexedCallback(service, 14) when the wait is cancelled,
                                // including by the outer 5-second timeout.
                                cont.invokeOnCancellation(IndexedCallback(service, 14))
                            }
                        }
                        // Starts the lambda on this thread with this instance as completion. If it
                        // suspends, COROUTINE_SUSPENDED propagates and invokeSuspend is re-entered
                        // later with resumeState 1; if it finishes at once, control falls through
                        // to Unit.
                        if (awaitSignal.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            else -> {
                when (resumeState) {
                    0 -> {
                        result.throwOnFailure()
                        resumeState = 1
                        // Runs the waiting body (stateIndex 0) with a 5 second limit.
                        val timedWait: suspend () -> Unit = {
                            withTimeout(5000L, ServiceWaitContinuation(service, null, 0) as suspend CoroutineScope.() -> Unit)
                        }
                        if (timedWait.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
        }
    }
}
