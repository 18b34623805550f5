/*
 * Runs a two-argument suspend call as a resumable state machine. invoke builds a fresh instance
 * tied to the given completion, and invokeSuspend then calls delegate.d. It either suspends or
 * returns the unit value.
 */
package unnamed

class DelayedCollectorCoroutine : l77, ht2 {
    var label: Int = 0
    val kind: Int
    val delegate: vi5

    constructor(delegate: vi5, uc: uc1?, kind: Int) : super(2, uc) { // 2 args
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Any kind other than 0 is rebuilt as kind 1, and invokeSuspend never reads kind.
     */
    override fun create(value: Any?, completion: uc1): uc1 {
        return when (kind) {
            0 -> DelayedCollectorCoroutine(delegate, completion, 0)
            else -> DelayedCollectorCoroutine(delegate, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ue1?, p2 as uc1) as DelayedCollectorCoroutine).invokeSuspend(ks7.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspendResult = ve1.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                jt9.c(result)
                label = 1
                // label is set to 1 before the call, so a later resume only checks the result and
                // finishes.
                if (delegate.d(this) == suspendResult) return suspendResult
            }
            1 -> jt9.c(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return ks7.a
    }
}
