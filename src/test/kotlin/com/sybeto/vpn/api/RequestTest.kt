/*
 * Exercises Request against a local BackendServer. Before each test, a key with secret 12345 and
 * invite INV42 is added and the app is pointed at the backend; after each test, the backend stops.
 * The tests cover fetching a config and an invite, the code for an unknown secret, and checkStatus
 * when the health check fails. The last test covers a key whose fragment is noapi, which is
 * expected to give code 999.
 */
package com.sybeto.vpn.api

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.ApiDomainRepository

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RequestTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit creates one instance per test method, so each test gets its own freshly started
     * backend.
     */
    private val backend = BackendServer().start()

    @Before
    fun pointAtBackend() {
        backend.addKey(BackendServer.Key(secret = "12345", uuid = UUID, connectionSettings = "{}",
            config = """{"outbounds":[]}""", inviteCode = "INV42"))
        backend.pointAppHere()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun request() = Request(ApiDomainRepository(), app.vpnSettingsRepository)

    @Test
    fun configAndInviteComeFromTheBackendAndUnknownSecretsGetItsCode() = runBlocking {
        UserSettingsHelper.setLoggingEnabled(app, true)
        val request = request()
        val config = request.getConfig("12345")
        assertTrue(config is Result.SuccessResult)
        assertEquals("""{"outbounds":[]}""", (config as Result.SuccessResult).data.config)
        // The log keeps the config's length, not the config with its credentials.
        FileLogger.i("RequestTest", "after the config")
        val deadline = System.currentTimeMillis() + 5_000
        // Polls the log for up to 5 s, in 20 ms steps, until the marker line shows up, so the
        // check below sees everything logged before it.
        while (!FileLogger.readTail().contains("RequestTest: after the config") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Once the marker is in the tail, the tail must not contain the raw config body.
        assertFalse(FileLogger.readTail().contains("""{"outbounds":[]}"""))
        assertEquals("INV42", (request.getInvite(UUID) as Result.SuccessResult).data.inviteCode)

        val unknown = request.getConfig("99999")
        // The backend answers an unknown secret with 404, and Request returns it as an ErrorResult
        // carrying that code.
        assertEquals(404, (unknown as Result.ErrorResult).code)
    }

    @Test
    fun aDomainWhoseHealthCheckFailsIsStillTriedAsTheLastResort() = runBlocking {
        // With the backend's health check failing, checkStatus is still expected to get status ok
        // from this domain.
        backend.healthy = false
        val status = request().checkStatus()
        assertEquals("ok", (status as Result.SuccessResult).data.status)
    }

    @Test
    fun aKeyMarkedNoapiMakesNoRequest() = runBlocking {
        app.vpnSettingsRepository.key = "vless://$UUID@192.0.2.1:443?security=reality#noapi"
        try {
            assertEquals(999, (request().getConfig("12345") as Result.ErrorResult).code)
        } finally {
            // The key is cleared in finally so that a failing assert does not leave the noapi key
            // for later tests.
            app.vpnSettingsRepository.key = ""
        }
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
    }
}
