/*
 * Declares the store for VPN credentials, server selection and the cached config that an
 * implementation must provide. Several values pair a mutable property with a StateFlow for
 * observers, and how a write reaches its flow is up to the implementation. Callers can suspend
 * until the store is initialized and can force a save.
 */
package com.sybeto.vpn.utils.vpn

import kotlinx.coroutines.flow.StateFlow

interface VpnSettingsRepository {
    var uuid: String
    val uuidFlow: StateFlow<String?>

    var userId: String?
    var secret: String?
    var security: String?
    var domain: String?
    var ip: String?
    var port: Int
    var sni: String
    var fp: String
    var deviceId: String?
    var shortId: String?
    var pbk: String
    var configFileTimestamp: Long
    var connectionSettings: String?

    var ref: String?
    val refFlow: StateFlow<String?>

    var refLinkDomain: String
    val refLinkDomainFlow: StateFlow<String>

    var cachedConfigFile:String
    val cachedConfigFlow: StateFlow<String?>
    var key: String
    val keyFlow: StateFlow<String?>

    fun invalidateConfigCache()

    // maxAgeMs defaults to five minutes
    fun isConfigCacheValid(maxAgeMs: Long = 300_000L): Boolean

    var keyIsOurs: Boolean

    /** A key is stored and this device is bound to it. */
    val hasDeviceIdOwnership: Boolean
    val keyIsOursFlow: StateFlow<Boolean>

    var lastWorkingServerIndex: Int?
    
    var activeServerIndex: Int
    
    /**
     * Scores are opaque strings whose format is set by the implementation and its users.
     */
    var cellularServerScores: String
    var wifiServerScores: String

    var cachedConfigSecret: String
    
    fun clearAllSettings()

    suspend fun awaitInitialized()

    suspend fun forceSave()
}
