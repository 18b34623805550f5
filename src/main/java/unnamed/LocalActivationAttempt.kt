/*
 * Sends a phone's activation key to a TV on the same local network. The scanned URL is reduced to
 * the TV's /activate endpoint, and any host that isn't local is refused. The key and optional
 * connection settings are then posted through LocalActivationUseCase. Every outcome maps to an
 * ActivationResult: validation failures are code 400, a reply without status "ok" is 502, and a
 * thrown failure is 503 carrying its message.
 */
package unnamed

import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.call.body
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URI
import java.util.Locale

/**
 * Each instance holds one scanned URL and key. Calling invoke again repeats the whole check and
 * the request.
 */
class LocalActivationAttempt(
    private val service: LocalActivationUseCase,
    private val url: String,
    private val activationKey: String,
    private val extraSettings: String?,
) {
    suspend operator fun invoke(): ActivationResult<Unit> {
        // Only plain http(s) URLs are accepted; the path is always rewritten to /activate
        val normalizedUrl = runCatching {
            val uri = URI(url.trim())
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            // A URL that fails to parse and a scheme other than http or https both end as
            // INVALID_QR_URL, because runCatching turns the URI exception into null.
            if (scheme != "http" && scheme != "https") return@runCatching null
            val host = uri.host ?: return@runCatching null
            val normalizedHost = LocalActivationUseCase.normalizeHost(host)
            var port = if (scheme == "https") 443 else 80
            if (uri.port != -1) port = uri.port
            if (port !in 1..65535) return@runCatching null
            "$scheme://${LocalActivationUseCase.formatHostForUrl(normalizedHost)}:$port/activate"
        }.getOrNull()
            ?: return ActivationResult.Error(
                code = 400,
                message = "INVALID_QR_URL",
            )

        // The TV must be reachable on the local network only
        val targetHost = runCatching { URI(normalizedUrl) }.getOrNull()?.host
            ?.let { LocalActivationUseCase.normalizeHost(it) }
        // "localhost" and any ".local" name pass without a lookup. Any other host goes through
        // InetAddress.getByName, which may make a DNS query for a hostname. A failed lookup counts
        // as not local.
        val isLocalTarget = when {
            targetHost == null -> false
            targetHost.equals("localhost", ignoreCase = true) ||
                targetHost.endsWith(".local", ignoreCase = true) -> true
            else -> {
                val address = runCatching { InetAddress.getByName(targetHost) }.getOrNull()
                when {
                    address == null -> false
                    // This accepts the wildcard address, loopback, and the ranges the platform
                    // classes as site-local.
                    address.isAnyLocalAddress || address.isLoopbackAddress || address.isSiteLocalAddress -> true
                    address is Inet4Address -> {
                        val bytes = address.address
                        if (bytes.size != 4) {
                            false
                        } else {
                            val first = bytes[0].toInt() and 0xff
                            val second = bytes[1].toInt() and 0xff
                            first == 10 ||
                                (first == 172 && second in 16..31) ||
                                (first == 192 && second == 168) ||
                                first == 127
                        }
                    }
                    address is Inet6Address -> {
                        val bytes = address.address
                        if (bytes.size != 16) {
                            false
                        } else {
                            // Bytes are signed, so the masks do the work. For fe80::1, the value
                            // -2 and 0xff gives 0xfe, and -128 and 0xc0 gives 0x80, so it is
                            // link-local. For fd12::1, 0xfd and 0xfe gives 0xfc, so it is unique
                            // local.
                            val first = bytes[0].toInt()
                            val second = bytes[1].toInt()
                            // fc00::/7 (unique local) or fe80::/10 (link-local)
                            (first and 0xfe) == 0xfc ||
                                ((first and 0xff) == 0xfe && (second and 0xc0) == 0x80)
                        }
                    }
                    else -> false
                }
            }
        }

        if (!isLocalTarget) {
            FileLogger.w(TAG, "Reject non-local activation url: $normalizedUrl")
            return ActivationResult.Error(
                code = 400,
                message = "NON_LOCAL_TARGET",
            )
        }

        // Blank or whitespace-only settings are sent as null rather than as an empty string.
        val normalizedExtraSettings = extraSettings?.trim()?.takeIf { it.isNotEmpty() }
        val request = LocalActivationRequest(
            key = activationKey,
            connectionSettings = normalizedExtraSettings,
        )

        // Only whether settings are present gets logged, never the key itself.
        FileLogger.i(TAG, "Sending key to TV (connectionSettings=${request.connectionSettings != null})")
        return try {
            val response = service.activate(normalizedUrl, request)
            // A body that can't be read as LocalActivationResponse becomes null and is reported as
            // 502, the same as a status other than "ok".
            val payload = runCatching { response.body<LocalActivationResponse>() }.getOrNull()
            if (payload?.status == "ok") {
                FileLogger.i(TAG, "Key sent to TV successfully")
                ActivationResult.Success(Unit)
            } else {
                FileLogger.w(TAG, "TV activation response is not ok")
                ActivationResult.Error(
                    code = 502,
                    message = "INVALID_SERVER_RESPONSE",
                )
            }
        } catch (e: Throwable) {
            FileLogger.w(TAG, "Failed to send key: ${e.message}")
            ActivationResult.Error(
                code = 503,
                message = e.message,
            )
        }
    }

    private companion object {
        const val TAG = "LOCAL_ACTIVATION_USE_CASE"
    }
}
