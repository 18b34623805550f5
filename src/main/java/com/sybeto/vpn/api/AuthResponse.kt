/*
 * Carries connection fields decoded from JSON by kotlinx.serialization, with the JSON key
 * server_ip stored in ip.
 */
package com.sybeto.vpn.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
data class AuthResponse(
    @SerialName("server_ip") val ip: String,
    val uuid: String,
    val sni: String,
    val fp: String,
    val pbk: String,
    val port: Int,
    val security: String
)
