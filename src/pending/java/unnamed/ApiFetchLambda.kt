/*
 * Fetches one API endpoint with a GET request through the request's HTTP client and decodes the
 * body into the response type chosen by kind. ApiFetchLambda is the suspend function a RunScope
 * runs, sending kind 1 to fetchConfig and every other kind to safeFetch. fetchConfig reads the
 * body as text first so it can log it and, if it is not a config, try it as an error payload.
 */
package unnamed

import com.sybeto.vpn.api.ConfigResponse
import com.sybeto.vpn.api.ErrorResponse
import com.sybeto.vpn.api.InviteResponse
import com.sybeto.vpn.api.LinksResponse
import com.sybeto.vpn.api.Request
import com.sybeto.vpn.api.StatusResponse
import com.sybeto.vpn.api.UpdateResponse
import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

class ApiFetchLambda(
        val kind: Int,
        val request: Request,
        val path: String
) : suspend (RunScope) -> Any? {
    
    override suspend fun invoke(scope: RunScope): Any? {
        // Kinds 0, 2 and 3 map to fixed types, and any other value except 1 falls through to
        // UpdateResponse, so an unknown kind is not rejected.
        return when(kind) {
            0 -> safeFetch<StatusResponse>(request, path)
            1 -> fetchConfig(request, path)
            2 -> safeFetch<InviteResponse>(request, path)
            3 -> safeFetch<LinksResponse>(request, path)
            else -> safeFetch<UpdateResponse>(request, path)
        }
    }

}

/**
 * T is reified so body() can decode into the caller's type; with T = String the raw text comes
 * back unparsed.
 */
private suspend inline fun <reified T> safeFetch(request: Request, path: String): T {
    val builder = HttpRequestBuilder()
    builder.url(path)
    builder.method = HttpMethod.Get
    return HttpStatement(builder, request.httpClient).execute().body()
}

private suspend fun fetchConfig(request: Request, path: String): ConfigResponse {
    val raw = safeFetch<String>(request, path)
    FileLogger.d("API_CONFIG", "Raw response: $raw")
    return try {
        val json = Json { ignoreUnknownKeys = true }
        val config = json.decodeFromString(ConfigResponse.serializer(), raw)
        request.logResponseBody(config, "API_CONFIG")
        config
    } catch (e: Exception) {
        FileLogger.e("API_CONFIG", e)
        // The body may be an error payload instead of a config
        val status = try {
            val errorJson = Json { ignoreUnknownKeys = true }
            val error = errorJson.decodeFromString(ErrorResponse.serializer(), raw)
            request.logResponseBody(error, "API_CONFIG")
            FileLogger.w("API_CONFIG", "Received error response: " + error.status)
            error.status
        } catch (e1: Exception) {
            FileLogger.e("API_CONFIG", e1)
            throw e
        }
        throw Exception("API returned error: $status")
    }
}
