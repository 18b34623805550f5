/*
 * Tests the Russian bypass flow from the Firebase Database lists through to the rule-set file the
 * engine is given. The test writes an apps list and a domains list, each with version 3, under
 * each RuBypassTargetType path, then stores a key marked as the app's own and turns the bypass on.
 * vpnConfig.update has to copy the lists into UserSettingsHelper, dropping the domain's trailing
 * dot. Starting VPNService then has to write rule-set/ru-domains.json, whose first rule carries
 * the domain both as an exact domain and as a dot-prefixed suffix. The test closes the VPN and
 * clears its flags at the end.
 */
package unnamed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.FirebaseDatabase
import com.sybeto.vpn.App
import com.sybeto.vpn.bg.ShadowTunBuilder
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class RuBypassTargetsUpdaterTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls the condition, draining the main looper between checks, and fails with the current
     * status after 20 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out (status ${VpnStatusManager.getCurrentStatus()})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theDatabaseListsAreStoredAndReachTheEnginesRuleSet() {
        val db = FirebaseDatabase.getInstance()
        db.getReference(RuBypassTargetType.Apps.path).setValue(mapOf("items" to listOf("ru.example.bank"), "version" to 3L))
        db.getReference(RuBypassTargetType.Domains.path).setValue(mapOf("items" to listOf("shop.example.com."), "version" to 3L))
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
            keyIsOurs = true
        } }
        // Resets the last refresh time to 0 and turns the bypass on before update runs.
        UserSettingsHelper.setRuBypassLastRefreshMs(app, 0L)
        UserSettingsHelper.setRuBypassEnabled(app, true)

        runBlocking { app.vpnConfig.update() }
        assertTrue(runBlocking { com.sybeto.vpn.utils.FileLogger.readTail(6_000) }, "ru.example.bank" in UserSettingsHelper.getRuBannedApps(app))
        assertTrue("shop.example.com" in UserSettingsHelper.getRuBannedDomains(app))

        ShadowVpnService.setPrepareResult(null)
        val service = Robolectric.buildService(VPNService::class.java).create().startCommand(0, 1).get()
        idleUntil { VpnStatusManager.getCurrentStatus() == VpnState.Started }
        // Reads the rule-set file that the started service wrote under filesDir.
        val ruleSet = JSONObject(File(app.filesDir, "rule-set/ru-domains.json").readText())
        val rule = ruleSet.getJSONArray("rules").getJSONObject(0)
        assertTrue(rule.getJSONArray("domain").toString().contains("\"shop.example.com\""))
        assertTrue(rule.getJSONArray("domain_suffix").toString().contains("\".shop.example.com\""))

        VpnControllerLocator.fromContext(app).sendCloseBroadcast()
        // Waits both for the Stopped status and for the service to have called stopSelf.
        idleUntil { VpnStatusManager.getCurrentStatus() == VpnState.Stopped && shadowOf(service).isStoppedBySelf }
        // Turns keyIsOurs and the bypass off again once the test is done.
        runBlocking { app.vpnSettingsRepository.keyIsOurs = false }
        UserSettingsHelper.setRuBypassEnabled(app, false)
    }
}
