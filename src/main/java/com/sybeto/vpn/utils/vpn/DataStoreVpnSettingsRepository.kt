package com.sybeto.vpn.utils.vpn

import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.Utils
import java.net.URI
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ConfigEncryption
import unnamed.PreferencesKeys
import unnamed.WriteQueue
import unnamed.WriteRequest
import unnamed.dataStore
import unnamed.getPackageInfoCompat

/**
 * VPN settings kept in in-memory state flows, persisted to DataStore and mirrored into [Settings].
 */
class DataStoreVpnSettingsRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val configEncryption: ConfigEncryption,
) : VpnSettingsRepository {

    private val ds: DataStore<Preferences>
        get() = context.dataStore

    /**
     * Completed in a `finally` block, so `awaitInitialized` returns even when loading throws. In
     * that case the caches keep the defaults declared below.
     */
    private val initialized = CompletableDeferred<Unit>()

    private val _uuidCache = MutableStateFlow<String?>(null)
    /**
     * Until the init coroutine finishes, getters return these declared defaults rather than stored
     * values.
     */
    private val _portCache = MutableStateFlow(443)
    private val _ipCache = MutableStateFlow<String?>(null)
    private val _sniCache = MutableStateFlow("yahoo.com")
    private val _pbkCache = MutableStateFlow("ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw")
    private val _fpCache = MutableStateFlow("chrome")
    private val _securityCache = MutableStateFlow<String?>(null)
    private val _shortIdCache = MutableStateFlow<String?>(null)
    private val _userIdCache = MutableStateFlow<String?>(null)
    private val _deviceIdCache = MutableStateFlow<String?>(null)
    private val _domainCache = MutableStateFlow<String?>(null)
    private val _secretCache = MutableStateFlow<String?>(null)
    private val _keyIsOursCache = MutableStateFlow(false)
    private val _keyCache = MutableStateFlow<String?>(null)
    private val _refCache = MutableStateFlow<String?>(null)
    private val _refLinkDomainCache = MutableStateFlow("https://referral.example")
    private val _connectionSettingsCache = MutableStateFlow<String?>(null)
    private val _activeServerIndexCache = MutableStateFlow(0)
    private val _lastWorkingServerIndexCache = MutableStateFlow<Int?>(null)
    private val _wifiServerScoresCache = MutableStateFlow<String?>(null)
    private val _cellularServerScoresCache = MutableStateFlow<String?>(null)
    private val _cachedConfigFileCache = MutableStateFlow<String?>(null)
    private val _cachedConfigSecretCache = MutableStateFlow<String?>(null)
    private val _configFileTimestampCache = MutableStateFlow(0L)

    /**
     * Read-only views, so callers can observe these values but only this class can change them.
     * Only these fields, plus the cached config, are exposed as flows.
     */
    private val uuidFlow: StateFlow<String?> = _uuidCache.asStateFlow()
    private val keyFlow: StateFlow<String?> = _keyCache.asStateFlow()
    private val keyIsOursFlow = _keyIsOursCache.asStateFlow()
    private val refFlow: StateFlow<String?> = _refCache.asStateFlow()
    private val refLinkDomainFlow: StateFlow<String> = _refLinkDomainCache.asStateFlow()

    private val cachedConfigFlow: StateFlow<String?> = _cachedConfigFileCache.asStateFlow()

    // Serializes DataStore writes; failed writes are only logged
    private val writeQueue = WriteQueue(
        scope,
        { block -> ds.updateData { current -> current.toMutablePreferences().apply { block(this) } } },
        { error -> FileLogger.e(TAG, error) }
    )

    init {
        scope.launch {
            try {
                val prefs = ds.data.first()

                // Load persisted values into the in-memory caches
                _uuidCache.value = prefs[PreferencesKeys.UUID].orEmpty().takeIf { it.isNotBlank() }
                _portCache.value = prefs[PreferencesKeys.PORT] ?: 443
                _ipCache.value = prefs[PreferencesKeys.IP].orEmpty().takeIf { it.isNotBlank() }
                _sniCache.value = prefs[PreferencesKeys.SNI].orEmpty().takeIf { it.isNotBlank() } ?: "yahoo.com"
                _pbkCache.value = prefs[PreferencesKeys.PBK].orEmpty().takeIf { it.isNotBlank() }
                    ?: "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
                _fpCache.value = prefs[PreferencesKeys.FP].orEmpty().takeIf { it.isNotBlank() } ?: "chrome"
                _securityCache.value = prefs[PreferencesKeys.SECURITY].orEmpty().takeIf { it.isNotBlank() }
                _shortIdCache.value = prefs[PreferencesKeys.SHORT_ID].orEmpty().takeIf { it.isNotBlank() }
                _userIdCache.value = prefs[PreferencesKeys.USER_ID].orEmpty().takeIf { it.isNotBlank() }
                _deviceIdCache.value = prefs[PreferencesKeys.DEVICE_ID].orEmpty().takeIf { it.isNotBlank() }
                _domainCache.value = prefs[PreferencesKeys.DOMAIN].orEmpty().takeIf { it.isNotBlank() }
                _secretCache.value = prefs[PreferencesKeys.SECRET].orEmpty().takeIf { it.isNotBlank() }
                _keyIsOursCache.value = prefs[PreferencesKeys.KEY_IS_OURS] ?: false
                _keyCache.value = prefs[PreferencesKeys.KEY].orEmpty().takeIf { it.isNotBlank() }
                _refCache.value = prefs[PreferencesKeys.REF].orEmpty().takeIf { it.isNotBlank() }
                _refLinkDomainCache.value = prefs[PreferencesKeys.REF_LINK_DOMAIN].orEmpty()
                    .takeIf { it.isNotBlank() } ?: "https://referral.example"
                // The stored value is encrypted. A decrypted blank result is treated as no
                // settings at all.
                _connectionSettingsCache.value = configEncryption
                    .decrypt(prefs[PreferencesKeys.CONNECTION_SETTINGS].orEmpty()).takeIf { it.isNotBlank() }
                _activeServerIndexCache.value = prefs[PreferencesKeys.ACTIVE_SERVER_INDEX] ?: 0
                // `forceSave` stores a null index as -1. The `>= 0` filter turns that marker, or
                // any other negative value, back into null.
                _lastWorkingServerIndexCache.value = prefs[PreferencesKeys.LAST_WORKING_SERVER_INDEX]?.takeIf { it >= 0 }
                _wifiServerScoresCache.value = prefs[PreferencesKeys.WIFI_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }
                _cellularServerScoresCache.value = prefs[PreferencesKeys.CELLULAR_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }
                _cachedConfigFileCache.value = configEncryption
                    .decrypt(prefs[PreferencesKeys.CACHED_CONFIG_FILE].orEmpty()).takeIf { it.isNotBlank() }
                _cachedConfigSecretCache.value = prefs[PreferencesKeys.CACHED_CONFIG_SECRET].orEmpty().takeIf { it.isNotBlank() }
                _configFileTimestampCache.value = prefs[PreferencesKeys.CONFIG_FILE_TIMESTAMP] ?: 0L

                // Both migrations read the caches filled above, so they must run after loading.
                // `migrateCacheIfNeeded` needs the cached config, and `migrateKeyIsOurs` needs the
                // key.
                migrateCacheIfNeeded(prefs)
                migrateKeyIsOurs()

                // Fallback: legacy SETTINGS_7 may still hold data when DataStore is empty
                if (_keyCache.value.isNullOrEmpty() && _uuidCache.value.isNullOrEmpty()) {
                    performFallbackMigration()
                }
            } finally {
                // Runs on every path, including failures in the migrations. Otherwise callers of
                // `awaitInitialized` would wait forever.
                initialized.complete(Unit)
            }
        }
    }

    private suspend fun migrateCacheIfNeeded(initialPrefs: Preferences) {
        // A missing stored version reads as 0, which counts as older than any real schema or app
        // version.
        val cacheSchemaVersion = initialPrefs[PreferencesKeys.CACHE_SCHEMA_VERSION] ?: 0
        val appVersionCode = initialPrefs[PreferencesKeys.CACHE_APP_VERSION_CODE] ?: 0L

        val packageInfo = context.getPackageInfoCompat()
        // `longVersionCode` exists only from API 28. Older releases fall back to the int
        // `versionCode`.
        val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        val hasCachedConfig = _cachedConfigFileCache.value != null
        // Schema and version checks only matter when a cached config exists. With nothing cached,
        // there is nothing to invalidate.
        val schemaChanged = hasCachedConfig && cacheSchemaVersion < CACHE_SCHEMA_VERSION
        // A stored code of 0 means no version was ever recorded, so a first launch does not count
        // as an update. For example, stored 41 and current 42 invalidates; stored 0 and current 42
        // does not.
        val appVersionChanged = hasCachedConfig && appVersionCode > 0 && appVersionCode != currentVersionCode

        if (schemaChanged || appVersionChanged) {
            val reason = when {
                schemaChanged && appVersionChanged -> "schema+app_update"
                schemaChanged -> "schema"
                else -> "app_update"
            }
            FileLogger.i(
                TAG,
                "Invalidating cached VPN config after migration ($reason): " +
                    "schema $cacheSchemaVersion->$CACHE_SCHEMA_VERSION, " +
                    "appVersion $appVersionCode->$currentVersionCode"
            )
            _cachedConfigFileCache.value = null
            _cachedConfigSecretCache.value = null
            _configFileTimestampCache.value = 0L
            // Waits for the removal to be written, so the store matches the cleared caches before
            // initialization completes.
            updateDataStoreSync {
                remove(PreferencesKeys.CACHED_CONFIG_FILE)
                remove(PreferencesKeys.CACHED_CONFIG_SECRET)
                remove(PreferencesKeys.CONFIG_FILE_TIMESTAMP)
            }
        }

        // The versions are recorded even when nothing was invalidated, so the next launch compares
        // against this build. The block is skipped when both already match.
        if (cacheSchemaVersion != CACHE_SCHEMA_VERSION || appVersionCode != currentVersionCode) {
            updateDataStoreSync {
                this[PreferencesKeys.CACHE_SCHEMA_VERSION] = CACHE_SCHEMA_VERSION
                this[PreferencesKeys.CACHE_APP_VERSION_CODE] = currentVersionCode
            }
        }
    }

    /**
     * Recomputes the key-is-ours flag from the key itself, so a flag stored by older code cannot
     * disagree with the key.
     */
    private suspend fun migrateKeyIsOurs() {
        val currentKey = _keyCache.value
        if (currentKey.isNullOrEmpty()) {
            FileLogger.d(TAG, "migrateKeyIsOurs: No key present, skipping")
            return
        }

        try {
            // Any failure while parsing the key as a URI is caught below. The flag then stays as
            // loaded.
            val correctedUrl = Utils.fixIllegalUrl(currentKey)
            val uri = URI(correctedUrl)
            val fragment = uri.fragment.orEmpty()

            // The flag follows only the URI fragment. A key without a fragment yields "", so it is
            // marked as not ours.
            val shouldBeOurs = fragment.contains("provider.example")
            val currentKeyIsOurs = _keyIsOursCache.value

            FileLogger.d(TAG, "migrateKeyIsOurs: fragment='$fragment', shouldBeOurs=$shouldBeOurs, currentIsOurs=$currentKeyIsOurs")

            if (shouldBeOurs == currentKeyIsOurs) {
                FileLogger.d(TAG, "migrateKeyIsOurs: No migration needed")
                return
            }

            FileLogger.i(TAG, "migrateKeyIsOurs: Correcting keyIsOurs from $currentKeyIsOurs to $shouldBeOurs")
            _keyIsOursCache.value = shouldBeOurs
            Settings.setKeyIsOurs(shouldBeOurs)
            // Written through DataStore directly and awaited, so the corrected flag is stored
            // before initialization completes.
            ds.updateData { it.toMutablePreferences().apply { this[PreferencesKeys.KEY_IS_OURS] = shouldBeOurs } }

            FileLogger.i(TAG, "migrateKeyIsOurs: Migration completed successfully")
        } catch (e: Exception) {
            FileLogger.e(TAG, "migrateKeyIsOurs failed", e)
        }
    }

    /**
     * Fallback migration from legacy SharedPreferences (SETTINGS_7) to DataStore.
     */
    private suspend fun performFallbackMigration() {
        try {
            // Legacy file and key names must match exactly what older releases wrote, or nothing
            // will be found.
            val prefs = context.getSharedPreferences("SETTINGS_7", Context.MODE_PRIVATE)
            val legacyKey = prefs.getString("key", null)
            val legacyUuid = prefs.getString("uuid", null)

            if (legacyKey.isNullOrEmpty() && legacyUuid.isNullOrEmpty()) {
                FileLogger.d(TAG, "No data in legacy SharedPreferences")
                return
            }

            FileLogger.i(TAG, "Performing fallback migration from legacy SharedPreferences")

            // Perform migration
            ds.updateData { current ->
                current.toMutablePreferences().apply {
                    // Only non-empty legacy values are copied. Every other stored key is left
                    // unchanged.
                    if (!legacyKey.isNullOrEmpty()) this[PreferencesKeys.KEY] = legacyKey
                    if (!legacyUuid.isNullOrEmpty()) this[PreferencesKeys.UUID] = legacyUuid
                }
            }

            // Apply migrated values to cache
            val migratedPrefs = ds.data.first()
            _uuidCache.value = migratedPrefs[PreferencesKeys.UUID].orEmpty().takeIf { it.isNotBlank() }
            _portCache.value = migratedPrefs[PreferencesKeys.PORT] ?: 443
            _ipCache.value = migratedPrefs[PreferencesKeys.IP].orEmpty().takeIf { it.isNotBlank() }
            _sniCache.value = migratedPrefs[PreferencesKeys.SNI].orEmpty().takeIf { it.isNotBlank() } ?: "yahoo.com"
            _pbkCache.value = migratedPrefs[PreferencesKeys.PBK].orEmpty().takeIf { it.isNotBlank() }
                ?: "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
            _fpCache.value = migratedPrefs[PreferencesKeys.FP].orEmpty().takeIf { it.isNotBlank() } ?: "chrome"
            _securityCache.value = migratedPrefs[PreferencesKeys.SECURITY].orEmpty().takeIf { it.isNotBlank() }
            _shortIdCache.value = migratedPrefs[PreferencesKeys.SHORT_ID].orEmpty().takeIf { it.isNotBlank() }
            _userIdCache.value = migratedPrefs[PreferencesKeys.USER_ID].orEmpty().takeIf { it.isNotBlank() }
            _deviceIdCache.value = migratedPrefs[PreferencesKeys.DEVICE_ID].orEmpty().takeIf { it.isNotBlank() }
            _domainCache.value = migratedPrefs[PreferencesKeys.DOMAIN].orEmpty().takeIf { it.isNotBlank() }
            _secretCache.value = migratedPrefs[PreferencesKeys.SECRET].orEmpty().takeIf { it.isNotBlank() }
            _keyIsOursCache.value = migratedPrefs[PreferencesKeys.KEY_IS_OURS] ?: false
            _keyCache.value = migratedPrefs[PreferencesKeys.KEY].orEmpty().takeIf { it.isNotBlank() }
            _refCache.value = migratedPrefs[PreferencesKeys.REF].orEmpty().takeIf { it.isNotBlank() }
            _refLinkDomainCache.value = migratedPrefs[PreferencesKeys.REF_LINK_DOMAIN].orEmpty()
                .takeIf { it.isNotBlank() } ?: "https://referral.example"

            // Decrypt stored connection settings
            val encryptedConnSettings = migratedPrefs[PreferencesKeys.CONNECTION_SETTINGS].orEmpty()
            val decryptedConnSettings = configEncryption.decrypt(encryptedConnSettings).takeIf { it.isNotBlank() }
            _connectionSettingsCache.value = decryptedConnSettings

            _activeServerIndexCache.value = migratedPrefs[PreferencesKeys.ACTIVE_SERVER_INDEX] ?: 0
            _lastWorkingServerIndexCache.value = migratedPrefs[PreferencesKeys.LAST_WORKING_SERVER_INDEX]?.takeIf { it >= 0 }
            _wifiServerScoresCache.value = migratedPrefs[PreferencesKeys.WIFI_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }
            _cellularServerScoresCache.value = migratedPrefs[PreferencesKeys.CELLULAR_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }

            // Decrypt stored cached config file
            val encryptedCachedConfig = migratedPrefs[PreferencesKeys.CACHED_CONFIG_FILE].orEmpty()
            val decryptedCachedConfig = configEncryption.decrypt(encryptedCachedConfig).takeIf { it.isNotBlank() }
            _cachedConfigFileCache.value = decryptedCachedConfig

            _cachedConfigSecretCache.value = migratedPrefs[PreferencesKeys.CACHED_CONFIG_SECRET].orEmpty().takeIf { it.isNotBlank() }
            _configFileTimestampCache.value = migratedPrefs[PreferencesKeys.CONFIG_FILE_TIMESTAMP] ?: 0L
            // Unlike normal loading, this path pushes every value into `Settings`, because values
            // migrated from the legacy store may differ from what it holds.
            Settings.setUuid(_uuidCache.value)
            Settings.setPort(_portCache.value)
            Settings.setIp(_ipCache.value)
            Settings.setSni(_sniCache.value)
            Settings.setPbk(_pbkCache.value)
            Settings.setFp(_fpCache.value)
            Settings.setSecurity(_securityCache.value)
            Settings.setShortId(_shortIdCache.value)
            Settings.setUserId(_userIdCache.value)
            Settings.setDeviceId(_deviceIdCache.value)
            Settings.setDomain(_domainCache.value)
            Settings.setSecret(_secretCache.value)
            Settings.setKeyIsOurs(_keyIsOursCache.value)
            Settings.setKey(_keyCache.value)
            Settings.setRef(_refCache.value)
            Settings.setRefLinkDomain(_refLinkDomainCache.value)
            Settings.setConnectionSettings(decryptedConnSettings)
            Settings.setActiveServerIndex(_activeServerIndexCache.value)
            Settings.setLastWorkingServerIndex(_lastWorkingServerIndexCache.value)
            Settings.setWifiServerScores(_wifiServerScoresCache.value)
            Settings.setCellularServerScores(_cellularServerScoresCache.value)
            Settings.setCachedConfigFile(decryptedCachedConfig)
            Settings.setCachedConfigSecret(_cachedConfigSecretCache.value)
            Settings.setConfigFileTimestamp(_configFileTimestampCache.value)

            FileLogger.i(TAG, "Fallback migration completed successfully")

        } catch (e: Exception) {
            FileLogger.e(TAG, "Fallback migration failed", e)
        }
    }

    /**
     * Queues the write and returns at once. Callers must not assume the value is on disk, and
     * write failures are only logged by the queue.
     */
    private fun updateDataStore(block: suspend MutablePreferences.() -> Unit) {
        writeQueue.channel.trySend(WriteRequest(block, null))
    }

    /**
     * Suspends until the queued write signals completion through the deferred. Writes stay in
     * queue order with the fire-and-forget ones.
     */
    private suspend fun updateDataStoreSync(block: suspend MutablePreferences.() -> Unit) {
        val deferred = CompletableDeferred<Unit>()
        writeQueue.channel.trySend(WriteRequest(block, deferred))
        deferred.await()
    }

    override suspend fun awaitInitialized() {
        initialized.await()
    }

    /**
     * In-memory values reset immediately. The DataStore removal happens later on the write queue.
     */
    override fun clearAllSettings() {
        Settings.clearAllSettings()
        _uuidCache.value = null
        _portCache.value = 443
        _ipCache.value = null
        _sniCache.value = "yahoo.com"
        _pbkCache.value = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
        _fpCache.value = "chrome"
        _securityCache.value = null
        _shortIdCache.value = null
        _userIdCache.value = null
        _deviceIdCache.value = null
        _domainCache.value = null
        _secretCache.value = null
        _keyIsOursCache.value = false
        _keyCache.value = null
        _refCache.value = null
        _connectionSettingsCache.value = null
        _activeServerIndexCache.value = 0
        _lastWorkingServerIndexCache.value = null
        _wifiServerScoresCache.value = null
        _cellularServerScoresCache.value = null
        _cachedConfigFileCache.value = null
        _cachedConfigSecretCache.value = null
        _configFileTimestampCache.value = 0L
        updateDataStore {
            remove(PreferencesKeys.UUID)
            remove(PreferencesKeys.PORT)
            remove(PreferencesKeys.IP)
            remove(PreferencesKeys.SNI)
            remove(PreferencesKeys.PBK)
            remove(PreferencesKeys.FP)
            remove(PreferencesKeys.SECURITY)
            remove(PreferencesKeys.SHORT_ID)
            remove(PreferencesKeys.USER_ID)
            remove(PreferencesKeys.DEVICE_ID)
            remove(PreferencesKeys.DOMAIN)
            remove(PreferencesKeys.SECRET)
            remove(PreferencesKeys.KEY_IS_OURS)
            remove(PreferencesKeys.KEY)
            remove(PreferencesKeys.REF)
            remove(PreferencesKeys.REF_LINK_DOMAIN)
            remove(PreferencesKeys.CONNECTION_SETTINGS)
            remove(PreferencesKeys.ACTIVE_SERVER_INDEX)
            remove(PreferencesKeys.LAST_WORKING_SERVER_INDEX)
            remove(PreferencesKeys.WIFI_SERVER_SCORES)
            remove(PreferencesKeys.CELLULAR_SERVER_SCORES)
            remove(PreferencesKeys.CACHED_CONFIG_FILE)
            remove(PreferencesKeys.CACHED_CONFIG_SECRET)
            remove(PreferencesKeys.CONFIG_FILE_TIMESTAMP)
        }
    }

    /**
     * Writes all connection and identity values in one awaited write. The cached config file, its
     * secret and its timestamp are not included.
     */
    override suspend fun forceSave() {
        try {
            FileLogger.d(TAG, "Force saving all critical data")

            // Snapshot current values before queueing the write
            val key = _keyCache.value.orEmpty()
            val uuid = _uuidCache.value.orEmpty()
            val keyIsOurs = _keyIsOursCache.value
            val ip = _ipCache.value.orEmpty()
            val port = _portCache.value
            val sni = _sniCache.value
            val pbk = _pbkCache.value
            val fp = _fpCache.value
            val security = _securityCache.value.orEmpty()
            val shortId = _shortIdCache.value.orEmpty()
            val userId = _userIdCache.value.orEmpty()
            val deviceId = _deviceIdCache.value.orEmpty()
            val domain = _domainCache.value.orEmpty()
            val secret = _secretCache.value.orEmpty()
            val ref = _refCache.value.orEmpty()
            val refLinkDomain = _refLinkDomainCache.value
            val connectionSettings = _connectionSettingsCache.value.orEmpty()
            val activeServerIndex = _activeServerIndexCache.value
            // -1 stands for no index. Loading maps it back to null.
            val lastWorkingServerIndex = _lastWorkingServerIndexCache.value ?: -1
            val wifiServerScores = _wifiServerScoresCache.value.orEmpty()
            val cellularServerScores = _cellularServerScoresCache.value.orEmpty()

            // Force save all critical keys synchronously
            updateDataStoreSync {
                // Core connection parameters
                this[PreferencesKeys.KEY] = key
                this[PreferencesKeys.UUID] = uuid
                this[PreferencesKeys.KEY_IS_OURS] = keyIsOurs

                // Network parameters
                this[PreferencesKeys.IP] = ip
                this[PreferencesKeys.PORT] = port
                this[PreferencesKeys.SNI] = sni
                this[PreferencesKeys.PBK] = pbk
                this[PreferencesKeys.FP] = fp
                this[PreferencesKeys.SECURITY] = security
                this[PreferencesKeys.SHORT_ID] = shortId

                // Client and device IDs
                this[PreferencesKeys.USER_ID] = userId
                this[PreferencesKeys.DEVICE_ID] = deviceId
                this[PreferencesKeys.DOMAIN] = domain
                this[PreferencesKeys.SECRET] = secret

                // Reference and server settings
                this[PreferencesKeys.REF] = ref
                this[PreferencesKeys.REF_LINK_DOMAIN] = refLinkDomain
                // Connection settings are stored encrypted, matching the decrypt done on load.
                this[PreferencesKeys.CONNECTION_SETTINGS] = configEncryption.encrypt(connectionSettings)
                this[PreferencesKeys.ACTIVE_SERVER_INDEX] = activeServerIndex
                this[PreferencesKeys.LAST_WORKING_SERVER_INDEX] = lastWorkingServerIndex
                this[PreferencesKeys.WIFI_SERVER_SCORES] = wifiServerScores
                this[PreferencesKeys.CELLULAR_SERVER_SCORES] = cellularServerScores
            }

            // Update Settings as well
            Settings.setKey(_keyCache.value)
            Settings.setUuid(_uuidCache.value)
            Settings.setKeyIsOurs(_keyIsOursCache.value)
            Settings.setIp(_ipCache.value)
            Settings.setPort(_portCache.value)
            Settings.setSni(_sniCache.value)
            Settings.setPbk(_pbkCache.value)
            Settings.setFp(_fpCache.value)
            Settings.setSecurity(_securityCache.value)
            Settings.setShortId(_shortIdCache.value)
            Settings.setUserId(_userIdCache.value)
            Settings.setDeviceId(_deviceIdCache.value)
            Settings.setDomain(_domainCache.value)
            Settings.setSecret(_secretCache.value)
            Settings.setRef(_refCache.value)
            Settings.setRefLinkDomain(_refLinkDomainCache.value)
            Settings.setConnectionSettings(_connectionSettingsCache.value)
            Settings.setActiveServerIndex(_activeServerIndexCache.value)
            Settings.setLastWorkingServerIndex(_lastWorkingServerIndexCache.value)
            Settings.setWifiServerScores(_wifiServerScoresCache.value)
            Settings.setCellularServerScores(_cellularServerScoresCache.value)

            FileLogger.i(TAG, "Force save completed: key=${if (_keyCache.value != null) "present" else "null"}, uuid=${if (_uuidCache.value != null) "present" else "null"}")

        } catch (e: Exception) {
            FileLogger.e(TAG, "Force save failed", e)
        }
    }

    override fun getUuid(): String? = _uuidCache.value
    override fun getPort(): Int = _portCache.value
    override fun getIp(): String? = _ipCache.value
    override fun getSni(): String = _sniCache.value
    override fun getPbk(): String = _pbkCache.value
    override fun getFp(): String = _fpCache.value
    override fun getSecurity(): String? = _securityCache.value
    override fun getShortId(): String? = _shortIdCache.value
    override fun getUserId(): String? = _userIdCache.value
    override fun getDeviceId(): String? = _deviceIdCache.value
    override fun getDomain(): String? = _domainCache.value
    override fun getSecret(): String? = _secretCache.value
    override fun getKeyIsOurs(): Boolean = _keyIsOursCache.value
    override fun getKey(): String? = _keyCache.value
    override fun getRef(): String? = _refCache.value
    override fun getRefLinkDomain(): String = _refLinkDomainCache.value
    override fun getConnectionSettings(): String? = _connectionSettingsCache.value
    override fun getActiveServerIndex(): Int = _activeServerIndexCache.value
    override fun getLastWorkingServerIndex(): Int? = _lastWorkingServerIndexCache.value
    override fun getWifiServerScores(): String? = _wifiServerScoresCache.value
    override fun getCellularServerScores(): String? = _cellularServerScoresCache.value
    override fun getCachedConfigFile(): String? = _cachedConfigFileCache.value
    override fun getCachedConfigSecret(): String? = _cachedConfigSecretCache.value
    override fun getConfigFileTimestamp(): Long = _configFileTimestampCache.value

    override fun getUuidFlow(): StateFlow<String?> = uuidFlow
    override fun getKeyFlow(): StateFlow<String?> = keyFlow
    override fun getKeyIsOursFlow(): StateFlow<Boolean> = keyIsOursFlow
    override fun getRefFlow(): StateFlow<String?> = refFlow
    override fun getRefLinkDomainFlow(): StateFlow<String> = refLinkDomainFlow
    override fun getCachedConfigFlow(): StateFlow<String?> = cachedConfigFlow

    /**
     * Each setter updates `Settings` and the cache synchronously, then queues the DataStore write.
     * A get right after a set sees the new value before it is persisted.
     */
    override fun setUuid(value: String?) {
        Settings.setUuid(value)
        _uuidCache.value = value
        // Null is stored as "", which loading turns back into null.
        updateDataStore { this[PreferencesKeys.UUID] = value.orEmpty() }
    }

    override fun setPort(value: Int) {
        Settings.setPort(value)
        _portCache.value = value
        updateDataStore { this[PreferencesKeys.PORT] = value }
    }

    override fun setIp(value: String?) {
        Settings.setIp(value)
        _ipCache.value = value
        updateDataStore { this[PreferencesKeys.IP] = value.orEmpty() }
    }

    override fun setSni(value: String) {
        Settings.setSni(value)
        _sniCache.value = value
        updateDataStore { this[PreferencesKeys.SNI] = value }
    }

    override fun setPbk(value: String) {
        Settings.setPbk(value)
        _pbkCache.value = value
        updateDataStore { this[PreferencesKeys.PBK] = value }
    }

    override fun setFp(value: String) {
        Settings.setFp(value)
        _fpCache.value = value
        updateDataStore { this[PreferencesKeys.FP] = value }
    }

    override fun setSecurity(value: String?) {
        Settings.setSecurity(value)
        _securityCache.value = value
        updateDataStore { this[PreferencesKeys.SECURITY] = value.orEmpty() }
    }

    override fun setShortId(value: String?) {
        Settings.setShortId(value)
        _shortIdCache.value = value
        updateDataStore { this[PreferencesKeys.SHORT_ID] = value.orEmpty() }
    }

    override fun setUserId(value: String?) {
        Settings.setUserId(value)
        _userIdCache.value = value
        updateDataStore { this[PreferencesKeys.USER_ID] = value.orEmpty() }
    }

    override fun setDeviceId(value: String?) {
        Settings.setDeviceId(value)
        _deviceIdCache.value = value
        updateDataStore { this[PreferencesKeys.DEVICE_ID] = value.orEmpty() }
    }

    override fun setDomain(value: String?) {
        Settings.setDomain(value)
        _domainCache.value = value
        updateDataStore { this[PreferencesKeys.DOMAIN] = value.orEmpty() }
    }

    override fun setSecret(value: String?) {
        Settings.setSecret(value)
        _secretCache.value = value
        updateDataStore { this[PreferencesKeys.SECRET] = value.orEmpty() }
    }

    override fun setKeyIsOurs(value: Boolean) {
        FileLogger.d(TAG, "keyIsOurs setter called with value: $value, current: ${_keyIsOursCache.value}")
        Settings.setKeyIsOurs(value)
        _keyIsOursCache.value = value
        updateDataStore { this[PreferencesKeys.KEY_IS_OURS] = value }
    }

    override fun setKey(value: String?) {
        Settings.setKey(value)
        _keyCache.value = value
        updateDataStore { this[PreferencesKeys.KEY] = value.orEmpty() }
    }

    override fun setRef(value: String?) {
        Settings.setRef(value)
        _refCache.value = value
        updateDataStore { this[PreferencesKeys.REF] = value.orEmpty() }
    }

    override fun setRefLinkDomain(value: String) {
        // Blank input falls back to the default domain. For example, "  x  " is stored as "x", and
        // "   " is stored as the default.
        val toStore = value.trim().ifBlank { "https://referral.example" }
        Settings.setRefLinkDomain(toStore)
        _refLinkDomainCache.value = toStore
        updateDataStore { this[PreferencesKeys.REF_LINK_DOMAIN] = toStore }
    }

    override fun setConnectionSettings(value: String?) {
        Settings.setConnectionSettings(value)
        _connectionSettingsCache.value = value
        updateDataStore {
            // Encryption runs when the queue executes this block, not on the caller's thread.
            val encrypted = configEncryption.encrypt(value.orEmpty())
            this[PreferencesKeys.CONNECTION_SETTINGS] = encrypted
        }
    }

    override fun setActiveServerIndex(value: Int) {
        Settings.setActiveServerIndex(value)
        _activeServerIndexCache.value = value
        updateDataStore { this[PreferencesKeys.ACTIVE_SERVER_INDEX] = value }
    }

    override fun setLastWorkingServerIndex(value: Int?) {
        Settings.setLastWorkingServerIndex(value)
        _lastWorkingServerIndexCache.value = value
        updateDataStore {
            // Null removes the key instead of writing a marker, so loading yields null through the
            // missing key.
            if (value == null) remove(PreferencesKeys.LAST_WORKING_SERVER_INDEX)
            else this[PreferencesKeys.LAST_WORKING_SERVER_INDEX] = value
        }
    }

    override fun setWifiServerScores(value: String?) {
        Settings.setWifiServerScores(value)
        _wifiServerScoresCache.value = value
        updateDataStore { this[PreferencesKeys.WIFI_SERVER_SCORES] = value.orEmpty() }
    }

    override fun setCellularServerScores(value: String?) {
        Settings.setCellularServerScores(value)
        _cellularServerScoresCache.value = value
        updateDataStore { this[PreferencesKeys.CELLULAR_SERVER_SCORES] = value.orEmpty() }
    }

    override fun setCachedConfigFile(value: String?) {
        Settings.setCachedConfigFile(value)
        _cachedConfigFileCache.value = value
        updateDataStore {
            // An empty or null config is still encrypted and stored. Loading treats a blank
            // decrypted result as no cached config.
            val encrypted = configEncryption.encrypt(value.orEmpty())
            this[PreferencesKeys.CACHED_CONFIG_FILE] = encrypted
        }
    }

    override fun setCachedConfigSecret(value: String?) {
        Settings.setCachedConfigSecret(value)
        _cachedConfigSecretCache.value = value
        updateDataStore { this[PreferencesKeys.CACHED_CONFIG_SECRET] = value.orEmpty() }
    }

    override fun setConfigFileTimestamp(value: Long) {
        Settings.setConfigFileTimestamp(value)
        _configFileTimestampCache.value = value
        updateDataStore { this[PreferencesKeys.CONFIG_FILE_TIMESTAMP] = value }
    }

    /**
     * Valid only when a file is cached, it was stored for the current uuid, and it is younger than
     * `maxAgeMs`. For example, with timestamp 1000 and `maxAgeMs` 60000, it stays valid up to time
     * 61000 and becomes invalid at 61001.
     */
    override fun isConfigCacheValid(maxAgeMs: Long): Boolean {
        val hasCachedFile = _cachedConfigFileCache.value != null
        // Both sides may be null. The cached file must still be present for the result to be true.
        val secretMatches = _cachedConfigSecretCache.value == _uuidCache.value
        val timestamp = _configFileTimestampCache.value
        // A timestamp of 0 means none was recorded. A timestamp ahead of the current clock gives a
        // negative age and counts as valid.
        val timestampValid = timestamp > 0 && (System.currentTimeMillis() - timestamp) <= maxAgeMs
        return hasCachedFile && secretMatches && timestampValid
    }

    /**
     * Clears the file, its secret and its timestamp together, so `isConfigCacheValid` cannot pass
     * on leftover parts.
     */
    override fun invalidateConfigCache() {
        Settings.setCachedConfigFile(null)
        Settings.setCachedConfigSecret(null)
        Settings.setConfigFileTimestamp(0L)
        _cachedConfigFileCache.value = null
        _cachedConfigSecretCache.value = null
        _configFileTimestampCache.value = 0L
        updateDataStore {
            remove(PreferencesKeys.CACHED_CONFIG_FILE)
            remove(PreferencesKeys.CACHED_CONFIG_SECRET)
            remove(PreferencesKeys.CONFIG_FILE_TIMESTAMP)
        }
    }

    companion object {
        private const val TAG = "DataStoreVpnSettings"
        /**
         * Raising this number drops any cached config on the next launch, because stored schema
         * versions below it trigger invalidation.
         */
        private const val CACHE_SCHEMA_VERSION = 2
    }
}
