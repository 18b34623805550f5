package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Application link with short name and URL
 */
@Serializable
data class AppLink(
    val short: String,
    val url: String
)
