/*
 * Produces the proxy config string for the VPN and keeps the stored settings in step with it.
 * fetchConfig runs on the IO dispatcher: with connection settings it builds and caches a config
 * directly, and otherwise, or after any exception, it goes through useFallbackConfig. That
 * fallback reuses the cached config while the provider's settings still accept it, and otherwise
 * fills missing fields from the stored key and builds and caches a template config. A config
 * parsed back into a ProxyProfile is copied into settings by applyParsedProxy.
 */
package com.sybeto.vpn.usecase

import com.sybeto.vpn.api.Result
import com.sybeto.vpn.api.Result.ErrorResult
import com.sybeto.vpn.api.Result.SuccessResult
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import unnamed.ConfigProvider
import unnamed.KeyParser
import unnamed.ProxyConfigParser
import unnamed.ProxyProfile
import unnamed.VpnConfigProvider

class ConfigManagerUseCase @javax.inject.Inject constructor(
    val configProvider: ConfigProvider,
    val settings: VpnSettingsRepository,
    private val normalizer: ProxyConfigParser
) {
    private val TAG = "ConfigManagerUseCase"
    private val REACTIVATE_KEY_ERROR_CODE = 460
    /**
     * Reset at the start of each fetchConfig and set to true on both of its fallback paths; the
     * private setter keeps writes inside this class.
     */
    var lastFetchUsedFallback: Boolean = false
        private set

    /**
     * Copies every proxy field of the parsed profile into settings. The key is rebuilt only when
     * the profile is ours and the current stored key uses a public key or flow, so those options
     * carry over: if the old key used flow, the new key is built from the parsed uuid, ip,
     * shortId, userId and deviceId with useFlow=true. In every other case parsed.key is stored as
     * is.
     */
    private fun applyParsedProxy(parsed: ProxyProfile) {
        val existingKeyInfo = KeyParser.parseKeyInfo(settings.key)
        val existingUsesFlow = existingKeyInfo.usesFlow
        val resolvedKey = if (parsed.keyIsOurs) {
            if (existingKeyInfo.usesPublicKey || existingUsesFlow) {
                KeyParser.buildKey(
                    uuid = parsed.uuid,
                    ip = parsed.ip,
                    shortId = parsed.shortId,
                    userId = parsed.userId,
                    deviceId = parsed.deviceId,
                    usePublicKey = existingKeyInfo.usesPublicKey,
                    useFlow = existingUsesFlow
                )
            } else {
                parsed.key
            }
        } else {
            parsed.key
        }

        settings.keyIsOurs = parsed.keyIsOurs
        settings.uuid = parsed.uuid
        settings.ip = parsed.ip
        settings.port = parsed.port
        settings.sni = parsed.sni
        settings.pbk = parsed.pbk
        settings.fp = parsed.fp
        settings.security = parsed.security
        settings.shortId = parsed.shortId
        settings.userId = parsed.userId
        settings.deviceId = parsed.deviceId
        settings.key = resolvedKey
        settings.domain = parsed.domain
        settings.secret = parsed.secret
        // With connectionSettings cleared, the next fetchConfig takes the fallback branch instead
        // of building from connection settings.
        settings.connectionSettings = null
        settings.cachedConfigSecret = parsed.uuid

        FileLogger.d(TAG, "Applied proxy from config: server=${parsed.ip}, port=${parsed.port}, domain=${if (parsed.domain != null) "present" else "null"}, secret=${if (parsed.secret != null) "present" else "null"}")
    }

    /**
     * Does nothing unless uuid or ip is blank. It refills the split fields from the stored key
     * parsed as a vless URI and leaves settings untouched when there is no key or the parse
     * returns null; unlike applyParsedProxy it leaves connectionSettings and cachedConfigSecret
     * alone.
     */
    private fun hydrateSettingsFromKeyIfNeeded() {
        val hasUuid = !settings.uuid.isNullOrBlank()
        val hasIp = !settings.ip.isNullOrBlank()
        if (hasUuid && hasIp) return

        val key = settings.key ?: return
        val parsed = ProxyConfigParser.parseVlessUri(key) ?: return
        settings.keyIsOurs = parsed.keyIsOurs
        settings.uuid = parsed.uuid
        settings.ip = parsed.ip
        settings.port = parsed.port
        settings.sni = parsed.sni
        settings.pbk = parsed.pbk
        settings.fp = parsed.fp
        settings.security = parsed.security
        settings.shortId = parsed.shortId
        settings.userId = parsed.userId
        settings.deviceId = parsed.deviceId
        settings.domain = parsed.domain
        settings.secret = parsed.secret
        settings.key = parsed.key
    }

    @Throws(JSONException::class)
    fun useFallbackConfig(): Result<String> {
        val savedConfig = (configProvider as VpnConfigProvider).settings.cachedConfigFile
        // The cached config is used only when it is non-blank and isConfigCacheValid(300000L)
        // accepts it; it is returned even if it cannot be parsed into settings.
        if (!savedConfig.isNullOrBlank() && (configProvider as VpnConfigProvider).settings.isConfigCacheValid(300000L)) {
            FileLogger.w(TAG, "Using persisted cached config as fallback")
            ProxyConfigParser.parseSingboxConfig(savedConfig)?.let { parsed ->
                applyParsedProxy(parsed)
            } ?: FileLogger.w(TAG, "Persisted cached config is not parseable, using it as-is")
            return SuccessResult(savedConfig)
        }

        if (!savedConfig.isNullOrBlank()) {
            FileLogger.i(TAG, "Ignoring stale cached config fallback, rebuilding from template")
        }

        // Must run before uuid and ip are read, so a stored key alone can still produce a template
        // config.
        hydrateSettingsFromKeyIfNeeded()

        FileLogger.d(TAG, "Generating config from template (fallback)")
        val uuid = settings.uuid
        val ip = settings.ip
        if (uuid.isNullOrEmpty() || ip.isNullOrEmpty()) {
            FileLogger.e(TAG, Exception("Cannot generate fallback config: missing required settings (uuid=${uuid != null}, ip=${ip != null})"))
            // Without uuid or ip no template config can be built; code 460 asks the user to add
            // the key again.
            return ErrorResult(REACTIVATE_KEY_ERROR_CODE, "Please delete and add your key again")
        }
        val fallbackConfig = (configProvider as VpnConfigProvider).buildConfig()
        // Cached before parsing, so the template config replaces the cache even when it has no
        // vless outbound and settings stay as they were.
        saveConfig(fallbackConfig)
        val parsed = ProxyConfigParser.parseSingboxConfig(fallbackConfig)
        if (parsed == null) {
            FileLogger.w(TAG, "Generated fallback config has no vless outbound, keeping current settings")
            return SuccessResult(fallbackConfig)
        }
        applyParsedProxy(parsed)
        FileLogger.d(TAG, "Fallback config generated and applied successfully")
        return SuccessResult(fallbackConfig)
    }

    suspend fun fetchConfig(): Result<String> = withContext(Dispatchers.IO) {
        // Reset first so an earlier fallback does not carry into this run. Both fallback paths set
        // it back to true.
        lastFetchUsedFallback = false
        try {
            val connectionSettings = settings.connectionSettings
            if (!connectionSettings.isNullOrBlank()) {
                FileLogger.i(TAG, "connection_settings detected, building config locally")
                val config = (configProvider as VpnConfigProvider).buildConfig()
                saveConfig(config)
                SuccessResult(config)
            } else {
                FileLogger.d(TAG, "No connection_settings, using fallback template/cache")
                lastFetchUsedFallback = true
                useFallbackConfig()
            }
        } catch (e: Exception) {
            FileLogger.e(TAG, e)
            FileLogger.w(TAG, "Exception during config fetch, attempting fallback template config")
            lastFetchUsedFallback = true
            // If the fallback also throws, nothing is rethrown and the result is ErrorResult(500).
            try {
                useFallbackConfig()
            } catch (e2: Exception) {
                FileLogger.e(TAG, e2)
                ErrorResult(500, null)
            }
        }
    }

    /**
     * The default secret is read from this.settings.uuid at call time; when it is null, the uuid
     * of the provider's own settings is used.
     */
    fun saveConfig(config: String, secret: String? = settings.uuid) {
        val configProvider = this.configProvider as VpnConfigProvider
        // This local shadows the class field, so the apply block writes to the provider's settings
        // object.
        val settings = configProvider.settings
        settings.apply {
            cachedConfigFile = config
            configFileTimestamp = System.currentTimeMillis()
            cachedConfigSecret = secret ?: uuid
        }
        FileLogger.d(TAG, "Config saved to cache")
    }
}
