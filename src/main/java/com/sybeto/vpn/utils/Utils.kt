/*
 * Small URL string helpers: one escapes spaces and pipes, the other percent-decodes as UTF-8 and
 * returns the input unchanged if decoding fails.
 */
package com.sybeto.vpn.utils

import java.net.URLDecoder

object Utils {


    fun fixIllegalUrl(str: String) = str.replace(" ", "%20").replace("|", "%7C")

    fun urlDecode(url: String): String {
        return try {
            URLDecoder.decode(url, Charsets.UTF_8.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
    }
}
