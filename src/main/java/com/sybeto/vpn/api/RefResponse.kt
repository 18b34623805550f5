/*
 * Decodes a two-field JSON object, mapping the key invite_code onto code.
 */
package com.sybeto.vpn.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys are required.
 */
@Serializable
data class RefResponse(
    @SerialName("invite_code") val code: String,
    @SerialName("uuid") val uuid: String
)
