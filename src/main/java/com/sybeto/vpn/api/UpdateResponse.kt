/*
 * Serializable body returned by the update endpoint: one status string.
 */
package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

@Serializable
data class UpdateResponse(
    val status: String
)
