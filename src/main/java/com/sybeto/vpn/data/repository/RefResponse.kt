/*
 * Decoded JSON reply that maps the invite_code key to code; both keys are required.
 */
package com.sybeto.vpn.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefResponse(
    @SerialName("invite_code") val code: String,
    val uuid: String
)
