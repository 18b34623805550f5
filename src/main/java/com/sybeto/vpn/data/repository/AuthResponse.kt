/*
 * Decoded JSON reply that maps the server_ip key to ip, plus a uuid.
 */
package com.sybeto.vpn.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    @SerialName("server_ip") val ip: String,
    val uuid: String
)
