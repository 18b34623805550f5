package com.sybeto.vpn.data.model

/** A runtime permission request: not asked yet, asked, answered. */
enum class PermissionRequestState { WAITING, REQUEST, COMPLETE }
