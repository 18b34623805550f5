package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * One DataStore edit; `done`, when given, completes once the edit is written or has failed.
 */
class WriteRequest(
    val block: suspend MutablePreferences.() -> Unit,
    val done: CompletableDeferred<Unit>?,
)

/**
 * Runs the edits sent to [channel] one after another, in the order they were sent.
 */
class WriteQueue(
    scope: CoroutineScope,
    private val write: suspend (suspend MutablePreferences.() -> Unit) -> Unit,
    private val onError: (Throwable) -> Unit,
) {
    val channel = Channel<WriteRequest>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (request in channel) {
                try {
                    write(request.block)
                } catch (e: Exception) {
                    onError(e)
                } finally {
                    request.done?.complete(Unit)
                }
            }
        }
    }
}
