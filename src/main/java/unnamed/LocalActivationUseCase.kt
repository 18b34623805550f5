/*
 * Sends a JSON activation request to a TV's local endpoint. If an HTTPS attempt fails with a
 * certificate-style or connection error, it retries once over plain HTTP. activate wraps post with
 * this fallback. The companion helpers decide whether an error qualifies and build the HTTP URL
 * from the original host and port.
 */
package unnamed

import com.sybeto.vpn.api.Client
import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.ConnectException
import java.net.URI
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLException
import javax.inject.Inject

/** Posts a phone's key to a TV's local /activate, falling back from HTTPS to HTTP. */
class LocalActivationUseCase @Inject constructor() {
    /** Sends [deviceKey] (with the regional bot's settings) to the TV the scanned [activationUrl] names. */
    suspend fun activateLocally(activationUrl: String, deviceKey: String, regionalBotUsername: String?): ActivationResult<Unit> =
        LocalActivationAttempt(this, activationUrl, deviceKey, regionalBotUsername)()

    suspend fun activate(url: String, requestBody: LocalActivationRequest?): HttpResponse {
        return try {
            post(url, requestBody)
        } catch (e: Throwable) {
            // Plain-HTTP URLs and errors that don't qualify are rethrown unchanged, so only an
            // HTTPS certificate-style failure leads to the retry.
            if (!url.startsWith("https://", ignoreCase = true) ||
                !isCertificateError(e)
            ) {
                throw e
            }

            // When no fallback URL can be built, the original error is rethrown.
            val fallbackUrl = buildFallbackUrl(url) ?: throw e
            FileLogger.w(
                "LOCAL_ACTIVATION_USE_CASE",
                "HTTPS local activation failed, retrying with HTTP fallback"
            )
            // There is a single retry, and its failure propagates instead of the first error.
            post(fallbackUrl, requestBody)
        }
    }

    private suspend fun post(url: String, requestBody: LocalActivationRequest?): HttpResponse {
        return Client.http.post(url) {
            contentType(ContentType.Application.Json)
            setBody(requestBody)
        }
    }

    companion object {
    val certErrorMessages = listOf(
        "Trust anchor for certification path",
        "CertPathValidatorException",
        "unable to find valid certification path",
        "PKIX path building failed",
        "Chain validation failed"
    )

    // The plain HTTP endpoint listens 363 ports below the HTTPS one
    fun buildFallbackUrl(url: String): String? {
        val uri = runCatching { URI(url) }.getOrNull() ?: return null
        val host = uri.host ?: return null
        val port = uri.port
        if (port <= 363) {
            return null
        }

        val fallbackPort = port - 363
        // The original path and query are dropped, and the path is always /activate.
        return "http://${formatHostForUrl(normalizeHost(host))}:$fallbackPort/activate"
    }

    fun isCertificateError(error: Throwable): Boolean {
        // This walks the whole cause chain. A ConnectException also counts, so a refused HTTPS
        // connection triggers the fallback too.
        return generateSequence(error) { it.cause }.any { current ->
            current is SSLException ||
                current is CertificateException ||
                current is CertPathValidatorException ||
                current is ConnectException ||
                current.message?.let { message ->
                    certErrorMessages.any { message.contains(it, ignoreCase = true) }
                } == true
        }
    }

    fun normalizeHost(host: String): String {
        // Strips the brackets URI keeps around IPv6 hosts, then any zone suffix after %.
        // formatHostForUrl re-adds the brackets.
        val trimmed = host.substringAfter("[").substringBefore("]")
        return trimmed.substringBefore("%")
    }

    fun formatHostForUrl(host: String): String {
        return if (host.contains(":")) "[$host]" else host
    }
}
}
