package com.sybeto.vpn.ui.screen.web

/**
 * The page the web screen shows.
 */
data class WebState(val url: String = "")
