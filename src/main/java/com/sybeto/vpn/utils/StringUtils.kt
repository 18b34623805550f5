/*
 * Exposes the TV check, using isDeviceTv's default context.
 */
package com.sybeto.vpn.utils

import com.sybeto.vpn.utils.ext.isDeviceTv

object StringUtils {
    fun isTv(): Boolean = isDeviceTv()
}
