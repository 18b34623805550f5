/*
 * Resolves app settings and the backend address from Firebase Remote Config, falling back through
 * several layers. load registers the in-code defaults once and then fetches and activates remote
 * values at most once per 24 hours, using a timestamp kept in shared preferences.
 * getDecryptedConfig reads plain parameters directly. For names in encryptedKeyMap it reads a
 * separate parameter and decrypts it as Base64 AES-GCM with a 12-byte nonce prefix. getApiIp
 * tries, in order, a five-minute in-memory entry, a fresh read, the stale entry, the stored last
 * address and the defaults; storeResolvedIp writes both the memory map and preferences.
 */
package unnamed

import android.content.Context
import androidx.core.content.edit
import com.sybeto.vpn.utils.FileLogger
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@OptIn(ExperimentalEncodingApi::class)
class FirebaseConfigCache {
    /**
     * Shared preferences file used for both the fetch timestamp (isCacheExpired, markFetchTime)
     * and the last resolved address (storeResolvedIp, getApiIp).
     */
    private val prefsName = "firebase_config_cache"
    private val lastFetchTimeKey = "last_remote_fetch_time"
    /**
     * This is a key into the resolvedIps map, not a preference key; storeResolvedIp is the only
     * writer.
     */
    private val resolvedApiIpKey = "__resolved_api_ip"
    private val lastApiIpKey = "last_api_ip"
    /**
     * 5 × 60 × 1000 = 300,000 ms: how long getApiIp serves the in-memory address without a new
     * request.
     */
    private val refreshIntervalMs = 5 * 60 * 1000L

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. With no stored timestamp, lastFetch is 0, so the first
     * run always counts as expired.
     */
    private val cacheExpiryMs = 24 * 60 * 60 * 1000L

    /**
     * Used by load (Long overload) and requestClientIp (Duration overload) of withTimeout.
     */
    private val fetchTimeoutMs = 5000L

    /**
     * Registered with Remote Config by applyDefaults and also read directly as the last fallback
     * by getApiIp and getConfigValue. Encrypted names are read under their crypto_ parameter,
     * which has no entry here, so getDecryptedConfig never sees these defaults for them.
     */
    private val defaultValues = mapOf(
        "bot_link" to "https://t.me/sample_channel",
        "cabinet_link" to "cabinet.example",
        "cabinet_link_avogate" to "cabinet.example",
        "cabinet_link_soda" to "cabinet.example",
        "help_link" to "https://t.me/sample_helpdesk",
        "getkey_link" to "https://www.bing.com/search?q=%D0%BA%D0%BB%D1%8E%D1%87+%D0%B4%D0%BB%D1%8F+vless",
        "getkey_white_link" to "https://www.bing.com/search?q=key+for+vless",
        "ref_link" to "https://referral.example",
        "api_domain_v4" to "https://default-domain.com",
        "api_domain_tv" to "https://tv-api.example",
        "api_ip" to "203.0.113.10",
        "app_ip" to "203.0.113.10",
        "use_x_protocol" to "0",
        "protocol_order" to "xbyte,hysteria,trojan,snell"
    )

    /**
     * Volatile makes the flag visible across threads, but there is no lock, so two concurrent
     * first calls may both run setDefaultsAsync.
     */
    @Volatile
    private var defaultsApplied = false

    /**
     * The fresh timestamp restarts getApiIp's five-minute window. The preference copy survives
     * restarts and is getApiIp's third fallback.
     */
    fun storeResolvedIp(ip: String) {
        resolvedIps[resolvedApiIpKey] = CacheEntry(ip, System.currentTimeMillis())
        AppContextProvider.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit {
            putString(lastApiIpKey, ip)
        }
        FileLogger.d("FirebaseConfigCache", "Resolved api_ip/app_ip = $ip")
    }

    /**
     * Firebase is initialized before RemoteConfig.get() is used. The flag is set only after the
     * defaults are awaited, so a failure is logged and retried on the next call.
     */
    suspend fun applyDefaults() {
        if (defaultsApplied) return
        try {
            FirebaseApp.initializeApp(AppContextProvider.get())
            RemoteConfig.get().setDefaultsAsync(defaultValues).await()
            defaultsApplied = true
        } catch (e: Throwable) {
            FileLogger.w("FirebaseConfigCache", "Failed to apply defaults: ${e.message}")
        }
    }

    /**
     * Sets the defaults, then fetches and activates the remote values when the cache is older
     * than a day; a slow or failed fetch leaves the values already active.
     */
    suspend fun load() {
        applyDefaults()
        if (!isCacheExpired()) return
        try {
            withTimeout(fetchTimeoutMs) { RemoteConfig.get().fetchAndActivate().await() }
            // Marked only after fetchAndActivate completes within the timeout, so a failure or
            // timeout leaves the old timestamp and the next load tries again.
            markFetchTime()
        } catch (e: Throwable) {
            FileLogger.w("FirebaseConfigCache", "Remote config fetch failed: ${e.message}")
        }
    }

    /**
     * Does not call load, so it reads whatever values are active: api_ip plainly, then app_ip
     * decrypted from crypto_app_ip when api_ip is blank. On expiry withTimeout throws
     * TimeoutCancellationException to the caller rather than returning blank.
     */
    suspend fun requestClientIp(): String {
        val clientIp = withTimeout(fetchTimeoutMs.toDuration(DurationUnit.MILLISECONDS)) {
            fetchRemoteValue("api_ip").ifBlank { fetchRemoteValue("app_ip") }
        } ?: ""
        FileLogger.i("FirebaseConfigCache", "api_ip/app_ip request result: ${clientIp.ifBlank { "empty" }}")
        return clientIp
    }

    /**
     * The backend address for the secure API: the in-memory value while younger than five
     * minutes, else a fresh request, then the stale value, the stored last_api_ip and the
     * api_ip/app_ip defaults. A non-blank result is remembered (storeResolvedIp).
     */
    suspend fun getApiIp(): String {
        // Refreshes remote values (at most daily) before any read below.
        load()
        val cached = resolvedIps[resolvedApiIpKey]
        if (cached != null) {
            val value = cached.value
            // A cached entry is returned only while it is younger than refreshIntervalMs.
            if (System.currentTimeMillis() - cached.storedAtMs < refreshIntervalMs) {
                FileLogger.d("FirebaseConfigCache", "getApiIp: using in-memory cache (age<5m) = $value")
                return value
            }
        }
        FileLogger.i("FirebaseConfigCache", "getApiIp: requesting api_ip/app_ip on connect")
        // Example: an entry stored 420,000 ms ago is not younger than 300,000 ms, so a request is
        // made. If the request is blank, the stale value is reused below and re-stored, serving it
        // from memory for another five minutes.
        var res: String = requestClientIp()
        // fallbacks: stale memory cache, stored preference, then remote defaults
        if (res.isBlank()) {
            res = cached?.value ?: ""
        }
        if (res.isBlank()) {
            val stored = AppContextProvider.get()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(lastApiIpKey, null)
            res = (stored ?: "").trim()
        }
        if (res.isBlank()) {
            // With the current defaults, api_ip is non-blank, so the result is never blank from
            // here on.
            res = defaultValues["api_ip"] ?: ""
        }
        if (res.isBlank()) {
            res = defaultValues["app_ip"] ?: ""
        }
        // Only a non-blank result is remembered, so a blank result never replaces an earlier value.
        if (res.isNotBlank()) {
            storeResolvedIp(res)
        }
        FileLogger.i("FirebaseConfigCache", "getApiIp: resolved result = " + (if (res.isBlank()) "empty" else res))
        return res
    }

    /**
     * Example: fetched at T, now T + 23 h = 82,800,000 ms, which is below 86,400,000, so the cache
     * is not expired and load skips the network.
     */
    fun isCacheExpired(): Boolean {
        val lastFetch = AppContextProvider.get()
            .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getLong(lastFetchTimeKey, 0L)
        return System.currentTimeMillis() - lastFetch >= cacheExpiryMs
    }

    fun markFetchTime() {
        AppContextProvider.get()
            .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit {
            putLong(lastFetchTimeKey, System.currentTimeMillis())
        }
    }

    /**
     * Runs the Remote Config read and any decryption on the IO dispatcher instead of the caller's
     * thread.
     */
    suspend fun fetchRemoteValue(key: String): String = withContext(Dispatchers.IO) {
        getDecryptedConfig(key)
    }

    /** The address of the user site (app_s_ip), or blank when none is set. */
    suspend fun resolveUserSiteIp(): String = fetchRemoteValue("app_s_ip")

    /**
     * Plain names return the trimmed parameter. Encrypted names decode Base64, split off a 12-byte
     * nonce and decrypt the rest, whose last 16 bytes are the GCM tag. Example: 40 decoded bytes
     * give a 12-byte nonce and 28 bytes, which is 12 bytes of plaintext plus the tag. Every
     * failure path returns "".
     */
    fun getDecryptedConfig(key: String): String {
        val encryptedKey = encryptedKeyMap[key]
        if (encryptedKey == null) {
            return RemoteConfig.get().getString(key).trim()
        }
        val encoded = RemoteConfig.get().getString(encryptedKey).trim()
        if (encoded.isBlank()) return ""
        return try {
            val decoded = Base64.Default.decode(encoded.trim())
            // Exactly 12 bytes leaves no ciphertext; 13 to 27 bytes pass this check but fail in
            // doFinal, which the catch below handles.
            if (decoded.size <= 12) {
                FileLogger.w("RemoteConfigCrypto", "Value too short to contain a GCM nonce (${decoded.size} bytes)")
                null
            } else {
                val iv = decoded.copyOfRange(0, 12)
                val ciphertext = decoded.copyOfRange(12, decoded.size)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The AES key is stored masked; unmask it byte by byte.
                val keyBytes = ByteArray(32) { i ->
                    (KeyMaterial.maskedKey[i].toInt() xor KeyMaterial.mask[i % 8].toInt()).toByte()
                }
                val secretKey = SecretKeySpec(keyBytes, "AES")
                // A 128-bit tag; doFinal throws when the tag does not verify under this key and
                // nonce.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                String(cipher.doFinal(ciphertext), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            FileLogger.w("RemoteConfigCrypto", "Failed to decrypt remote config value: ${e.javaClass.simpleName}")
            null
        } ?: run {
            FileLogger.w("FirebaseConfigCache", "Failed to decrypt remote config key: $encryptedKey")
            ""
        }
    }

    /**
     * First non-empty value after trimming among the plain Remote Config parameter,
     * resolvedIps[key] and the default; an exception from Remote Config counts as null. Example:
     * remote "  " and no cached entry for use_x_protocol gives "0". Encrypted names are not
     * decrypted here.
     */
    fun getConfigValue(key: String): String {
        val remote = runCatching {
            RemoteConfig.get().getString(key)
        }.getOrNull()
        val cached = resolvedIps[key]?.value
        val default = defaultValues[key]
        return listOf(remote, cached, default)
            .asSequence()
            .mapNotNull { it?.trim() }
            .firstOrNull { it.isNotEmpty() }
            .orEmpty()
    }

    /**
     * Concurrent map, so storeResolvedIp and the readers in getApiIp and getConfigValue can run on
     * different threads.
     */
    private val resolvedIps = ConcurrentHashMap<String, CacheEntry>()
    /**
     * Maps a public setting name to the Remote Config parameter that holds its encrypted form.
     * Names not listed (api_ip, api_domain_v4, …) are read plainly.
     */
    private val encryptedKeyMap = mapOf(
        "app_ip" to "crypto_app_ip",
        "app_s_ip" to "crypto_app_s_ip",
        "ref_link" to "crypto_ref_link",
        "bot_link" to "crypto_bot_link",
        "cabinet_link" to "crypto_cabinet_link",
        "help_link" to "crypto_help_link",
        "getkey_link" to "crypto_getkey_link",
        "getkey_white_link" to "crypto_getkey_white_link"
    )
}
