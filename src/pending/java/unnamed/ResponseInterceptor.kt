/*
 * Passes each HTTP response that matches an optional predicate to an observer block, then
 * continues the response pipeline. When the content can be reused, the block gets the same
 * response inline before the pipeline proceeds. Otherwise the body is split in two: the block runs
 * in a coroutine launched on the client with one copy, and the pipeline proceeds at once with the
 * other.
 */
package unnamed

import io.ktor.client.call.replaceResponse
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Hands a copy of each response to [block] while the pipeline continues with another copy.
 */
private class ResponseInterceptor(
    private val predicate: ActionCallback?,
    private val context: ResponseHandler,
    private val block: suspend (response: HttpResponse) -> Unit
) {
    suspend operator fun invoke(pipeline: ResponseHookScope, response: HttpResponse) {
        val call = response.call
        // A null predicate observes every call; a false result returns without running the block
        // or proceeding here.
        if (predicate != null && !predicate(call)) {
            return
        }

        // On this path the block finishes before the pipeline proceeds, both using the same
        // response object.
        if (ResponseChecks.canReuseContent(response)) {
            val observerContext = coroutineContext[ObserverContext.Key] ?: FallbackContext
            withContext(observerContext) {
                block(response)
            }
            pipeline.pipelineContext.proceedWith(response)
            return
        }

        // Split the body so the observer and the pipeline each read their own copy.
        val container = ContentSplitter.split(response, response.rawContent)
        val originContent = container.first as ByteReadChannel
        val subscriberContent = container.second as ByteReadChannel

        val subscriberResponse = response.call.replaceResponse { subscriberContent }.response
        val originResponse = response.call.replaceResponse { originContent }.response
        val client = context.client

        val observerContext = coroutineContext[ObserverContext.Key] ?: FallbackContext
        client.launch(observerContext) {
            block(originResponse)
        }

        pipeline.pipelineContext.proceedWith(subscriberResponse)
    }
}
