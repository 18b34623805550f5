/*
 * Runs the TV's local activation flow end to end under Robolectric with the television qualifier.
 * The test wipes stored settings, makes the active network look like Wi-Fi with a LAN address,
 * opens the main activity and walks from the QR sign-in item to the Android-phone choice. It then
 * posts JSON to the local activation endpoint as a phone would. It checks the status code for a
 * blank key, an accepted key and a late key, checks that the listener closes once a key is taken,
 * and checks that the stored uuid matches the phone's key after the success dialog is dismissed.
 */
package com.sybeto.vpn.data.server

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvLocalActivationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Each poll idles the main looper so that queued UI work runs; without that, the text could
     * not appear while the test thread waits. The wait fails after 20 seconds.
     */
    private fun waitForText(id: Int) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Returns only the HTTP status. A refused connection throws an IOException instead of
     * returning a code, and the runCatching further down relies on that.
     */
    private fun post(url: String, body: String): Int {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Reading responseCode sends the request and waits for the reply, and only then does
        // also() disconnect.
        return connection.responseCode.also { connection.disconnect() }
    }

    @Test
    fun aPhoneOnTheLanActivatesTheTvThroughItsLocalServer() {
        // Settings must finish loading before they are cleared, so the app opens with no key and
        // shows the presets sign-in items.
        runBlocking { app.vpnSettingsRepository.apply { awaitInitialized(); clearAllSettings() } }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The TV is on Wi-Fi with a LAN address; the phone reaches it here through 127.0.0.1.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) },
        )
        // The prefix address is set on the same active network that was just given Wi-Fi
        // transport, so both facts describe one network.
        shadowOf(connectivity).setLinkProperties(
            connectivity.activeNetwork,
            LinkProperties().apply { addLinkAddress(LinkAddress("192.168.1.10/24")) },
        )
        ActivityScenario.launch(MainActivity::class.java)
        // Waits for the presets screen, which holds the QR sign-in item.
        waitForText(R.string.scr_presets_qr_auth)
        // The closed drawer holds the same item off screen.
        compose.onAllNodesWithText(app.getString(R.string.scr_presets_qr_auth))
            .filter(SemanticsMatcher("on screen") { it.boundsInRoot.left >= 0f }).onFirst().performClick()
        waitForText(R.string.di_qr_setup_select_phone_android)
        compose.onNodeWithText(app.getString(R.string.di_qr_setup_select_phone_android)).performClick()
        // The local-server message means the listener should be up before the first post.
        waitForText(R.string.di_qr_setup_local_message_1)

        // The test assumes the listener is bound to the first port in PORTS.
        val server = "http://127.0.0.1:${TvActivationServer.PORTS.first()}/activate"
        // A key made of a single space is expected to be refused with 400.
        assertEquals(400, post(server, """{"key":" "}"""))
        // The phone sends its stored key, a vless link for the provider's keys: the TV keeps its uuid.
        assertEquals(200, post(server, """{"key":"$PHONE_KEY","connectionSettings":${org.json.JSONObject.quote(SETTINGS)}}"""))
        // Once the phone's key is accepted, a second key is expected to get 409 rather than
        // replace the first.
        assertEquals(409, post(server, """{"key":"$UUID"}"""))

        // The success dialog appears only after the accepted key is applied.
        waitForText(R.string.di_vpn_settings_success_title)
        // Once the key is in, the TV stops listening.
        assertTrue(runCatching { post(server, """{"key":"$UUID"}""") }.isFailure)
        compose.onNodeWithText(app.getString(R.string.di_vpn_settings_success_button)).performClick()
        waitForText(R.string.scr_main_vpn_status_disabled)
        // The stored uuid comes from the phone's vless link. The connection settings sent
        // alongside it do not supply the uuid.
        assertEquals(UUID, app.vpnSettingsRepository.uuid)
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
        const val PHONE_KEY = "vless://$UUID@127.0.0.1:443?security=reality&sni=example.com#provider.example"
        /**
         * SETTINGS goes into the request quoted as a JSON string, not as a nested object.
         */
        const val SETTINGS = """{"pass":"trojan-pass","p_t":443,"domain":"example.com","ip":"127.0.0.1","o_pass":"obfs-pass"}"""
    }
}
