/*
 * Parses a line stream of server-sent events into ServerSentEvent values exposed as a flow.
 * readEvents reads lines until a blank line closes an event that has at least one field.
 * runSession turns channel I/O errors into end of stream unless their root cause is a socket
 * timeout, and the flow repeats it until null. The last event id and retry time persist across
 * events, and completion of the session Job closes the source.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.job
import kotlin.coroutines.CoroutineContext
import java.net.SocketTimeoutException

class SseSession(
    content: SseContent,
    sseSource: ImageRequestParams,
) : ClientSession {
    override val coroutineContext: CoroutineContext

    private val eventFlow: Flow<ServerSentEvent>

    private var sseSource: ImageRequestParams
    /**
     * Milliseconds, starting from the content's setting and overwritten by any numeric retry
     * field.
     */
    private var reconnectionTime: Long
    private val reconnectEnabled: Boolean
    private val retryOnError: Boolean

    private var closed: Boolean = false

    private val lineBuffer: LineBuffer

    /**
     * Carried between events, so an event without an id line reuses the previous id.
     */
    private var lastEventId: String? = null

    // Request with all needed headers to be able to reconnect
    private val requestBuilder: HttpRequestBuilder
    private val client: HttpClient

    private suspend fun readEvents(source: ImageRequestParams): ServerSentEvent? {
        // Returns null at once when no line is left.
        var line: String? = readLine(source) ?: return null
        // Skip blank lines before the first field of the event.
        while (line != null && line.isBlank()) {
            line = readLine(source)
        }
        val dataBuffer = StringBuilder()
        val eventCommentBuffer = StringBuilder()
        var dataAppeared = false
        var commentAppeared = false
        var eventId: String? = lastEventId
        var eventType: String? = null
        var reconnTime: Long? = null
        while (line != null) {
            when {
                line.isBlank() -> {
                    // Updated on every blank line, even when no event is dispatched.
                    lastEventId = eventId
                    if (
                        dataAppeared || eventId != null || eventType != null ||
                        reconnTime != null || commentAppeared
                    ) {
                        // Each data line was followed by CRLF, so stripping only the last one
                        // joins lines: data lines a and b give a\r\nb.
                        return ServerSentEvent(
                            data = if (dataAppeared) dataBuffer.toString().removeSuffix("\r\n") else null,
                            event = eventType,
                            id = eventId,
                            retry = reconnTime,
                            comments = if (commentAppeared) eventCommentBuffer.toString()
                                .removeSuffix("\r\n") else null,
                        )
                    }
                }

                // Event may start with comment: add it to the <comments> field of the event.
                line.startsWith(":") -> {
                    eventCommentBuffer.append(line.removePrefix(":").removePrefix(" "))
                    eventCommentBuffer.append("\r\n")
                    commentAppeared = true
                }

                else -> {
                    // A line without a colon is a field name with an empty value: substringBefore
                    // returns the whole line and substringAfter returns the empty default, so a
                    // bare data line appends an empty line.
                    val event = line.substringBefore(":")
                    val data = line.substringAfter(":", "").removePrefix(" ")
                    when (event) {
                        "id" -> {
                            // Ids containing a NUL character are ignored, which keeps the previous
                            // id.
                            if (!data.contains("\u0000")) {
                                eventId = data
                            }
                        }

                        "retry" -> data.toLongOrNull()?.let {
                            // A numeric retry updates both the session-wide time and this event's
                            // field; toLongOrNull drops other values.
                            reconnectionTime = it
                            reconnTime = it
                        }

                        "data" -> {
                            dataBuffer.append(data)
                            dataBuffer.append("\r\n")
                            dataAppeared = true
                        }

                        "event" -> eventType = data
                        else -> {
                            // ignore
                        }
                    }
                }
            }
            line = readLine(source)
        }
        // Reached only when input ends mid-event, so a partly read event is discarded.
        return null // End of events.

    }

    private suspend fun readLine(source: ImageRequestParams): String? = source.readUTF8Line(Int.MAX_VALUE)

    override val events: Flow<ServerSentEvent>
        get() = eventFlow


    init {
        coroutineContext =
            content.coroutineContext + Job() + CoroutineName("DefaultClientSSESession")
        this.sseSource = sseSource
        reconnectionTime = content.reconnectionTime.inWholeMilliseconds
        reconnectEnabled = content.reconnectEnabled
        retryOnError = content.retryOnError
        if (content.source !is SseSource) throw NoWhenBranchMatchedException()
        lineBuffer = LineBuffer.NONE
        requestBuilder = content.requestBuilder
        client = requestBuilder.attributes[SseAttributes.client]
        eventFlow = flow {
            do {
                val event = runSession(this@SseSession, sseSource)
                // The null that ends the loop is still emitted once, then removed by
                // filterNotNull.
                emit(event)
            } while (event != null)
        }
            .catch { throw it }
            .filterNotNull()
        // Any completion or cancellation of the session Job closes the source.
        coroutineContext.job.invokeOnCompletion { close() }
    }

    fun close() {
        coroutineContext.cancel()
        sseSource.close()
    }

    companion object {
        /**
         * Copies the original request, drops the initial-request attribute, marks the copy as a
         * reconnect and adds Last-Event-ID once an id has been seen.
         */
        private fun createRequest(session: SseSession): HttpRequestBuilder {
            return HttpRequestBuilder().apply {
                takeFrom(session.requestBuilder)
                attributes.remove(InitialRequestAttributes.key)
                attributes.put(SseAttributes.reconnectFlag, true)
                session.lastEventId?.let { lastId ->
                    headers.append(HttpHeaders.LastEventID, lastId)
                }
            }
        }


        private suspend fun runSession(session: SseSession, source: ImageRequestParams): ServerSentEvent? =
            try {
                session.readEvents(source)
            } catch (cause: ChannelIOException) {
                var exception: Throwable = cause
                // Walks to the deepest cause, so a ChannelIOException wrapping a
                // SocketTimeoutException two levels down still yields the timeout.
                while (exception.cause != null) {
                    exception = exception.cause!!
                }
                // A timeout is rethrown to the collector, while any other I/O failure ends the
                // stream quietly with null.
                if (exception is SocketTimeoutException) {
                    throw exception
                }
                null
            }
    }
}
