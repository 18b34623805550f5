package com.sybeto.vpn.api

import kotlinx.serialization.Serializable

/**
 * Response model with the list of application links
 */
@Serializable
data class LinksResponse(
    val links: List<AppLink>
)
