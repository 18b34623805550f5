/*
 * Declares an internal enum with four constants: NULL, PASTE, CLEAR and DELETE.
 */
package com.sybeto.vpn.ui.dialog

internal enum class ChangeKeyTrailingType {
    NULL, PASTE, CLEAR, DELETE

}
