/*
 * Sends GET requests to the API server for status, config, invite, links and key update, each
 * routed through withDomainFallback. That method gets a base domain from ApiDomainRepository and
 * hands it to the request lambda. The lambda appends a path and query and sends the request
 * through the shared Client.http instance. A 200 response becomes SuccessResult; any other status,
 * or any thrown exception, becomes ErrorResult with a status or synthetic code. Every logged URL
 * has its secret query value masked.
 */
package com.sybeto.vpn.api

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.delay
import unnamed.ApiDomainRepository
import unnamed.DevicePlatform
import com.sybeto.vpn.api.Result.ErrorResult
import com.sybeto.vpn.api.Result.SuccessResult
import unnamed.KeyParser
import unnamed.RetryPolicy

/**
 * Both dependencies are injected: ApiDomainRepository supplies the domains, and
 * VpnSettingsRepository holds the key that is checked for the simulation marker. Retry bookkeeping
 * lives in locals of each withDomainFallback call, not in fields.
 */
class Request @Inject constructor(
    private val domainRepository: ApiDomainRepository,
    private val settings: VpnSettingsRepository
) {
    /**
     * One HttpClient is shared by all calls. checkStatus and updateKey set their own request
     * timeout on top of it; the other calls leave the client's settings unchanged.
     */
    private val httpClient: HttpClient = Client.http

    private val defaultRetryPolicy = RetryPolicy()

    private companion object {
        // Request timeout applied by updateKey.
        private const val DEFAULT_TIMEOUT_MS = 4000L
        // Request timeout applied by checkStatus.
        private const val STATUS_TIMEOUT_MS = 4000L

        private const val MAX_DOMAIN_ATTEMPTS_TV = 1
        private const val MAX_DOMAIN_ATTEMPTS_PHONE = 1

        private const val FORCE_HTTP_API_FAILURE_FOR_TEST = false
    }

    /**
     * Exponential backoff: baseDelayMs times backoffFactor raised to attempt, truncated to Long
     * and capped at maxDelayMs. For example, a base of 500, a factor of 2.0 and attempt 3 give
     * 4000, which a maxDelayMs of 3000 cuts to 3000.
     */
    private fun calculateDelay(attempt: Int, policy: RetryPolicy = defaultRetryPolicy): Long {
        val delay = (policy.baseDelayMs * policy.backoffFactor.pow(attempt)).toLong()
        return minOf(delay, policy.maxDelayMs)
    }

    fun logRequest(url: String, tag: String = "API_REQUEST") {
        // Masks everything after secret= up to the next ampersand or whitespace, so
        // "d/config?secret=abc&platform=android" is logged as
        // "d/config?secret=***&platform=android".
        val sanitizedUrl = url.replace(Regex("secret=[^&\\s]+"), "secret=***")
        FileLogger.d(tag, "GET $sanitizedUrl")
    }

    fun logResponse(url: String, tag: String = "API_RESPONSE") {
        val sanitizedUrl = url.replace(Regex("secret=[^&\\s]+"), "secret=***")
        FileLogger.d(tag, "Response 200 for $sanitizedUrl")
    }

    /**
     * A ConfigResponse is logged through its config length and status field only; any other type is
     * logged with its own toString.
     */
    fun logResponseBody(responseBody: Any, tag: String = "API_RESPONSE") {
        val sanitizedBody = if (responseBody is ConfigResponse) {
            "ConfigResponseV4(config=<${responseBody.config.length} chars>, status=${responseBody.status})"
        } else {
            responseBody.toString()
        }
        FileLogger.d(tag, "Response body: $sanitizedBody")
    }

    /**
     * A code is retryable only when it is in the policy's retryCodes. This includes the synthetic
     * -1 and 500 codes the request lambdas produce for exceptions, so whether a timeout is retried
     * depends on that set.
     */
    private fun shouldRetry(code: Int, policy: RetryPolicy = defaultRetryPolicy): Boolean {
        return code in policy.retryCodes
    }

    /**
     * Parses the stored key again on every call, so a change to the key takes effect on the next
     * request.
     */
    private fun shouldSimulateNoApi(): Boolean {
        return KeyParser.parse(settings.key).simulateNoApi
    }

    /**
     * The call lambda receives a base domain and returns a Result. The first SuccessResult is
     * returned at once, and an ErrorResult ends the loop unless its code is in policy.retryCodes.
     */
    suspend fun <T> withDomainFallback(
        tag: String,
        simulateNoApi: Boolean = false,
        policy: RetryPolicy = defaultRetryPolicy,
        call: suspend (String) -> Result<T>
    ): Result<T> {
        // Simulation needs both conditions: the caller must opt in, which only checkStatus,
        // getConfig and updateKey do, and the key must carry the marker. When both hold, no
        // request is sent and code 999 is returned.
        if (simulateNoApi && shouldSimulateNoApi()) {
            val simulatedError = 999
            FileLogger.w(tag, "Simulated API unavailability by noapi marker")
            return ErrorResult(simulatedError, "Simulated noapi")
        }

        DevicePlatform.detect()

        val maxAttempts = 1
        // Records each domain tried, so that getNextDomain can skip it on later attempts.
        val usedDomains = mutableSetOf<String>()
        var lastError: Result<T>? = null

        for (attempt in 0 until maxAttempts) {
            // Attempt 0 takes the repository's current domain; only later attempts ask for an
            // alternative.
            val domain = if (attempt == 0) {
                domainRepository.getDomain()
            } else {
                domainRepository.getNextDomain(usedDomains)
            }
            usedDomains.add(domain)

            FileLogger.d(tag, "Attempt ${attempt + 1}/$maxAttempts using domain: $domain")

            val result = call(domain)

            when (result) {
                is SuccessResult -> return result
                is ErrorResult -> {
                    // Kept so that, once attempts run out, the caller sees the code of the final
                    // failure.
                    lastError = result
                    if (shouldRetry(result.code, policy)) {
                        FileLogger.w(
                            tag,
                            "Domain $domain failed with code ${result.code}, marking as unhealthy"
                        )
                        // Домены не помечаются как неработающие - запросы продолжаются

                        if (attempt < maxAttempts - 1) {
                            val delayMs = calculateDelay(attempt, policy)
                            FileLogger.d(
                                tag,
                                "Retrying after ${delayMs}ms (attempt ${attempt + 1}/$maxAttempts)"
                            )
                            delay(delayMs)
                        }
                    } else {
                        FileLogger.w(tag, "Non-retryable error code: ${result.code}")
                        // A non-retryable code ends the loop at once, even if more attempts
                        // remain.
                        return result
                    }
                }
            }
        }

        FileLogger.e(tag, Exception("All $maxAttempts domain attempts failed"))
        // Each loop pass either returns or sets lastError, so the 500 fallback is reached only if
        // the loop body never runs.
        return lastError ?: ErrorResult(500, null)
    }

    /**
     * Opts into simulation and uses the status timeout. Exceptions map to -1, while non-200
     * responses keep their HTTP status code.
     */
    suspend fun checkStatus(): Result<StatusResponse> =
        withDomainFallback("API_STATUS", simulateNoApi = true) { domain ->
            try {
                val url = "$domain/status"
                FileLogger.d("API_STATUS", "Status URL: ${url.replace(Regex("secret=[^&\\s]+"), "secret=***")}")
                logRequest(url, "API_STATUS")
                val response = httpClient.get(url) {
                    timeout {
                        requestTimeoutMillis = STATUS_TIMEOUT_MS
                    }
                }
                // The labeled return leaves only the lambda, handing the error back to
                // withDomainFallback's retry check.
                if (response.status.value != 200) return@withDomainFallback ErrorResult(response.status.value, null)
                logResponse(url, "API_STATUS")
                // The body is deserialized into StatusResponse by the inferred type. A malformed
                // body throws inside the try and so becomes -1.
                SuccessResult(response.body())
            } catch (e: Exception) {
                FileLogger.e("API_STATUS", e)
                ErrorResult(-1, null)
            }
        }

    /**
     * Both secret and platform are written straight into the query string; platform defaults to
     * "android".
     */
    suspend fun getConfig(secret: String, platform: String = "android"): Result<ConfigResponse> =
        withDomainFallback("API_CONFIG", simulateNoApi = true) { domain ->
            try {
                val url = "$domain/config?secret=$secret&platform=$platform"
                FileLogger.d("API_CONFIG", "Config URL: ${url.replace(Regex("secret=[^&\\s]+"), "secret=***")}")
                logRequest(url, "API_CONFIG")
                val response = httpClient.get(url)
                if (response.status.value != 200) return@withDomainFallback ErrorResult(response.status.value, null)
                val body: ConfigResponse = response.body()
                logResponse(url, "API_CONFIG")
                // The body is logged before validation, so a rejected response still appears in
                // the log.
                logResponseBody(body, "API_CONFIG")
                // A 200 response with blank config or a null or blank status is treated as a
                // failure. It returns 500, the same code as an exception, so callers cannot tell
                // the two apart.
                if (body.config.isBlank() || body.status.isNullOrBlank()) {
                    return@withDomainFallback ErrorResult(500, null)
                }
                SuccessResult(body)
            } catch (e: Exception) {
                FileLogger.e("API_CONFIG", e)
                ErrorResult(500, null)
            }
        }

    /**
     * Does not opt into simulation and sets no per-request timeout; any exception becomes 500.
     */
    suspend fun getInvite(secret: String): Result<InviteResponse> = withDomainFallback("API_INVITE") { domain ->
        try {
            val url = "$domain/invite?secret=$secret"
            FileLogger.d("API_INVITE", "Invite URL: ${url.replace(Regex("secret=[^&\\s]+"), "secret=***")}")
            logRequest(url, "API_INVITE")
            val response = httpClient.get(url)
            if (response.status.value != 200) return@withDomainFallback ErrorResult(response.status.value, null)
            val body: InviteResponse = response.body()
            logResponse(url, "API_INVITE")
            SuccessResult(body)
        } catch (e: Exception) {
            FileLogger.e("API_INVITE", e)
            ErrorResult(500, null)
        }
    }

    /**
     * Needs no secret, so the masking regex leaves the logged URL unchanged. Exceptions become
     * 500.
     */
    suspend fun getLinks(): Result<LinksResponse> = withDomainFallback("API_LINKS") { domain ->
        try {
            val url = "$domain/links"
            FileLogger.d("API_LINKS", "Links URL: ${url.replace(Regex("secret=[^&\\s]+"), "secret=***")}")
            logRequest(url, "API_LINKS")
            val response = httpClient.get(url)
            if (response.status.value != 200) return@withDomainFallback ErrorResult(response.status.value, null)
            val body: LinksResponse = response.body()
            logResponse(url, "API_LINKS")
            SuccessResult(body)
        } catch (e: Exception) {
            FileLogger.e("API_LINKS", e)
            ErrorResult(500, null)
        }
    }

    /**
     * Opts into simulation like checkStatus, uses DEFAULT_TIMEOUT_MS, and maps exceptions to -1
     * rather than 500.
     */
    suspend fun updateKey(secret: String): Result<UpdateResponse> =
        withDomainFallback("API_UPDATE", simulateNoApi = true) { domain ->
            try {
                val url = "$domain/update?secret=$secret"
                FileLogger.d("API_UPDATE", "Update URL: ${url.replace(Regex("secret=[^&\\s]+"), "secret=***")}")
                logRequest(url, "API_UPDATE")
                val response = httpClient.get(url) {
                    timeout {
                        requestTimeoutMillis = DEFAULT_TIMEOUT_MS
                    }
                }
                if (response.status.value != 200) return@withDomainFallback ErrorResult(response.status.value, null)
                val body: UpdateResponse = response.body()
                logResponse(url, "API_UPDATE")
                SuccessResult(body)
            } catch (e: Exception) {
                FileLogger.e("API_UPDATE", e)
                ErrorResult(-1, null)
            }
        }
}
