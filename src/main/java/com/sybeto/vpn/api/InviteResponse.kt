package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Response model for invite code request
 */
@Serializable
data class InviteResponse(
    val inviteCode: String
)
