package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Response model for API request with failed status
 */
@Serializable
data class ApiErrorResponse(
    val status: String = "Failed"
)
