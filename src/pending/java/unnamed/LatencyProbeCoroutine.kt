/*
 * A hand-written suspend-lambda state machine over a PointerScope, with two behaviours chosen by
 * variant. create copies the callback and variant into a fresh instance that holds the scope, and
 * invoke runs that instance. label records where invokeSuspend resumes, and scope keeps the
 * pointer scope while the code is suspended. Variant 0 waits for a down, reports its position as a
 * PackedOffset, and then waits for the matching up on the Main pass. Variant 1 keeps waiting on
 * the Initial pass and reports whether each returned list is non-empty.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LatencyProbeCoroutine(
    val callback: ActionCallback,
    completion: Continuation<*>?,
    val variant: Int
) : RestrictedSuspendBlock(2, completion), (PointerScope, Continuation<Unit>) -> Any? {

    var scope: Any? = null

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> { 
        return if (variant == 0) { val cb = LatencyProbeCoroutine(callback, completion, 0); cb.scope = value; cb } else { val cb = LatencyProbeCoroutine(callback, completion, 1); cb.scope = value; cb }
    }

    override fun invoke(scope: PointerScope, completion: Continuation<Unit>): Any? {
        // Variant 1's body has no normal exit, so its caller gets COROUTINE_SUSPENDED in every
        // case.
        return if (variant == 0) { (create(scope, completion) as LatencyProbeCoroutine).invokeSuspend(Unit) } else { (create(scope, completion) as LatencyProbeCoroutine).invokeSuspend(Unit); COROUTINE_SUSPENDED }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        if (variant == 0) {
            val suspended = COROUTINE_SUSPENDED
            // Label 2 means the coroutine was resumed with the result of awaitUp, so only the
            // failure check and the handling of the up value remain.
            if (label != 2) {
                val pointerScope: PointerScope
                if (label == 0) {
                    ResultChecks.throwOnFailure(value)
                    pointerScope = scope as PointerScope
                    scope = pointerScope
                    label = 1
                    // The scope and label are stored before the call, so a later resume takes the
                    // label 1 branch and finds the pointer scope.
                    value = GestureWaits.delayState(pointerScope, this)
                    if (value === suspended) return suspended
                } else if (label == 1) {
                    pointerScope = scope as PointerScope
                    ResultChecks.throwOnFailure(value)
                } else {
                    // Any label other than 0, 1 or 2 means resumeWith arrived before invoke
                    // started the machine.
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val down = value as ItemState
                down.dispose()
                val position = down.position
                callback.invoke(PackedOffset(position))
                // The pointer scope lives in a local from here on, so the field is cleared and
                // label 2 is set before the last wait.
                scope = null
                label = 2
                val noPress = CoroutineTask.noPressAction
                value = CoroutineTask.awaitUp(pointerScope, EventPass.Main, this)
                if (value === suspended) return suspended
            } else {
                ResultChecks.throwOnFailure(value)
            }
            // The up result may be null, and then nothing is disposed.
            val up = value as ItemState?
            up?.dispose()
            return Unit
        } else {
            val suspended = COROUTINE_SUSPENDED
            val pointerScope: PointerScope
            if (label == 0) {
                ResultChecks.throwOnFailure(value)
                pointerScope = scope as PointerScope
                val pass = EventPass.Initial
                scope = pointerScope
                label = 1
                value = pointerScope.awaitTimeout(pass, this)
                if (value === suspended) return suspended
            } else if (label == 1) {
                pointerScope = scope as PointerScope
                ResultChecks.throwOnFailure(value)
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The first pass reports the value that arrived with the start or resume. The loop
            // then repeats for as long as awaitTimeout returns without suspending, reporting true
            // for each non-empty list.
            do {
                callback.invoke(!ItemLists.isEmpty(value as ItemList))
                val pass = EventPass.Initial
                scope = pointerScope
                label = 1
                value = pointerScope.awaitTimeout(pass, this)
            } while (value !== suspended)
            return suspended
        }
    }

}
