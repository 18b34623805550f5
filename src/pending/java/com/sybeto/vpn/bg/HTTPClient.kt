/*
 * Closeable wrapper around a libbox HTTP client. It turns on modern TLS once, at construction, and
 * fetches a URL's body as a string with a fixed user agent. Callers close it to release the
 * underlying client.
 */
package com.sybeto.vpn.bg

import io.nekohasekai.libbox.Libbox
import java.io.Closeable

class HTTPClient : Closeable {

    private val client = Libbox.newHTTPClient()

    init {
        client.modernTLS()
    }

    @Throws(Exception::class)
    fun getString(url: String): String {
        val httpRequest = client.newRequest()
        httpRequest.setUserAgent(userAgent)
        httpRequest.setURL(url)
        return httpRequest.execute().contentString
    }

    override fun close() {
        client.close()
    }

    companion object {

        /**
         * Built once on first use, giving for example "SFA/1 (1; sing-box " followed by the libbox
         * version and ")".
         */
        val userAgent by lazy {
            buildString {
                append("SFA")
                append("/")
                append(1)
                append(" ")

                append("(")
                append(1)

                append("; sing-box ")
                append(Libbox.version())
                append(")")
            }
        }

    }

}
