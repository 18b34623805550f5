/*
 * Robolectric UI tests that drive MainActivity through Compose: one checks that the apps picked in
 * settings are the only ones routed on the next connect, the other checks the logs screen and its
 * logging switch. storeKey runs before each test and stores a reality key, clears the app
 * selection, lets VPN preparation pass without a consent screen and grants notifications. Both
 * tests idle the paused main looper inside every wait, so work posted to it actually runs. The
 * first test has to start VPNService itself from the recorded intent, because Robolectric only
 * records service starts and never runs them.
 */
package com.sybeto.vpn.ui.screen.settings

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.main.mainButton
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import com.sybeto.vpn.pointProbesAt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.VpnState

/**
 * ShadowTunBuilder replaces the tunnel builder, so the test can read from its allowedApplications
 * list which packages the service allowed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Each poll first drains the main looper and then looks for the text as a substring; after 20
     * seconds without a match, waitUntil throws.
     */
    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Registers a fake installed package, whose label comes from nonLocalizedLabel so no resources
     * are needed, so the app list in settings can show it and its search can find it.
     */
    private fun install(packageName: String, label: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
    }

    /**
     * awaitInitialized comes first, so the fields are set only once the repository's initial load
     * has finished.
     */
    @Before
    fun storeKey() {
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
        UserSettingsHelper.setOnlySelectedApps(app, false)
        UserSettingsHelper.setEnabledApps(app, emptyList())
        // A null prepare result makes VpnService.prepare report that permission is already
        // granted, so connecting never waits for a consent activity.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        pointProbesAt()
    }

    @Test
    fun onlySelectedAppsGoThroughTheTunnelOnTheNextConnect() {
        // ORs in the debuggable flag and keeps the existing flags; it is set before MainActivity
        // is launched.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        install("com.example.alpha", "Alpha")
        install("com.example.beta", "Beta")
        // allowedApplications is shared state on the shadow, so entries left from an earlier
        // connect would break the equality check further down.
        ShadowTunBuilder.allowedApplications.clear()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // The disabled status text shows that the main screen has composed.
        waitForText(app.getString(R.string.scr_main_vpn_status_disabled))

        // Fires the node's click action directly instead of injecting a touch gesture.
        compose.onNodeWithText(app.getString(R.string.settings)).performSemanticsAction(SemanticsActions.OnClick)
        waitForText(app.getString(R.string.settings_only_selected_apps))
        // The first toggleable node on settings is taken to be the only-selected-apps switch; if
        // the order of switches changes, this clicks a different one.
        compose.onAllNodes(isToggleable())[0].performClick()
        waitForText(app.getString(R.string.settings_select_all))
        // onNode needs exactly one match, so this relies on the search field being the only node
        // that accepts text input.
        compose.onNode(hasSetTextAction()).performTextInput("Alpha")
        waitForText("Alpha")
        // Select-all covers what the search shows: only Alpha.
        compose.onAllNodes(isToggleable())[1].performClick()
        // Drains the looper so the click's write is saved before getEnabledApps reads it back;
        // Beta stays out because the search hid it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("com.example.alpha"), UserSettingsHelper.getEnabledApps(app))

        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText(app.getString(R.string.scr_main_vpn_status_disabled))
        compose.mainButton().performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedService() != null
        }
        // Builds the real service from the recorded intent and runs onCreate and then
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(VPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The status changes off the main thread, so this loop polls with its own 30-second limit;
        // on timeout, check throws with the tail of the file log as its message.
        val deadline = System.currentTimeMillis() + 30_000
        while (VpnStatusManager.getCurrentStatus() != VpnState.Started) {
            check(System.currentTimeMillis() < deadline) { runBlocking { FileLogger.readTail(6_000) } }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The app's own package always goes with the selection.
        assertEquals(listOf("com.example.alpha", app.packageName), ShadowTunBuilder.allowedApplications)
        // Once connected, the main screen shows the text for tunnelling only some apps.
        waitForText(app.getString(R.string.scr_main_for_some))

        // A second click on the main button disconnects, and the wait holds until the status is
        // Stopped.
        compose.mainButton().performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            VpnStatusManager.getCurrentStatus() == VpnState.Stopped
        }
        // The logs screen shows the config the engine was given, with the selection in it.
        compose.onNodeWithText(app.getString(R.string.menu_logs)).performSemanticsAction(SemanticsActions.OnClick)
        // The quotes make the text match the package as a JSON string value and not any other
        // occurrence of the name.
        waitForText("\"com.example.alpha\"")
    }

    @Test
    fun theLogsScreenShowsWhatFileLoggerWroteAndItsSwitchStopsTheLog() {
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        UserSettingsHelper.setLoggingEnabled(app, true)
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(app.getString(R.string.scr_main_vpn_status_disabled))
        FileLogger.i("LogsTest", "a line for the logs screen")

        compose.onNodeWithText(app.getString(R.string.menu_logs)).performSemanticsAction(SemanticsActions.OnClick)
        waitForText(app.getString(R.string.keep_log))
        waitForText("LogsTest: a line for the logs screen")

        // onNode needs exactly one match, so the logging switch has to be the only toggleable node
        // on the logs screen.
        compose.onNode(isToggleable()).performClick()
        // Waits until the switch has stored logging as disabled before writing the next line.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); !UserSettingsHelper.getLoggingEnabled(app) }
        FileLogger.i("LogsTest", "a line after the switch")
        Thread.sleep(300)
        assertFalse(runBlocking { FileLogger.readTail() }.contains("a line after the switch"))
    }
}
