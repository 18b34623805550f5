package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Response model for config request
 */
@Serializable
data class ConfigResponse(
    val config: String,
    val status: String
)
