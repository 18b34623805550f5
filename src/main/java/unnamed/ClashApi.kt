/*
 * Talks to the engine's local HTTP control API. now and select read or switch a proxy group's
 * member, and both go through one request helper that sends the per-process secret as a bearer
 * token. A failed connection, a timeout, a non-2xx status or unreadable JSON comes back as null or
 * false rather than an exception.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject

/**
 * The engine's clash api on 127.0.0.1:1432, guarded by a secret made once per process.
 */
object ClashApi {
    private const val BASE = "http://127.0.0.1:1432"
    private const val TIMEOUT_MS = 2_000

    val secret: String = UUID.randomUUID().toString()

    /** The group's current member ("now"), or null when the api does not answer. */
    fun now(group: String): String? =
        proxy(group)?.optString("now")?.takeIf { it.isNotBlank() }

    fun proxy(name: String): JSONObject? =
        request("GET", "/proxies/${encode(name)}", null)?.let { runCatching { JSONObject(it) }.getOrNull() }

    /**
     * Any 2xx reply counts as success. A 204 with an empty body reads as "" rather than null, so
     * it still returns true.
     */
    fun select(group: String, member: String): Boolean =
        request("PUT", "/proxies/${encode(group)}", JSONObject().put("name", member).toString()) != null

    /**
     * URLEncoder uses form encoding, which turns spaces into '+'. Replacing them makes "My Group"
     * the valid path segment "My%20Group".
     */
    private fun encode(name: String) = URLEncoder.encode(name, "UTF-8").replace("+", "%20")

    private fun request(method: String, path: String, body: String?): String? = try {
        val connection = URL(BASE + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Authorization", "Bearer $secret")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            if (connection.responseCode in 200..299) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                null
            }
        } finally {
            // The connection is released on every path, including when the write or read throws.
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }
}
