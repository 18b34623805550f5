package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Remote Config instance.
 */
object RemoteConfig {
    fun get(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}

/**
 * A value resolved at run time, with when it was stored.
 */
class CacheEntry(val value: String, val storedAtMs: Long)

/**
 * The masked AES key of the encrypted Remote Config values. The key is not part of these sources,
 * so those values are not decrypted and their keys read as "".
 */
object KeyMaterial {
    val maskedKey = ByteArray(0)
    val mask = ByteArray(0)
}
