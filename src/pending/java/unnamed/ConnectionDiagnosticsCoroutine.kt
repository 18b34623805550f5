/*
 * Polls the clash api while the service is started to log which outbound chain carries proxy
 * traffic, and turns api failures into error results instead of thrown exceptions. The monitor
 * waits 2 s, then resolves the "proxy" chain every 30 s, storing and logging it on the service
 * when it changes. callApi maps a NoTransformationFoundException to 422, client and server errors
 * to their HTTP status, and anything else to 999.
 */
package unnamed

import com.sybeto.vpn.api.ApiErrorResponse
import com.sybeto.vpn.api.Exceptions
import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.monitorActiveOutbound(service: BoxService) {
    // Consecutive polls in which the clash api reported no active outbound chain
    var nonProxyStreak = 0

    delay(2_000)

    while (isActive && service.status.value == Status.Started) {
        val chain = OutboundParser.resolveChain("proxy") { service.clashApi() }
        // A chain of one element or none counts as no active outbound; only a longer chain resets
        // the streak.
        if (chain.size > 1) {
            nonProxyStreak = 0
            if (chain != service.lastActiveChain) {
                val previous = service.lastActiveChain
                service.lastActiveChain = chain
                // An empty previous chain means this is the first chain recorded, so the entry is
                // worded as an initial report rather than a change.
                val label = if (previous.isEmpty()) "Active outbound: " else "Active outbound changed: "
                FileLogger.i(
                    "ConnectionDiagnostics",
                    "$label${OutboundParser.describeChain(service.lastConfigSummary, chain)} " +
                        "(uptime=${service.uptimeSeconds()}s)",
                )
            }
            service.logServerProbeResults()
        } else {
            nonProxyStreak++
            if (nonProxyStreak >= 3) {
                FileLogger.w(
                    "ConnectionDiagnostics",
                    "Active outbound monitor stopped: clash api returned no active " +
                        "outbound $nonProxyStreak times in a row",
                )
                break
            }
        }
        delay(30_000)
    }
}

internal suspend fun <T> callApi(tag: String, block: suspend () -> T): ResultResponse<T> {
    return try {
        SuccessResult(block())
    } catch (e: NoTransformationFoundException) {
        FileLogger.e(tag, e)
        ErrorResult(422, null)
    } catch (e: ClientRequestException) {
        clientError(tag, e)
    } catch (e: ServerResponseException) {
        val code = e.response.status.value
        FileLogger.e(tag, HttpFailure("Server error: HTTP $code", "server_error"))
        ErrorResult(code, null)
    } catch (e: Exception) {
        FileLogger.e(tag, e)
        ErrorResult(999, null)
    }
}

private suspend fun clientError(tag: String, e: ClientRequestException): ResultResponse<Nothing> {
    val code = e.response.status.value
    var status: String? = null
    try {
        // If reading or casting the body fails, status stays null and the exception below is built
        // from the HTTP code alone.
        status = (e.response.call.bodyNullable(typeInfo<ApiErrorResponse>()) as ApiErrorResponse).status
        FileLogger.w(tag, "API error response: status=$status, httpCode=$code")
    } catch (parseEx: Exception) {
        FileLogger.w(tag, "Failed to parse error response: ${parseEx.message}")
    }

    val error = Exceptions.createApiException(code, status)
    FileLogger.e(tag, error)
    return ErrorResult(code, null)
}
