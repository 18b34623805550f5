/*
 * Holds five values as a suspend callable; each call builds a new UpdateValueCoroutine from them
 * and passes it to runScoped.
 */
package unnamed

class StateRunnerLambda(
    private val scope : Any?,
    private val value : Any?,
    private val state : State,
    private val context : Context,
    private val threshold : Float,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The stored value goes in as _data.
        runScoped(
            UpdateValueCoroutine(
                scope = scope,
                _data = value,
                state = state,
                context = context,
                threshold = threshold
            )
        )
    }
}
