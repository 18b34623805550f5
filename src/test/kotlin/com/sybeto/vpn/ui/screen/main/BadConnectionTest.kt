/*
 * Checks the bad-connection card, which is driven by a reachability probe the app makes after the
 * tunnel comes up. A local HttpServer answers the probes: 503 until reachable is set, then 204 on
 * /generate_204. connectWithAFailingProbe stores an owned key, starts the service by hand from the
 * intent the app requested, and waits for the card. One test retries with probes passing and
 * expects the card to clear. The other, on TV, stops the tunnel and expects the key box to return.
 * @After stops the server and clears the settings.
 */
package com.sybeto.vpn.ui.screen.main

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.pointProbesAt
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.VpnState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class BadConnectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()

    // Stands in for the probe targets: 204 while the connection "works", 503 before.
    @Volatile private var reachable = false
    private val answered = AtomicInteger()
    /**
     * Port 0 picks a free port. The server answers on its own threads, so it can reply while the
     * test thread polls. The -1 length sends replies with no body.
     */
    private val answerer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val ok = reachable && exchange.requestURI.path == "/generate_204"
            exchange.sendResponseHeaders(if (ok) 204 else 503, -1)
            exchange.close()
            // The counter rises only after a 204 is sent, so answered > 0 means at least one probe
            // passed.
            if (ok) answered.incrementAndGet()
        }
        start()
    }

    @After
    fun stopServersAndForgetTheKey() {
        answerer.stop(0)
        // forceSave waits for the queued removal, so it can't land in the next test.
        runBlocking { app.vpnSettingsRepository.apply { clearAllSettings(); forceSave() } }
    }

    /**
     * This wait allows 40 seconds, twice the other tests' timeout.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(40_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun shown(id: Int) = compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()

    private fun startTheRequestedService() {
        waitFor { shadowOf(app).peekNextStartedService() != null }
        // The main button only asks for the service to start. The test builds VPNService from the
        // recorded intent and delivers onStartCommand itself, with flags 0 and startId 1.
        Robolectric.buildService(VPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Started }
    }

    private fun connectWithAFailingProbe() {
        // The probes go to the answerer's port, which still answers 503 at this point.
        pointProbesAt("http://127.0.0.1:${answerer.address.port}")
        runBlocking {
            app.vpnSettingsRepository.apply {
                awaitInitialized()
                clearAllSettings()
                key = "vless://$UUID@127.0.0.1:443?security=reality&sni=example.com&pbk=$PBK#vpn-provider.example"
                uuid = UUID
                ip = "127.0.0.1"
                sni = "example.com"
                security = "reality"
                // A key of the provider's own: the card is only for those.
                keyIsOurs = true
            }
        }
        // A null prepare result lets the connect go ahead without a consent screen.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java)
        waitFor { shown(R.string.scr_main_vpn_status_disabled) }

        compose.mainButton().performClick()
        startTheRequestedService()
        // The card is expected only after the failed probe.
        waitFor { shown(R.string.scr_main_bad_connection) }
    }

    @Test
    fun aFailingProbeShowsTheBadConnectionCardAndARetryThatSucceedsClearsIt() {
        connectWithAFailingProbe()
        // The user retries: off and on again. The new session's probe passes and clears the card.
        reachable = true
        compose.mainButton().performClick()
        // The stop must finish before the next click starts a new session.
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }
        compose.mainButton().performClick()
        startTheRequestedService()
        // The card of the last session stays until the new probe, answered 204, clears it.
        waitFor { answered.get() > 0 && !shown(R.string.scr_main_bad_connection) }
        // With the card gone, the status is expected to read enabled.
        assertTrue(shown(R.string.scr_main_vpn_status_enabled))

        compose.mainButton().performClick()
        // Leaves the tunnel stopped when the test ends.
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvTheKeyBoxComesBackWhenTheTunnelStopsWhileTheCardIsSet() {
        connectWithAFailingProbe()
        compose.mainButton().performClick()
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }
        // "Key" is a literal string here, not a string resource.
        waitFor { compose.onAllNodesWithText("Key").fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
        const val PBK = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
    }
}
