/*
 * Tests for the phone's TV activation scanner, run against a real TvActivationServer that listens
 * on a free loopback port. Its engine is replaced by a lambda that records each ActivationRequest
 * in received. setUp resets the settings repository, stores KEY and SETTINGS, clears alerts and
 * starts the server; tearDown stops it. One test drives TvActivationScannerViewModel directly
 * while the active network reports a VPN. The other goes through the real scanner screen, with
 * QrCamera feeding it codes.
 */
package com.sybeto.vpn.ui.screen.tvactivation

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.server.TvActivationServer
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.alerts.LocalAlertsScope
import com.sybeto.vpn.ui.menu.AppMenuScope
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.GlobalNavigationScope
import com.sybeto.vpn.ui.theme.AppTheme
import java.time.Duration
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.ActivationRequest
import unnamed.LocalActivationUseCase
import unnamed.QrCamera

@RunWith(RobolectricTestRunner::class)
class TvActivationScannerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val received = mutableListOf<ActivationRequest>()
    /**
     * Binds port 0 so the OS picks a free port, reads the number and closes the socket; setUp then
     * starts the server on that number.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * The recorded requests are what the assertions compare against, so nothing here needs a real
     * TV.
     */
    private val tv = TvActivationServer(app).apply { engine = { received += it } }
    private val tvUrl = "http://127.0.0.1:$port/activate"

    @Before
    fun setUp() {
        // Clears every stored setting after the initial load, so values left by earlier work
        // cannot change what the request carries.
        runBlocking { app.vpnSettingsRepository.apply { awaitInitialized(); clearAllSettings() } }
        app.vpnSettingsRepository.key = KEY
        app.vpnSettingsRepository.connectionSettings = SETTINGS
        // Alerts is shared state, so hiding it here means the alert message checks see only this
        // test's alert.
        Alerts.hide()
        tv.startOnPort(port, "127.0.0.1")
    }

    @After
    fun tearDown() {
        // The ?. skips the stop when no server is running.
        tv.runningServer?.stop(100, 200)
    }

    /**
     * restartScanner runs before onQrScanned, so the scanner is enabled when the code arrives.
     */
    private fun scan(url: String) = TvActivationScannerViewModel(LocalActivationUseCase(), app.vpnSettingsRepository).apply {
        restartScanner()
        onQrScanned(url)
    }

    @Test
    fun itRefusesWhileThePhonesVpnIsOn() {
        // Makes the active network report a VPN transport, which is the condition the scanner
        // refuses under.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) },
        )
        val vm = scan(tvUrl)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_local_activation_disable_vpn), Alerts.current.value?.message)
        // The scanner stays enabled after refusing, so a later scan can still go through, and the
        // server has received nothing.
        assertTrue(vm.state.value.scannerEnabled)
        assertTrue(received.isEmpty())
    }

    @Test
    fun theScannerScreenSendsTheKeyOfTheQrTheCameraSeesAndGoesToSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var nav: NavHostController? = null
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // No phone menu item leads here yet: the test opens the route the menu's "activate TV" names.
        val snackbar = SnackbarHostState()
        scenario.onActivity {
            // Replaces the activity's content with the root graph wrapped in the theme, alerts,
            // navigation and menu scopes, and keeps the global controller so the test can
            // navigate.
            it.setContent {
                AppTheme { LocalAlertsScope(snackbar) { GlobalNavigationScope { AppMenuScope { nav = AppNavigation.global; AppNavigation.RootNavGraph() } } } }
            }
        }
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); nav != null }
        scenario.onActivity { nav!!.navigate("tv_activation_scanner") }
        waitForText(app.getString(R.string.tv_activation_scanner_hint))

        // A code that is not an activation URL has to produce the invalid-QR error and no request.
        QrCamera.show("WIFI:S:home;T:WPA;P:secret;;")
        waitForText(app.getString(R.string.error_local_activation_invalid_qr))
        // Past the scanner's debounce (wall-clock time), so the next code is read.
        Thread.sleep(1300)
        QrCamera.show(tvUrl)
        // After a successful send, the success alert appears and the app moves on to the settings
        // screen.
        waitForText(app.getString(R.string.activation_success))
        waitForText(app.getString(R.string.settings_only_selected_apps))
        // Exactly one request reached the server, carrying the stored key and settings.
        assertEquals(listOf(ActivationRequest(KEY, SETTINGS)), received)
        assertEquals(app.getString(R.string.activation_success), Alerts.current.value?.message)
    }

    /**
     * Unlike the other waits, each poll moves the paused main looper's clock forward 100 ms and
     * also sleeps 20 ms of real time; the text must match exactly, and the limit is 30 seconds.
     */
    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The values stored in setUp and expected back in the request the server receives.
     */
    private companion object {
        const val KEY = "5f0c3a4e-7d2b-4c61-9a8e-2b1d6f3e9c70"
        const val SETTINGS = "regional_bot"
    }
}
