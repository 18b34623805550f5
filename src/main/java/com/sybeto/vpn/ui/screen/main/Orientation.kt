/*
 * Enumerates two orientation values, Portrait and Landscape, with no extra data.
 */
package com.sybeto.vpn.ui.screen.main

enum class Orientation {
    Portrait, Landscape
}
