/*
 * Checks the main screen's happy path with a stored vless key. The main button requests
 * VPNService, which the test builds and starts by hand. The test then waits for the started
 * status, the enabled text, the server IP and zeroed traffic counters, and a foreground
 * notification. A second click stops the tunnel and brings the disabled status back. The waits
 * idle the main looper on each poll and fail after 20 seconds.
 */
package com.sybeto.vpn.ui.screen.main

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import com.sybeto.vpn.pointProbesAt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun waitForText(id: Int) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForStatus(status: VpnState) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        VpnStatusManager.getCurrentStatus() == status
    }

    @Test
    fun withAKeyTheSplashOpensMainAndTheButtonConnectsAndDisconnects() {
        // Aims the connectivity probes before anything connects.
        pointProbesAt()
        runBlocking {
            app.vpnSettingsRepository.apply {
                awaitInitialized()
                key = "vless://0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b@127.0.0.1:443?security=reality&sni=example.com&pbk=ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw#name"
                uuid = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
                ip = "127.0.0.1"
                sni = "example.com"
                security = "reality"
            }
        }
        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // no consent screen opens.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(R.string.scr_main_vpn_status_disabled)

        compose.mainButton().performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedService() != null
        }
        val start = shadowOf(app).nextStartedService
        // Confirms that the requested intent targets VPNService before a service is built from it.
        assertEquals(VPNService::class.java.name, start.component?.className)
        // get() returns the service instance, which the foreground-notification check further down
        // needs.
        val service = Robolectric.buildService(VPNService::class.java, start).create().startCommand(0, 1).get()
        waitForStatus(VpnState.Started)
        waitForText(R.string.scr_main_vpn_status_enabled)
        // The IP and traffic views show what the running service reports (no traffic is carried).
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly two nodes are expected to read "0 B", one for each traffic counter, since no
            // traffic passes.
            compose.onAllNodesWithText("127.0.0.1").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("0 B").fetchSemanticsNodes().size == 2
        }
        // A running VPN service is expected to have posted a foreground notification.
        assertEquals(true, shadowOf(service).lastForegroundNotification != null)

        compose.mainButton().performClick()
        waitForStatus(VpnState.Stopped)
        waitForText(R.string.scr_main_vpn_status_disabled)
    }
}
