/*
 * Runs one secure API call through libbox. call reads the API domain and address from the config
 * cache on the IO dispatcher, then builds a request with an empty body. callSecureApi logs the
 * entry, makes the native call over UDP port 443, and wraps the returned status and body in an
 * ApiResult.
 */
package com.sybeto.vpn.api

import com.sybeto.vpn.utils.FileLogger
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.SecureAPIResponse
import android.os.Build
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiCallRequest
import unnamed.ApiResult
import unnamed.FirebaseConfigCache
import unnamed.IS_TV
import unnamed.SecureApiTransport

/**
 * Calls the secure API through libbox: the domain is the API domain from Remote Config, the
 * address the resolved api_ip/app_ip (FirebaseConfigCache.getApiIp).
 */
class SecureApiTransportImpl @Inject constructor(
    private val firebaseConfigCache: FirebaseConfigCache,
) : SecureApiTransport {

    override suspend fun call(method: String, paramsJson: String): ApiResult = withContext(Dispatchers.IO) {
        val apiDomain = firebaseConfigCache.getConfigValue(if (IS_TV) "api_domain_tv" else "api_domain_v4")
        val domain = runCatching { URI(apiDomain).host }.getOrNull() ?: apiDomain
        val address = firebaseConfigCache.getApiIp()
        callSecureApi(ApiCallRequest(domain, address, paramsJson, method, ""))
    }

    fun callSecureApi(request: ApiCallRequest): ApiResult {
        FileLogger.i(
            "SECURE_API",
            (((("JNI call entering: method=" + request.method) + ", abi=") + Build.SUPPORTED_ABIS
                .joinToString()) + ", transport=udp, port=443")
        )
        // This runs synchronously on the calling thread, which call has moved to Dispatchers.IO.
        val response: SecureAPIResponse = Libbox.secureAPICall(
            request.domain,
            request.address,
            "udp",
            443,
            request.payload,
            HTTP_VERSION,
            request.method,
            request.body
        )
        val sb: StringBuilder = StringBuilder()
        sb.append("JNI call returned: method=")
        sb.append(request.method)
        sb.append(", status=")
        sb.append(response.getStatus())
        FileLogger.i("SECURE_API", sb.toString())
        // No status is checked here, so the caller decides what counts as failure.
        return ApiResult(response.getStatus(), response.getBody())
    }

    private companion object {
        private const val HTTP_VERSION = "v6"
    }
}
