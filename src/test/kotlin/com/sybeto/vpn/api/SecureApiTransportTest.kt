package com.sybeto.vpn.api

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.sybeto.vpn.App
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.ApiRequests

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SecureApiTransportTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = BackendServer().start()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun refAnswersFromTheBackendAtTheResolvedAddressAndAFrozenKeyGets103() = runBlocking {
        val key = BackendServer.Key(secret = UUID, uuid = UUID, connectionSettings = "{}", inviteCode = "INV42")
        backend.addKey(key)
        backend.pointAppHere()
        // the secure API's address is api_ip/app_ip as the app resolves it
        app.serviceHolder.storeResolvedIp("127.0.0.1")
        val transport = SecureApiTransportImpl(app.serviceHolder)

        val ref = transport.call("ref", ApiRequests.createRefRequest(UUID).paramsJson)
        assertEquals(200, ref.code)
        assertEquals("INV42", JSONObject(ref.body).optString("invite_code"))

        // The frozen flag is set on the same Key object that was passed to addKey. The next ref
        // call is expected to return 103.
        key.frozen = true
        assertEquals(103, transport.call("ref", ApiRequests.createRefRequest(UUID).paramsJson).code)
        assertEquals(404, transport.call("key", ApiRequests.createKeyRequest("54321").paramsJson).code)
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
    }
}
