/*
 * Handles a local activation HTTP call by setting CORS headers, reading a key and optional
 * connection settings from the body, and passing them to the service's engine. An atomically
 * flipped starting flag on the service lets only one request through, and later requests get 409
 * Conflict. Each response carries a status and an error code.
 */
package unnamed

import com.sybeto.vpn.data.server.TvActivationServer
import com.sybeto.vpn.utils.FileLogger
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond

class ActivationHandler(private val service: TvActivationServer) {
    suspend fun handle(call: ApplicationCall) {
        service.applyCorsHeaders(call)
        // If the body fails to parse, it becomes null and reaches the blank-key rejection below
        // instead of throwing.
        val request = runCatching { call.receive<LocalActivationRequest>() }.getOrNull()
        val key = request?.key?.trim().orEmpty()
        if (key.isBlank()) {
            FileLogger.w(TAG, "Reject empty activation key")
            call.respond(HttpStatusCode.BadRequest, LocalActivationResponse(status = "error", error = "key_required"))
            return
        }

        // The flag is set before the engine runs, so a second concurrent request is refused while
        // the first is still in progress.
        if (!service.starting.compareAndSet(false, true)) {
            FileLogger.w(TAG, "Activation request ignored: already consumed")
            call.respond(HttpStatusCode.Conflict, LocalActivationResponse(status = "error", error = "already_activated"))
            return
        }

        // Blank settings are passed on as null, not as an empty string.
        val connectionSettings = request?.connectionSettings?.trim()?.takeIf { it.isNotEmpty() }
        FileLogger.i(TAG, "Activation key received from local network (hasConnectionSettings=${connectionSettings != null})")
        val activationRequest = ActivationRequest(key = key, connectionSettings = connectionSettings)
        try {
            // Engine errors are logged and reported to the caller as an error.
            service.engine?.invoke(activationRequest)
        } catch (t: Throwable) {
            FileLogger.e(TAG, t as? Exception ?: RuntimeException(t))
            call.respond(HttpStatusCode.InternalServerError, LocalActivationResponse(status = "error", error = "activation_failed"))
            return
        }

        call.respond(HttpStatusCode.OK, LocalActivationResponse(status = "ok", error = null))
    }

    private companion object {
        const val TAG = "TV_ACTIVATION_SERVER"
    }
}
