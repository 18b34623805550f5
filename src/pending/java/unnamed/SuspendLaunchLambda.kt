/*
 * Wraps a two-argument block as a coroutine body that calls the block with a fixed argument and,
 * once it completes, sends a signal to a stored scope. invoke builds a fresh copy through create,
 * bound to the given continuation, and runs invokeSuspend on it. The label field records whether
 * the block has started, so a resume after suspension goes straight to sending the signal. Variant
 * 0 sends FirstScopeSignal, and any other variant sends SecondScopeSignal.
 */
package unnamed

class SuspendLaunchLambda(
    @JvmField val block: TwoArgFunction,
    @JvmField val argument: Any?,
    @JvmField val scope: CoroutineScopeHandle,
    completion: CoroutineContinuation,
    @JvmField val variant: Int
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    /**
     * The label is 0 before the block runs and 1 once it has been called; any other value is
     * rejected.
     */
    @JvmField
    var label: Int = 0

    /**
     * The value argument is ignored and the copy keeps this instance's scope. Any variant other
     * than 0 becomes 1, which selects the same signal.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (variant) {
            0 -> {
                val scope = this.scope
                return SuspendLaunchLambda(block, argument, scope, completion, 0)
            }
            else -> {
                val scope = this.scope
                return SuspendLaunchLambda(block, argument, scope, completion, 1)
            }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val variant = this.variant
        val scope = first as CoroutineScopeHandle
        val continuation = second as CoroutineContinuation
        return when (variant) {
            0 -> (create(scope, continuation) as SuspendLaunchLambda).invokeSuspend(UnitValue.instance)
            else -> (create(scope, continuation) as SuspendLaunchLambda).invokeSuspend(UnitValue.instance)
        }
    }

    // Runs the block once, then hands a signal to the scope; the variant picks which signal.
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        // A label other than 0 or 1 means the body was resumed without a matching
                        // start.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The label is set before the call so that, if the block returns
                    // COROUTINE_SUSPENDED, the later resume takes the label 1 branch instead of
                    // calling the block again.
                    label = 1
                    if (block.invoke(argument, this) === outcome) {
                        return outcome
                    }
                }
                val signal = FirstScopeSignal()
                // This point is reached after a block that finished without suspending, or on
                // resume. throwOnFailure has already rethrown any failed result, so the signal is
                // sent only after success.
                ScopeSignals.send(scope, signal)
                outcome = UnitValue.instance
                return outcome
            }
            else -> {
                var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The resumed result is checked the same way before the signal goes out.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    if (block.invoke(argument, this) === outcome) {
                        return outcome
                    }
                }
                val signal = SecondScopeSignal()
                ScopeSignals.send(scope, signal)
                outcome = UnitValue.instance
                return outcome
            }
        }
    }
}
