/*
 * Checks the limited mode that a frozen owned key gets. The fake backend marks the key frozen, and
 * connecting is expected to show the limited status and the frozen-key dialog while the engine
 * runs an override config. After the key is unfrozen on the backend, the next connect should be a
 * normal one. The service is started by hand from the intent the app requests, each time the main
 * button is clicked. @After stops the backend and clears the settings.
 */
package com.sybeto.vpn.ui.screen.main

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import com.sybeto.vpn.pointProbesAt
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
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowVpnService
import unnamed.VpnState
import unnamed.vpnConfigBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
@ConscryptMode(ConscryptMode.Mode.OFF)
class LimitedModeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Each test instance builds and starts its own backend.
     */
    private val backend = BackendServer().start()

    // The stored owned key would outlive this test in the shared settings.
    @After
    fun stopBackendAndForgetTheKey() {
        backend.stop()
        // forceSave waits for the queued removal, so it can't land in the next test.
        runBlocking { app.vpnSettingsRepository.apply { clearAllSettings(); forceSave() } }
    }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitForText(id: Int) = waitFor { compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFrozenOwnedKeyConnectsInLimitedModeAndShowsTheFrozenKeyDialog() {
        // frozen is a mutable field of the registered key, so changing it later alters the
        // backend's answers in the middle of the test.
        val frozenKey = BackendServer.Key(secret = UUID, uuid = UUID, connectionSettings = SETTINGS, frozen = true)
        backend.addKey(frozenKey)
        backend.pointAppHere()
        // Called with no arguments, so the probes go to whatever target the helper uses by
        // default.
        pointProbesAt()
        app.serviceHolder.storeResolvedIp("127.0.0.1")
        FirebaseRemoteConfig.getInstance().setRemoteValue("cabinet_link_avogate", "https://127.0.0.1/cabinet")
        runBlocking {
            app.vpnSettingsRepository.apply {
                awaitInitialized()
                clearAllSettings()
                key = "vless://$UUID@127.0.0.1:443?security=reality&sni=example.com&pbk=$PBK#provider.example"
                uuid = UUID
                keyIsOurs = true
                // connectionSettings is stored as a JSON array wrapping SETTINGS, the same form
                // PresetsScreenTest expects after activation.
                connectionSettings = "[$SETTINGS]"
                ip = "127.0.0.1"
                port = 443
                pbk = PBK
                domain = "example.com"
                secret = "obfs-pass"
            }
        }
        // A null prepare result skips the consent screen.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(R.string.scr_main_vpn_status_disabled)

        compose.mainButton().performClick()
        waitFor { shadowOf(app).peekNextStartedService() != null }
        // Delivers onStartCommand with flags 0 and startId 1 to the service built from the
        // recorded intent.
        Robolectric.buildService(VPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Started }

        // Limited mode shows its own status string, not the enabled one.
        waitForText(R.string.scr_main_vpn_status_limited)
        waitForText(R.string.di_frozen_key_title)
        // The engine runs the Telegram-only config, not the key's own.
        assertTrue(vpnConfigBuilder().repository.overrideConfig.orEmpty().contains("telegram.org"))

        compose.mainButton().performClick()
        // The first session must stop before the key is unfrozen.
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }

        // The balance is topped up: the next connect is a normal one.
        frozenKey.frozen = false
        // A new click requests a new service start, which is popped and built again.
        compose.mainButton().performClick()
        waitFor { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(VPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The enabled status, not the limited one, is what shows that the connect ran normally.
        waitForText(R.string.scr_main_vpn_status_enabled)
        compose.mainButton().performClick()
        waitFor { VpnStatusManager.getCurrentStatus() == VpnState.Stopped }
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
        const val PBK = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
        const val SETTINGS = """{"pass":"trojan-pass","p_t":443,"domain":"example.com","ip":"127.0.0.1","o_pass":"obfs-pass","pbk":"$PBK","user":"tg-user"}"""
    }
}
