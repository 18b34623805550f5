package com.sybeto.vpn.bg

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import unnamed.LocalPorts
import unnamed.NotificationChannels
import unnamed.VpnControllerLocator
import unnamed.VpnState
import unnamed.configRepository

/**
 * The system's side of VpnService.Builder, which Robolectric lacks (its address parsing is
 * Android's libcore): it records what the tun is given, and a descriptor of a plain file stands
 * for the tun device.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    @RealObject
    lateinit var real: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder {
        addresses += "$address/$prefixLength"
        // Returning the real builder keeps the service's chained builder calls working.
        return real
    }

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = real

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = real

    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder {
        allowedApplications += packageName
        return real
    }

    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)

    companion object {
        // These lists live in the companion, so they outlive each service and test. Before each
        // test, addresses is cleared and allowedApplications is not.
        val addresses = mutableListOf<String>()
        val allowedApplications = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class VpnServiceTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun storeKeyAndGrantVpnConsent() {
        // A null prepare result means consent is already granted, so starting the VPN needs no
        // consent screen.
        ShadowVpnService.setPrepareResult(null)
        ShadowTunBuilder.addresses.clear()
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
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s, idling the main looper each round so that posted work
        // can run.
        while (!condition()) {
            // On timeout, the failure message carries the current status and a tail of the log, to
            // show where the start stopped.
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (status ${VpnStatusManager.getCurrentStatus()})\n" +
                    runBlocking { FileLogger.readTail(8_000) }
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun portInUse(port: Int) = try {
        // Binding fails when something already listens on the port, so true means the engine's
        // mixed inbound holds it. use closes the probe socket at once.
        ServerSocket().use { it.bind(InetSocketAddress("127.0.0.1", port)) }
        false
    } catch (e: Exception) {
        true
    }

    @Test
    fun controllerStartsTheTunnelAndTheCloseBroadcastStopsIt() {
        val controller = VpnControllerLocator.fromContext(app)
        controller.startVpn()
        // startVpn only asks Android to start the service. Robolectric records the intent, and the
        // test runs it by hand.
        val startIntent = shadowOf(app).nextStartedService
        assertEquals(VPNService::class.java.name, startIntent.component?.className)

        // Robolectric does not run a started service on its own, so the service is built from the
        // recorded intent and given one start command.
        val service = Robolectric.buildService(VPNService::class.java, startIntent).create().startCommand(0, 1).get()
        idleUntil("Started") { VpnStatusManager.getCurrentStatus() == VpnState.Started }
        // The foreground notification says so once the start has finished.
        idleUntil("started notification") {
            shadowOf(service).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TITLE) ==
                app.getString(R.string.status_started)
        }
        assertEquals(NotificationChannels.VPN_SERVICE, shadowOf(service).lastForegroundNotification.channelId)
        // The tun got the address of the template's tun inbound.
        assertEquals(listOf("172.19.0.1/30"), ShadowTunBuilder.addresses)
        // By the time status is Started, the mixed inbound must already be listening on
        // LocalPorts.mixed.
        assertTrue(portInUse(LocalPorts.mixed))

        controller.sendCloseBroadcast()
        // A Stopped status is not enough on its own; the service must also have stopped itself.
        idleUntil("Stopped") { VpnStatusManager.getCurrentStatus() == VpnState.Stopped && shadowOf(service).isStoppedBySelf }
        assertTrue(shadowOf(service).isForegroundStopped)
        // The port is free again, so stopping released the mixed inbound.
        assertFalse(portInUse(LocalPorts.mixed))
    }

    @Test
    fun aConfigTheEngineRefusesStopsTheServiceAndTheAppShowsItsAlert() {
        // The limited-role override is handed to the engine as it is; this one has no route.
        configRepository(app).overrideConfig =
            """{"inbounds":[{"type":"mixed","tag":"mixed-in","listen_port":2080}],"outbounds":[{"type":"direct","tag":"direct"}]}"""
        val intent = Intent(app, VPNService::class.java)
        // The service is created but not started, so its binder can be registered before
        // MainActivity binds to it.
        val controller = Robolectric.buildService(VPNService::class.java, intent).create()
        // Android hands the app that binds it the running service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, VPNService::class.java), controller.get().onBind(intent),
        )
        ActivityScenario.launch(MainActivity::class.java)
        // Clears any alert left from the app start or an earlier test, so the alert checked below
        // comes from this start.
        Alerts.hide()
        shadowOf(Looper.getMainLooper()).idle()
        // Only now does the service start and hand the override config to the engine.
        controller.startCommand(0, 1)

        idleUntil("alert") { Alerts.current.value != null && shadowOf(controller.get()).isStoppedBySelf }
        // The alert shows the engine's error text unchanged.
        assertEquals("decode config: missing route", Alerts.current.value?.message)
        assertEquals(VpnState.Stopped, VpnStatusManager.getCurrentStatus())
        // The override lives in the shared repository, so it is reset for later tests.
        configRepository(app).overrideConfig = null
    }

    @Test
    fun proxyServiceRunsTheEngineWithoutATun() {
        // ProxyService can't open a tun (its openTun throws), so reaching Started means the
        // engine got a config without one.
        val service = Robolectric.buildService(ProxyService::class.java).create().startCommand(0, 1).get()
        idleUntil("Started") { VpnStatusManager.getCurrentStatus() == VpnState.Started }
        assertTrue(portInUse(LocalPorts.mixed))

        // ProxyService is stopped by the same close action, sent here as a broadcast limited to
        // this package instead of through the Controller.
        app.sendBroadcast(Intent("io.nekohasekai.sfa.SERVICE_CLOSE").setPackage(app.packageName))
        idleUntil("Stopped") { VpnStatusManager.getCurrentStatus() == VpnState.Stopped && shadowOf(service).isStoppedBySelf }
    }
}
