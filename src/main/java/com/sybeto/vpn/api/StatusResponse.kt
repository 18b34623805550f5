/*
 * Serializable body of the status endpoint, holding one status string.
 */
package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val status: String
)
