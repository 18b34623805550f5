/*
 * Wraps a callback as a function object; invoking it simply calls onClickSettings.
 */
package com.sybeto.vpn.ui.screen.main

private class SettingsClickAction(private val onClickSettings: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onClickSettings()
    }
}
