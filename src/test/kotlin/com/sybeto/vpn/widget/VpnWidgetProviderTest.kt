/*
 * Tests for the home-screen widgets. The first test registers VpnWidgetProvider, creates a widget,
 * sends the toggle broadcast, starts VPNService itself from the intent that was recorded, and then
 * follows the widget's status text through connect and close. idleUntil is the polling loop used
 * for every wait on state that changes off the main thread. The second test checks the manifest
 * flag that keeps the widget receivers private.
 */
package com.sybeto.vpn.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.VpnControllerLocator
import unnamed.VpnState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class VpnWidgetProviderTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls the condition, draining the main looper between checks, and fails after 20 seconds
     * with the current status and the tail of the file log.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out (status ${VpnStatusManager.getCurrentStatus()})\n" + runBlocking { com.sybeto.vpn.utils.FileLogger.readTail(8_000) } }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theToggleBroadcastConnectsAndTheWidgetShowsIt() {
        // A null prepare result lets the service start without a consent activity.
        ShadowVpnService.setPrepareResult(null)
        runBlocking { app.vpnSettingsRepository.apply {
            awaitInitialized()
            key = "vless://0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b@127.0.0.1:443?security=reality&sni=example.com&pbk=ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw#name"
            uuid = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
            ip = "127.0.0.1"
            port = 443
            sni = "example.com"
            pbk = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
            fp = "chrome"
            security = "reality"
            connectionSettings = null
        } }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The provider must be registered as installed before createWidget can bind a widget to
        // it.
        widgets.addInstalledProvidersForProfile(null, AppWidgetProviderInfo().apply { provider = ComponentName(app, VpnWidgetProvider::class.java) })
        val id = widgets.createWidget(VpnWidgetProvider::class.java, R.layout.widget_vpn_3x3)
        // Reads the status from the widget's current views, so each call sees the latest update.
        fun status() = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_status)!!.text.toString()
        // Before any toggle, the widget shows disconnected.
        assertEquals(app.getString(R.string.widget_disconnected), status())

        // An explicit intent to the provider with the toggle action; the provider is expected to
        // respond by starting VPNService.
        app.sendBroadcast(Intent(app, VpnWidgetProvider::class.java).setAction("com.sybeto.vpn.widget.ACTION_TOGGLE_VPN"))
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(VPNService::class.java.name, start.component?.className)
        // Robolectric only records service starts, so the test builds the service from that intent
        // and runs onCreate and onStartCommand itself.
        Robolectric.buildService(VPNService::class.java, start).create().startCommand(0, 1)
        idleUntil { status() == app.getString(R.string.widget_connected) }

        // Closes through the controller and not through the widget, then waits first for Stopped
        // and then for the widget's text to follow.
        VpnControllerLocator.fromContext(app).sendCloseBroadcast()
        idleUntil { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }
        idleUntil { status() == app.getString(R.string.widget_disconnected) }
    }

    @Test
    fun otherAppsCannotSendTheWidgetsTheirToggle() {
        // Neither widget receiver is exported, so only explicit intents from inside this app reach
        // their toggle.
        for (provider in listOf(VpnWidgetProvider::class.java, VpnWidgetProvider3x1::class.java)) {
            assertFalse(app.packageManager.getReceiverInfo(ComponentName(app, provider), 0).exported)
        }
    }
}
