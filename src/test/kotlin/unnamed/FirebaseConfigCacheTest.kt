/*
 * Tests FirebaseConfigCache: a trimmed remote value wins over the default, a blank one falls back
 * to it, and encrypted keys that cannot be decrypted read as "". FirebaseRemoteConfig.getInstance
 * returns a shared instance, so clearRemote sets every remote value the tests touch back to null
 * after each test.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseConfigCacheTest {
    private val remote = FirebaseRemoteConfig.getInstance()

    @After
    fun clearRemote() {
        remote.setRemoteValue("api_domain_tv", null)
        remote.setRemoteValue("crypto_bot_link", null)
        remote.setRemoteValue("api_ip", null)
    }

    @Test
    fun remoteValuesWinOverDefaultsAndBlankOnesFallBack() = runBlocking {
        val cache = FirebaseConfigCache()
        cache.load()
        // With no remote value set, the default comes back.
        assertEquals("https://tv-api.example", cache.getConfigValue("api_domain_tv"))

        // Surrounding spaces are trimmed from the remote value.
        remote.setRemoteValue("api_domain_tv", " http://127.0.0.1:8080 ")
        assertEquals("http://127.0.0.1:8080", cache.getConfigValue("api_domain_tv"))

        // A value made only of spaces counts as unset, so the default comes back.
        remote.setRemoteValue("api_domain_tv", "   ")
        assertEquals("https://tv-api.example", cache.getConfigValue("api_domain_tv"))

        // The secure API's address is asked of Remote Config's api_ip.
        remote.setRemoteValue("api_ip", "127.0.0.1")
        assertEquals("127.0.0.1", cache.getApiIp())
    }

    @Test
    fun encryptedKeysThatCannotBeDecryptedReadAsEmpty() = runBlocking {
        val cache = FirebaseConfigCache()
        cache.load()
        // fetchRemoteValue("bot_link") reads the remote key crypto_bot_link; both with no value
        // and with one that cannot be decrypted, the result is "".
        assertEquals("", cache.fetchRemoteValue("bot_link"))
        remote.setRemoteValue("crypto_bot_link", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
        assertEquals("", cache.fetchRemoteValue("bot_link"))
    }
}
