/*
 * Keeps the VPN connection settings in memory as one StateFlow per field, persists them to
 * DataStore, and mirrors them into the shared Settings object. At construction, a coroutine loads
 * a DataStore snapshot into the flows, runs two migrations, and may import values from a
 * SharedPreferences file; callers wait for this with awaitInitialized. Each setter updates
 * Settings and the flow straight away, then queues a DataStore write that happens later, so reads
 * are current before the disk is. The connection settings and the cached config file are decrypted
 * on load and encrypted only at write time.
 */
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

    /**
     * Resolved from the context on every access, so the load, the write queue and both migrations
     * all use the same store.
     */
    private val ds: DataStore<Preferences>
        get() = context.dataStore

    /**
     * Completed in the finally of the loading coroutine, so awaitInitialized returns even when
     * loading throws; until then the getters return the declared defaults.
     */
    private val initialized = CompletableDeferred<Unit>()

    /**
     * Each cache is the in-memory copy that the getters read without suspending; every setter
     * writes it before queueing the disk write.
     */
    private val _uuidCache = MutableStateFlow<String?>(null)
    /**
     * The default 443 also appears in the init load, the fallback load and clearAllSettings; keep
     * all four equal so that a reset matches a fresh install.
     */
    private val _portCache = MutableStateFlow(443)
    private val _ipCache = MutableStateFlow<String?>(null)
    /**
     * This default and the two below are repeated in the init load, the fallback load and
     * clearAllSettings; a change must be made in every copy.
     */
    private val _sniCache = MutableStateFlow("yahoo.com")
    private val _pbkCache = MutableStateFlow("ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw")
    private val _fpCache = MutableStateFlow("chrome")
    private val _securityCache = MutableStateFlow<String?>(null)
    private val _shortIdCache = MutableStateFlow<String?>(null)
    private val _userIdCache = MutableStateFlow<String?>(null)
    private val _deviceIdCache = MutableStateFlow<String?>(null)
    private val _domainCache = MutableStateFlow<String?>(null)
    private val _secretCache = MutableStateFlow<String?>(null)
    /**
     * False until a stored flag is loaded; migrateKeyIsOurs may then correct it from the key.
     */
    private val _keyIsOursCache = MutableStateFlow(false)
    private val _keyCache = MutableStateFlow<String?>(null)
    private val _refCache = MutableStateFlow<String?>(null)
    /**
     * Same default that the refLinkDomain setter uses when it receives a blank value.
     */
    private val _refLinkDomainCache = MutableStateFlow("https://referral.example")
    private val _connectionSettingsCache = MutableStateFlow<String?>(null)
    private val _activeServerIndexCache = MutableStateFlow(0)
    /**
     * Null means no server is recorded; forceSave writes null as -1, and the load filters any
     * negative value back to null.
     */
    private val _lastWorkingServerIndexCache = MutableStateFlow<Int?>(null)
    private val _wifiServerScoresCache = MutableStateFlow<String?>(null)
    private val _cellularServerScoresCache = MutableStateFlow<String?>(null)
    /**
     * Holds the decrypted text; it is encrypted again only inside the queued write of the setter.
     */
    private val _cachedConfigFileCache = MutableStateFlow<String?>(null)
    /**
     * isConfigCacheValid compares this with the uuid, so a cache made for another uuid is
     * rejected.
     */
    private val _cachedConfigSecretCache = MutableStateFlow<String?>(null)
    /**
     * Zero means no timestamp; isConfigCacheValid treats zero as invalid.
     */
    private val _configFileTimestampCache = MutableStateFlow(0L)

    /**
     * Read-only views of the caches, so they emit each setter change at once, before the write
     * reaches disk.
     */
    override val uuidFlow: StateFlow<String?> = _uuidCache.asStateFlow()
    override val keyFlow: StateFlow<String?> = _keyCache.asStateFlow()
    override val keyIsOursFlow = _keyIsOursCache.asStateFlow()
    override val refFlow: StateFlow<String?> = _refCache.asStateFlow()
    override val refLinkDomainFlow: StateFlow<String> = _refLinkDomainCache.asStateFlow()

    /**
     * Emits null after invalidateConfigCache, clearAllSettings, or a cache invalidation done by
     * migration.
     */
    override val cachedConfigFlow: StateFlow<String?> = _cachedConfigFileCache.asStateFlow()

    // Serializes DataStore writes; failed writes are only logged
    private val writeQueue = WriteQueue(
        scope,
        { block -> ds.updateData { current -> current.toMutablePreferences().apply { block(this) } } },
        { error -> FileLogger.e(TAG, error) }
    )

    /**
     * Property initializers run in the order they are written, so writeQueue exists before this
     * coroutine can call updateDataStoreSync.
     */
    init {
        scope.launch {
            try {
                // first() takes a single snapshot, so this load never sees later DataStore
                // changes.
                val prefs = ds.data.first()

                // Load persisted values into the in-memory caches
                _uuidCache.value = prefs[PreferencesKeys.UUID].orEmpty().takeIf { it.isNotBlank() }
                // A missing key falls back to 443; the string keys below also map blank values to
                // null or to their default.
                _portCache.value = prefs[PreferencesKeys.PORT] ?: 443
                _ipCache.value = prefs[PreferencesKeys.IP].orEmpty().takeIf { it.isNotBlank() }
                // Both a missing and a blank stored value give the default, because orEmpty turns
                // null into blank before takeIf.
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
                // Stored encrypted; the decrypted text becomes null when it is blank.
                _connectionSettingsCache.value = configEncryption
                    .decrypt(prefs[PreferencesKeys.CONNECTION_SETTINGS].orEmpty()).takeIf { it.isNotBlank() }
                _activeServerIndexCache.value = prefs[PreferencesKeys.ACTIVE_SERVER_INDEX] ?: 0
                // The filter undoes the -1 that forceSave writes: a stored -1 loads as null, and a
                // stored 3 loads as 3.
                _lastWorkingServerIndexCache.value = prefs[PreferencesKeys.LAST_WORKING_SERVER_INDEX]?.takeIf { it >= 0 }
                _wifiServerScoresCache.value = prefs[PreferencesKeys.WIFI_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }
                _cellularServerScoresCache.value = prefs[PreferencesKeys.CELLULAR_SERVER_SCORES].orEmpty().takeIf { it.isNotBlank() }
                _cachedConfigFileCache.value = configEncryption
                    .decrypt(prefs[PreferencesKeys.CACHED_CONFIG_FILE].orEmpty()).takeIf { it.isNotBlank() }
                _cachedConfigSecretCache.value = prefs[PreferencesKeys.CACHED_CONFIG_SECRET].orEmpty().takeIf { it.isNotBlank() }
                _configFileTimestampCache.value = prefs[PreferencesKeys.CONFIG_FILE_TIMESTAMP] ?: 0L

                // Must run after the caches are filled, because the first call checks the cached
                // config cache and the second reads the key cache.
                migrateCacheIfNeeded(prefs)
                migrateKeyIsOurs()

                // Fallback: legacy SETTINGS_7 may still hold data when DataStore is empty
                if (_keyCache.value.isNullOrEmpty() && _uuidCache.value.isNullOrEmpty()) {
                    // Runs only when both key and uuid are empty; if either is present, the
                    // SharedPreferences file is never read.
                    performFallbackMigration()
                }
            } finally {
                // Reached on success or failure, so waiters are always released.
                initialized.complete(Unit)
            }
        }
    }

    /**
     * Drops the cached config when the cache schema or the app version code differs from what was
     * stamped last time, then stamps the current values.
     */
    private suspend fun migrateCacheIfNeeded(initialPrefs: Preferences) {
        // A missing stamp reads as 0, which is below CACHE_SCHEMA_VERSION, so an unstamped cached
        // config counts as out of date.
        val cacheSchemaVersion = initialPrefs[PreferencesKeys.CACHE_SCHEMA_VERSION] ?: 0
        // A missing stamp reads as 0, and appVersionChanged requires a value above 0, so having no
        // stamp never counts as an app update.
        val appVersionCode = initialPrefs[PreferencesKeys.CACHE_APP_VERSION_CODE] ?: 0L

        val packageInfo = context.getPackageInfoCompat()
        // From API 28 the long version code is used; older devices use the int field, widened to
        // Long.
        val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        // Both checks require a cached config, so with nothing cached they are false and only the
        // stamping below runs.
        val hasCachedConfig = _cachedConfigFileCache.value != null
        val schemaChanged = hasCachedConfig && cacheSchemaVersion < CACHE_SCHEMA_VERSION
        // Example: stored 12, current 13 gives true; stored 0, current 13 gives false, because of
        // the greater-than-zero check.
        val appVersionChanged = hasCachedConfig && appVersionCode > 0 && appVersionCode != currentVersionCode

        if (schemaChanged || appVersionChanged) {
            // The reason is used only in the log line below.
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
            // Waits for the removal so the stamps written next come after it.
            updateDataStoreSync {
                remove(PreferencesKeys.CACHED_CONFIG_FILE)
                remove(PreferencesKeys.CACHED_CONFIG_SECRET)
                remove(PreferencesKeys.CONFIG_FILE_TIMESTAMP)
            }
        }

        // Stamps whenever either value differs, even when nothing was invalidated; for example,
        // schema 0 with no cached config still writes 2 and the current version code.
        if (cacheSchemaVersion != CACHE_SCHEMA_VERSION || appVersionCode != currentVersionCode) {
            updateDataStoreSync {
                this[PreferencesKeys.CACHE_SCHEMA_VERSION] = CACHE_SCHEMA_VERSION
                this[PreferencesKeys.CACHE_APP_VERSION_CODE] = currentVersionCode
            }
        }
    }

    /**
     * Makes the keyIsOurs flag agree with the key's URL fragment, correcting the cache, Settings
     * and DataStore only when they disagree.
     */
    private suspend fun migrateKeyIsOurs() {
        val currentKey = _keyCache.value
        if (currentKey.isNullOrEmpty()) {
            FileLogger.d(TAG, "migrateKeyIsOurs: No key present, skipping")
            return
        }

        try {
            // URI parsing can throw on malformed input; that lands in the catch below and leaves
            // the flag unchanged.
            val correctedUrl = Utils.fixIllegalUrl(currentKey)
            val uri = URI(correctedUrl)
            // A key without a fragment gives null here; orEmpty turns it into an empty string, so
            // shouldBeOurs is false.
            val fragment = uri.fragment.orEmpty()

            // A plain substring test on the fragment, so the text may appear anywhere within it.
            val shouldBeOurs = fragment.contains("provider.example")
            val currentKeyIsOurs = _keyIsOursCache.value

            FileLogger.d(TAG, "migrateKeyIsOurs: fragment='$fragment', shouldBeOurs=$shouldBeOurs, currentIsOurs=$currentKeyIsOurs")

            // When the flag already matches, nothing is written.
            if (shouldBeOurs == currentKeyIsOurs) {
                FileLogger.d(TAG, "migrateKeyIsOurs: No migration needed")
                return
            }

            FileLogger.i(TAG, "migrateKeyIsOurs: Correcting keyIsOurs from $currentKeyIsOurs to $shouldBeOurs")
            _keyIsOursCache.value = shouldBeOurs
            Settings.keyIsOurs = shouldBeOurs
            // Calls ds.updateData directly instead of going through the write queue, so this step
            // waits until the store has applied the update.
            ds.updateData { it.toMutablePreferences().apply { this[PreferencesKeys.KEY_IS_OURS] = shouldBeOurs } }

            FileLogger.i(TAG, "migrateKeyIsOurs: Migration completed successfully")
        } catch (e: Exception) {
            // On any failure the flag keeps its loaded value and the error is only logged.
            FileLogger.e(TAG, "migrateKeyIsOurs failed", e)
        }
    }

    /**
     * Fallback migration from legacy SharedPreferences (SETTINGS_7) to DataStore.
     */
    private suspend fun performFallbackMigration() {
        try {
            // Only the "key" and "uuid" entries of this private file are read; every other field
            // comes from DataStore afterwards.
            val prefs = context.getSharedPreferences("SETTINGS_7", Context.MODE_PRIVATE)
            val legacyKey = prefs.getString("key", null)
            val legacyUuid = prefs.getString("uuid", null)

            // With neither entry present, nothing is written and the caches keep the values from
            // the init load.
            if (legacyKey.isNullOrEmpty() && legacyUuid.isNullOrEmpty()) {
                FileLogger.d(TAG, "No data in legacy SharedPreferences")
                return
            }

            FileLogger.i(TAG, "Performing fallback migration from legacy SharedPreferences")

            // Perform migration
            ds.updateData { current ->
                current.toMutablePreferences().apply {
                    // Each entry is copied only when it is non-empty, so an empty one never
                    // overwrites a DataStore value.
                    if (!legacyKey.isNullOrEmpty()) this[PreferencesKeys.KEY] = legacyKey
                    if (!legacyUuid.isNullOrEmpty()) this[PreferencesKeys.UUID] = legacyUuid
                }
            }

            // Apply migrated values to cache
            val migratedPrefs = ds.data.first()
            // All caches are reloaded from a fresh snapshot with the same rules as the init load,
            // so the imported key and uuid go through the same blank-to-null mapping.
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
            // A blank decrypted result becomes null, as in the init load.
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
            // Unlike the init load, this path also copies every loaded value into Settings.
            Settings.uuid = _uuidCache.value
            Settings.port = _portCache.value
            Settings.ip = _ipCache.value
            Settings.sni = _sniCache.value
            Settings.pbk = _pbkCache.value
            Settings.fp = _fpCache.value
            Settings.security = _securityCache.value
            Settings.shortId = _shortIdCache.value
            Settings.userId = _userIdCache.value
            Settings.deviceId = _deviceIdCache.value
            Settings.domain = _domainCache.value
            Settings.secret = _secretCache.value
            Settings.keyIsOurs = _keyIsOursCache.value
            Settings.key = _keyCache.value
            Settings.ref = _refCache.value
            Settings.refLinkDomain = _refLinkDomainCache.value
            Settings.connectionSettings = decryptedConnSettings
            Settings.activeServerIndex = _activeServerIndexCache.value
            Settings.lastWorkingServerIndex = _lastWorkingServerIndexCache.value
            Settings.wifiServerScores = _wifiServerScoresCache.value
            Settings.cellularServerScores = _cellularServerScoresCache.value
            Settings.cachedConfigFile = decryptedCachedConfig
            Settings.cachedConfigSecret = _cachedConfigSecretCache.value
            Settings.configFileTimestamp = _configFileTimestampCache.value

            FileLogger.i(TAG, "Fallback migration completed successfully")

        } catch (e: Exception) {
            // An exception at any step stops the rest; caches already assigned keep their new
            // values.
            FileLogger.e(TAG, "Fallback migration failed", e)
        }
    }

    /**
     * Returns at once; the result of trySend is ignored and nothing waits for the write.
     */
    private fun updateDataStore(block: suspend MutablePreferences.() -> Unit) {
        writeQueue.channel.trySend(WriteRequest(block, null))
    }

    /**
     * Sends the block with a deferred and suspends until that deferred is completed, so callers
     * can order later work after the write.
     */
    private suspend fun updateDataStoreSync(block: suspend MutablePreferences.() -> Unit) {
        val deferred = CompletableDeferred<Unit>()
        writeQueue.channel.trySend(WriteRequest(block, deferred))
        deferred.await()
    }

    /**
     * Suspends until the loading coroutine has finished, whether it succeeded or failed.
     */
    override suspend fun awaitInitialized() {
        initialized.await()
    }

    /**
     * Resets Settings and every cache to the declared defaults, then queues removal of every key,
     * so the next load falls back to the same defaults.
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
        _refLinkDomainCache.value = "https://referral.example"
        _connectionSettingsCache.value = null
        _activeServerIndexCache.value = 0
        _lastWorkingServerIndexCache.value = null
        _wifiServerScoresCache.value = null
        _cellularServerScoresCache.value = null
        _cachedConfigFileCache.value = null
        _cachedConfigSecretCache.value = null
        _configFileTimestampCache.value = 0L
        // The removal is queued and not awaited, so the caches are cleared before the disk is.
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
     * Writes all connection, identity and server fields in one awaited update, then copies them
     * into Settings; the cached config file, its secret and its timestamp are not written here.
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
            // Null becomes -1, which the load turns back into null through its
            // greater-than-or-equal-to-zero filter.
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
                // Encrypted inside the queued block, so encryption happens when the write is
                // carried out.
                this[PreferencesKeys.CONNECTION_SETTINGS] = configEncryption.encrypt(connectionSettings)
                this[PreferencesKeys.ACTIVE_SERVER_INDEX] = activeServerIndex
                this[PreferencesKeys.LAST_WORKING_SERVER_INDEX] = lastWorkingServerIndex
                this[PreferencesKeys.WIFI_SERVER_SCORES] = wifiServerScores
                this[PreferencesKeys.CELLULAR_SERVER_SCORES] = cellularServerScores
            }

            // Update Settings as well
            Settings.key = _keyCache.value
            // Settings receives the nullable cache values, not the orEmpty copies that were
            // written to disk.
            Settings.uuid = _uuidCache.value
            Settings.keyIsOurs = _keyIsOursCache.value
            Settings.ip = _ipCache.value
            Settings.port = _portCache.value
            Settings.sni = _sniCache.value
            Settings.pbk = _pbkCache.value
            Settings.fp = _fpCache.value
            Settings.security = _securityCache.value
            Settings.shortId = _shortIdCache.value
            Settings.userId = _userIdCache.value
            Settings.deviceId = _deviceIdCache.value
            Settings.domain = _domainCache.value
            Settings.secret = _secretCache.value
            Settings.ref = _refCache.value
            Settings.refLinkDomain = _refLinkDomainCache.value
            Settings.connectionSettings = _connectionSettingsCache.value
            Settings.activeServerIndex = _activeServerIndexCache.value
            Settings.lastWorkingServerIndex = _lastWorkingServerIndexCache.value
            Settings.wifiServerScores = _wifiServerScoresCache.value
            Settings.cellularServerScores = _cellularServerScoresCache.value

            // Logs only whether key and uuid are present, never their values.
            FileLogger.i(TAG, "Force save completed: key=${if (_keyCache.value != null) "present" else "null"}, uuid=${if (_uuidCache.value != null) "present" else "null"}")

        } catch (e: Exception) {
            FileLogger.e(TAG, "Force save failed", e)
        }
    }



    /**
     * The getter returns an empty string while no uuid is stored, and the load turns a stored
     * blank back into null.
     */
    override var uuid: String
        get() = _uuidCache.value.orEmpty()
        set(value) {
        Settings.uuid = value
        _uuidCache.value = value
        updateDataStore { this[PreferencesKeys.UUID] = value.orEmpty() }
    }

    override var port: Int
        get() = _portCache.value
        set(value) {
        Settings.port = value
        _portCache.value = value
        updateDataStore { this[PreferencesKeys.PORT] = value }
    }

    /**
     * Null is stored as an empty string, which the next load reads back as null.
     */
    override var ip: String?
        get() = _ipCache.value
        set(value) {
        Settings.ip = value
        _ipCache.value = value
        updateDataStore { this[PreferencesKeys.IP] = value.orEmpty() }
    }

    override var sni: String
        get() = _sniCache.value
        set(value) {
        Settings.sni = value
        _sniCache.value = value
        updateDataStore { this[PreferencesKeys.SNI] = value }
    }

    override var pbk: String
        get() = _pbkCache.value
        set(value) {
        Settings.pbk = value
        _pbkCache.value = value
        updateDataStore { this[PreferencesKeys.PBK] = value }
    }

    override var fp: String
        get() = _fpCache.value
        set(value) {
        Settings.fp = value
        _fpCache.value = value
        updateDataStore { this[PreferencesKeys.FP] = value }
    }

    override var security: String?
        get() = _securityCache.value
        set(value) {
        Settings.security = value
        _securityCache.value = value
        updateDataStore { this[PreferencesKeys.SECURITY] = value.orEmpty() }
    }

    override var shortId: String?
        get() = _shortIdCache.value
        set(value) {
        Settings.shortId = value
        _shortIdCache.value = value
        updateDataStore { this[PreferencesKeys.SHORT_ID] = value.orEmpty() }
    }

    override var userId: String?
        get() = _userIdCache.value
        set(value) {
        Settings.userId = value
        _userIdCache.value = value
        updateDataStore { this[PreferencesKeys.USER_ID] = value.orEmpty() }
    }

    override var deviceId: String?
        get() = _deviceIdCache.value
        set(value) {
        Settings.deviceId = value
        _deviceIdCache.value = value
        updateDataStore { this[PreferencesKeys.DEVICE_ID] = value.orEmpty() }
    }

    override var domain: String?
        get() = _domainCache.value
        set(value) {
        Settings.domain = value
        _domainCache.value = value
        updateDataStore { this[PreferencesKeys.DOMAIN] = value.orEmpty() }
    }

    override var secret: String?
        get() = _secretCache.value
        set(value) {
        Settings.secret = value
        _secretCache.value = value
        updateDataStore { this[PreferencesKeys.SECRET] = value.orEmpty() }
    }

    /**
     * True only when both uuid and deviceId are non-blank; a whitespace-only value counts as
     * missing.
     */
    override val hasDeviceIdOwnership: Boolean
        get() = !_uuidCache.value.isNullOrBlank() && !_deviceIdCache.value.isNullOrBlank()

    override var keyIsOurs: Boolean
        get() = _keyIsOursCache.value
        set(value) {
        FileLogger.d(TAG, "keyIsOurs setter called with value: $value, current: ${_keyIsOursCache.value}")
        Settings.keyIsOurs = value
        _keyIsOursCache.value = value
        updateDataStore { this[PreferencesKeys.KEY_IS_OURS] = value }
    }

    /**
     * A blank key is stored as written, but the next load reads it as null, so after a restart the
     * getter returns an empty string.
     */
    override var key: String
        get() = _keyCache.value.orEmpty()
        set(value) {
        Settings.key = value
        _keyCache.value = value
        updateDataStore { this[PreferencesKeys.KEY] = value.orEmpty() }
    }

    override var ref: String?
        get() = _refCache.value
        set(value) {
        Settings.ref = value
        _refCache.value = value
        updateDataStore { this[PreferencesKeys.REF] = value.orEmpty() }
    }

    /**
     * The stored value is trimmed; a blank or whitespace-only input becomes the default, for
     * example "  " stores the default and " x " stores "x".
     */
    override var refLinkDomain: String
        get() = _refLinkDomainCache.value
        set(value) {
        val toStore = value.trim().ifBlank { "https://referral.example" }
        Settings.refLinkDomain = toStore
        _refLinkDomainCache.value = toStore
        updateDataStore { this[PreferencesKeys.REF_LINK_DOMAIN] = toStore }
    }

    /**
     * The cache and Settings keep the plain text; only the DataStore copy is encrypted, and null
     * is encrypted as an empty string.
     */
    override var connectionSettings: String?
        get() = _connectionSettingsCache.value
        set(value) {
        Settings.connectionSettings = value
        _connectionSettingsCache.value = value
        updateDataStore {
            val encrypted = configEncryption.encrypt(value.orEmpty())
            this[PreferencesKeys.CONNECTION_SETTINGS] = encrypted
        }
    }

    override var activeServerIndex: Int
        get() = _activeServerIndexCache.value
        set(value) {
        Settings.activeServerIndex = value
        _activeServerIndexCache.value = value
        updateDataStore { this[PreferencesKeys.ACTIVE_SERVER_INDEX] = value }
    }

    /**
     * Null removes the key instead of writing a value, and the next load then yields null.
     */
    override var lastWorkingServerIndex: Int?
        get() = _lastWorkingServerIndexCache.value
        set(value) {
        Settings.lastWorkingServerIndex = value
        _lastWorkingServerIndexCache.value = value
        updateDataStore {
            if (value == null) remove(PreferencesKeys.LAST_WORKING_SERVER_INDEX)
            else this[PreferencesKeys.LAST_WORKING_SERVER_INDEX] = value
        }
    }

    /**
     * The getter returns an empty string when nothing is stored; the cellular setter below follows
     * the same pattern.
     */
    override var wifiServerScores: String
        get() = _wifiServerScoresCache.value.orEmpty()
        set(value) {
        Settings.wifiServerScores = value
        _wifiServerScoresCache.value = value
        updateDataStore { this[PreferencesKeys.WIFI_SERVER_SCORES] = value.orEmpty() }
    }

    override var cellularServerScores: String
        get() = _cellularServerScoresCache.value.orEmpty()
        set(value) {
        Settings.cellularServerScores = value
        _cellularServerScoresCache.value = value
        updateDataStore { this[PreferencesKeys.CELLULAR_SERVER_SCORES] = value.orEmpty() }
    }

    /**
     * Does not touch the secret or the timestamp; isConfigCacheValid needs both to be set as well.
     */
    override var cachedConfigFile: String
        get() = _cachedConfigFileCache.value.orEmpty()
        set(value) {
        Settings.cachedConfigFile = value
        _cachedConfigFileCache.value = value
        updateDataStore {
            val encrypted = configEncryption.encrypt(value.orEmpty())
            this[PreferencesKeys.CACHED_CONFIG_FILE] = encrypted
        }
    }

    /**
     * Compared with the current uuid in isConfigCacheValid.
     */
    override var cachedConfigSecret: String
        get() = _cachedConfigSecretCache.value.orEmpty()
        set(value) {
        Settings.cachedConfigSecret = value
        _cachedConfigSecretCache.value = value
        updateDataStore { this[PreferencesKeys.CACHED_CONFIG_SECRET] = value.orEmpty() }
    }

    /**
     * Milliseconds, compared against System.currentTimeMillis in isConfigCacheValid; zero marks it
     * unset.
     */
    override var configFileTimestamp: Long
        get() = _configFileTimestampCache.value
        set(value) {
        Settings.configFileTimestamp = value
        _configFileTimestampCache.value = value
        updateDataStore { this[PreferencesKeys.CONFIG_FILE_TIMESTAMP] = value }
    }

    /**
     * Valid only when a file is cached, the secret equals the uuid, and the timestamp is non-zero
     * and no older than maxAgeMs. Example: timestamp 1000, now 5000, maxAgeMs 3600000 gives an age
     * of 4000 and true; if both the secret and the uuid are null, they still count as a match.
     */
    override fun isConfigCacheValid(maxAgeMs: Long): Boolean {
        val hasCachedFile = _cachedConfigFileCache.value != null
        val secretMatches = _cachedConfigSecretCache.value == _uuidCache.value
        val timestamp = _configFileTimestampCache.value
        val timestampValid = timestamp > 0 && (System.currentTimeMillis() - timestamp) <= maxAgeMs
        return hasCachedFile && secretMatches && timestampValid
    }

    /**
     * Clears all three cached-config fields in Settings and the caches at once; the disk removal
     * is queued.
     */
    override fun invalidateConfigCache() {
        Settings.cachedConfigFile = null
        Settings.cachedConfigSecret = null
        Settings.configFileTimestamp = 0L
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
         * Raising this value makes the next startup discard any stored cached config and stamp the
         * new version.
         */
        private const val CACHE_SCHEMA_VERSION = 2
    }
}
