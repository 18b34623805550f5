/*
 * Tests that DataStoreVpnSettingsRepository keeps its state across instances and judges its config
 * cache correctly. Every instance is built on the same context, so all of them share one
 * DataStore. The raw stored value is read next to the repository's own fields to show that the
 * connection settings are written encrypted.
 */
package com.sybeto.vpn.utils.vpn

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConfigEncryption
import unnamed.PreferencesKeys
import unnamed.dataStore

@RunWith(RobolectricTestRunner::class)
class DataStoreVpnSettingsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One scope shared by every repository this test builds; SupervisorJob stops one failed child
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun repository() = DataStoreVpnSettingsRepository(context, scope, ConfigEncryption(context))

    @Test
    fun keyAndEncryptedSettingsSurviveANewInstance() = runBlocking {
        val first = repository().apply { awaitInitialized() }
        first.key = "vless://0f1e2d3c@192.0.2.1:443?security=reality#provider.example"
        first.uuid = "0f1e2d3c"
        first.connectionSettings = """{"servers":[1,2]}"""
        // forceSave writes before the raw DataStore is read, so the read sees this instance's
        // values.
        first.forceSave()

        // orEmpty turns a missing entry into "", which the non-empty check then rejects.
        val stored = context.dataStore.data.first()[PreferencesKeys.CONNECTION_SETTINGS].orEmpty()
        assertTrue(stored.isNotEmpty())
        // The stored text differs from the plaintext JSON, so the settings were not written as
        // they are.
        assertNotEquals("""{"servers":[1,2]}""", stored)

        // A fresh instance has to load the same key, uuid and decrypted settings from the store.
        val second = repository().apply { awaitInitialized() }
        assertEquals("vless://0f1e2d3c@192.0.2.1:443?security=reality#provider.example", second.key)
        assertEquals("0f1e2d3c", second.uuid)
        assertEquals("""{"servers":[1,2]}""", second.connectionSettings)
        // the key's fragment names the provider, so loading marks it as ours
        assertTrue(second.keyIsOurs)
    }

    @Test
    fun configCacheIsValidOnlyForTheCurrentUuidAndAge() = runBlocking {
        val repository = repository().apply { awaitInitialized() }
        repository.uuid = "a"
        repository.cachedConfigFile = "{}"
        repository.cachedConfigSecret = "a"
        repository.configFileTimestamp = System.currentTimeMillis()
        assertTrue(repository.isConfigCacheValid())

        repository.uuid = "b"
        assertFalse(repository.isConfigCacheValid())

        repository.uuid = "a"
        // A timestamp 600,000 ms (ten minutes) old already fails, so the allowed age is shorter
        // than that.
        repository.configFileTimestamp = System.currentTimeMillis() - 600_000L
        assertFalse(repository.isConfigCacheValid())
    }
}
