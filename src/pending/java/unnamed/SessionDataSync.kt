/*
 * Runs one of two data-store tasks chosen by mode: 0 collects the store's data through a
 * transformed flow, any other mode updates the store and, if that throws, saves a copy of the
 * local session data with a new apiKey.
 */
package unnamed

private class SessionDataSync(
    val owner: SessionDataStore,
    private val mode: Int,
) {
    suspend fun run() {
            when (mode) {
                0 -> collectData()
                else -> applyFallback()
            }
    }

    private suspend fun collectData() {
        val data = owner.dataStore.getData()
        val flow = TransformedFlow(data, FlowStepLambdas(owner, null, 7))
        flow.collect(FlowCollectors(owner, 6))
    }

    private suspend fun applyFallback() {
        try {
            owner.dataStore.update(SessionUpdateLambda(owner, null, 0))
        } catch (e: Exception) {
            e.message
            val localValue = owner.localSessionData

            localValue.copy(
                apiKey = (owner.valueSource as UnitValue).value()
            ).also { owner.localSessionData = it }
        }
    }
}
