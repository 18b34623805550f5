package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Response model for request with failed status
 */
@Serializable
data class ErrorResponse(
    val status: String = "Failed"
)
