/*
 * A no-op string callback that discards its argument and does nothing.
 */
package com.sybeto.vpn.ui.screen.main

internal object IgnoreStringCallback : ((String) -> Unit) {
    override fun invoke(it: String) = Unit
}
