/*
 * A suspend lambda with a single suspension point that takes a holder and passes the holder's
 * channel to its owner. Variant 0 expects a WriterHolder and calls handleOutput, and variant 1
 * expects a ReaderHolder and calls handleInput. create stores the argument in input, and label 1
 * marks the resume after the handler call.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class StateActionCoroutine(
    val owner: ValueOwner,
    completion: Continuation<*>?,
    val variant: Int
) : SuspendBlock(2, completion), (Any?, Continuation<Unit>) -> Any? {

    var label = 0

    var input: Any? = null

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> { 
        return if (variant == 0) { val cb = StateActionCoroutine(owner, completion, 0); cb.input = value; cb } else { val cb = StateActionCoroutine(owner, completion, 1); cb.input = value; cb }
    }

    override fun invoke(p1: Any?, completion: Continuation<Unit>): Any? {
        // The argument is cast to the holder type for the variant, so a holder of the other type
        // fails here.
        return if (variant == 0) { (create(p1 as WriterHolder?, completion) as StateActionCoroutine).invokeSuspend(Unit) } else { (create(p1 as ReaderHolder?, completion) as StateActionCoroutine).invokeSuspend(Unit) }
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (variant == 0) {
            val holder = input as WriterHolder?
            val suspended = COROUTINE_SUSPENDED
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                // A null holder throws here, before label changes.
                val channel = holder!!.channel
                // The holder is dropped before suspending, because nothing after the resume needs
                // it.
                input = null
                label = 1
                if (ValueOwner.handleOutput(owner, channel, this) === suspended) return suspended
            }
            return Unit
        } else {
            val holder = input as ReaderHolder?
            val suspended = COROUTINE_SUSPENDED
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                // As in variant 0, a null holder throws here and input is cleared before the
                // handler can suspend.
                val channel = holder!!.channel
                input = null
                label = 1
                if (ValueOwner.handleInput(owner, channel, this) === suspended) return suspended
            }
            return Unit
        }
    }

}
