package unnamed

import com.sybeto.vpn.utils.FileLogger
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's public IP, sent as "client-ip" with the secure API's new-key request (server
 * change). Each service in urls answers with the caller's address as plain text; "" when none
 * answers.
 */
class PublicIpUseCase {
    suspend operator fun invoke(): String = withContext(Dispatchers.IO) {
        // URLs are tried in order, and the first non-blank answer is returned at once.
        for (url in urls) {
            val fetched = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Connect and read are each capped at 2000 ms per URL.
                connection.connectTimeout = 2000
                connection.readTimeout = 2000
                connection.requestMethod = "GET"
                try {
                    connection.inputStream.bufferedReader().readText().trim().takeIf { (it.contains('.') || it.contains(':')) && it.length <= 45 }
                } finally {
                    // The connection is disconnected even when reading throws.
                    connection.disconnect()
                }
            }
            // A failure is logged and the loop moves on to the next URL.
            fetched.exceptionOrNull()?.let {
                FileLogger.d("PublicIpUseCase", "IP fetch failed for $url: ${it.message}")
            }
            val ip = fetched.getOrNull()
            if (ip != null && ip.isNotBlank()) {
                return@withContext ip
            }
        }
        // When no URL gives a usable answer, the result is an empty string.
        FileLogger.w("PublicIpUseCase", "All IP services failed, using empty clientIP")
        ""
    }

    companion object {
        val urls = listOf(
            "https://api.ipify.org",
            "https://icanhazip.com",
            "https://ifconfig.me/ip",
        )
    }
}
