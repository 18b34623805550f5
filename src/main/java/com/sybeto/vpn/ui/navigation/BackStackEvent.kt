/*
 * Lists the kinds of back-stack events; CHANGE_KEY is the only constant.
 */
package com.sybeto.vpn.ui.navigation

enum class BackStackEvent {
    CHANGE_KEY
}
