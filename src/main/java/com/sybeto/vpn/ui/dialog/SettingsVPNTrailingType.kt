/*
 * Declares three constants, NULL, PASTE and CLEAR, with ordinals 0 to 2.
 */
package com.sybeto.vpn.ui.dialog

enum class SettingsVPNTrailingType {
    NULL,
    PASTE,
    CLEAR
}
