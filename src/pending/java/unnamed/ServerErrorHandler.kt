/*
 * Wraps a pipeline step so that any throwable from later stages is logged. Unless the response is
 * already committed, the client then gets a detailed or plain error body, depending on
 * exposeDetails.
 */
package unnamed

import io.ktor.http.content.OutgoingContent

class ServerErrorHandler(private val logger: ServerLogger, private val exposeDetails: Boolean) {
    suspend fun handle(pc: PipelineContext<Any, CallContext>) {
        try {
            pc.proceed()
        } catch (cause: Throwable) {
            val ctx = pc.context
            // A committed response cannot be replaced, so the exception is dropped without being
            // logged.
            if (ctx.response.isCommitted) return

            val file = cause.message
            val message = "Unhandled server error: \"$file\""
            logger.error(message, cause)

            val r = (ctx.response as? EngineResponse) ?: ctx.attributes[EngineResponse.ERROR_KEY]
            val body: OutgoingContent = if (exposeDetails) DetailedErrorContent(ctx, cause) else PlainErrorContent()

            r.send(body)
        }
    }
}
