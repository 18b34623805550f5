/*
 * Checks the presets screen's key activation paths against a fake backend. @Before registers one
 * key, whose five-digit secret "48213" doubles as a code, wipes the settings and waits for the
 * start button. The activate helper types into the key field and presses activate.
 * confirmsAndOpensTheMainScreen dismisses the success dialog and checks the stored uuid. Other
 * tests cover refused keys, the TV code dialog, and menu items that open links or log analytics.
 */
package com.sybeto.vpn.ui.screen.presets

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.utils.vpn.DataStoreVpnSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import unnamed.ConfigEncryption
import unnamed.ShadowFirebaseAnalytics

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PresetsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = BackendServer().start()
    private lateinit var accessKey: String

    @Before
    fun freshInstallWithABackend() {
        // addKey returns the access key string that a user would type.
        accessKey = backend.addKey(BackendServer.Key(secret = "48213", uuid = UUID, connectionSettings = SETTINGS))
        backend.pointAppHere()
        app.serviceHolder.storeResolvedIp("127.0.0.1")
        // Clearing the settings makes every test start as a fresh install with no key.
        runBlocking { app.vpnSettingsRepository.apply { awaitInitialized(); clearAllSettings() } }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(app.getString(R.string.scr_presets_start))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun activate(key: String) {
        // An empty key skips typing, so activate is pressed with the field left empty.
        if (key.isNotEmpty()) compose.onNodeWithTag("key_input").performTextInput(key)
        compose.onNodeWithText(app.getString(R.string.di_vpn_settings_activate)).performClick()
    }

    private fun openKeyDialog() = compose.onNodeWithText(app.getString(R.string.scr_presets_start)).performClick()

    private fun activatesAndOpensTheMainScreen(key: String) {
        openKeyDialog()
        activate(key)
        confirmsAndOpensTheMainScreen()
    }

    private fun confirmsAndOpensTheMainScreen() {
        waitForText(app.getString(R.string.di_vpn_settings_success_title))
        compose.onNodeWithText(app.getString(R.string.di_vpn_settings_success_button)).performClick()
        waitForText(app.getString(R.string.scr_main_vpn_status_disabled))
        // Every accepted path is expected to store the same uuid.
        assertEquals(UUID, app.vpnSettingsRepository.uuid)
    }

    @Test
    fun anAccessKeyIsActivatedThroughTheSecureApiAndOpensTheMainScreen() {
        activatesAndOpensTheMainScreen(accessKey)
        assertEquals("[$SETTINGS]", app.vpnSettingsRepository.connectionSettings)
        // the settings as the next process loads them still hold the key as the provider's own
        val next = DataStoreVpnSettingsRepository(app, CoroutineScope(Dispatchers.IO), ConfigEncryption(app))
        assertTrue(runBlocking { next.apply { awaitInitialized() } }.keyIsOurs)
    }

    @Test
    fun aFiveDigitCodeIsActivatedThroughTheSecureApi() {
        // The five-digit code is the registered key's secret.
        activatesAndOpensTheMainScreen("48213")
        assertEquals("[$SETTINGS]", app.vpnSettingsRepository.connectionSettings)
    }

    @Test
    fun aVlessLinkIsStoredAsTheKey() {
        activatesAndOpensTheMainScreen(VLESS)
        assertEquals(VLESS, app.vpnSettingsRepository.key)
        // The ip is taken from the host part of the vless link.
        assertEquals("127.0.0.1", app.vpnSettingsRepository.ip)
    }

    @Test
    fun emptyAndUnknownKeysAreRefusedAndNothingIsStored() {
        openKeyDialog()
        activate("")
        waitFor { Alerts.current.value?.message == app.getString(R.string.di_vpn_settings_error_no_valid_key) }

        Alerts.hide()
        // The key's uuid is one the backend does not know, and the part after the first colon is
        // reversed. For example, "A:xyz" becomes "UNKNOWN:zyx". If the access key has no colon,
        // the whole key is reversed.
        activate("$UNKNOWN_UUID:${accessKey.substringAfter(':').reversed()}")
        waitFor { Alerts.current.value != null }
        // The engine can't read an access key its backend never issued.
        assertEquals(app.getString(R.string.alert_error_save_key_common), Alerts.current.value?.message)
        // Nothing is stored after a refusal, so the uuid stays empty.
        assertEquals("", app.vpnSettingsRepository.uuid)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun onA1080pTvTheCodeDialogActivatesTheBotsCodeAndOpensTheMainScreen() {
        // The button, past the narrow screen's edge, has no size to touch: clicked through its action.
        compose.onNode(hasText(app.getString(R.string.scr_presets_code_auth)) and hasClickAction())
            .performSemanticsAction(SemanticsActions.OnClick)
        waitForText(app.getString(R.string.di_get_code_message_1))
        // The code dialog's field is found as the only node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("48213")
        compose.onNodeWithText(app.getString(R.string.di_vpn_settings_activate)).performClick()
        confirmsAndOpensTheMainScreen()
    }

    @Test
    @Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun theMenusWhereToGetAKeySheetOpensTheGetKeyLinkAndLogsIt() {
        // Clears any analytics events left by earlier tests.
        ShadowFirebaseAnalytics.events.clear()
        // The drawer's items are laid out with no size under Robolectric: clicked through their action.
        compose.onNodeWithText(app.getString(R.string.menu_where_get_key)).performSemanticsAction(SemanticsActions.OnClick)
        waitForText(app.getString(R.string.bottom_sheet_where_get_key_description))
        compose.onNodeWithText(app.getString(R.string.bottom_sheet_where_get_key_button)).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // single() fails if the event was logged no times or more than once.
        val logged = ShadowFirebaseAnalytics.events.single { it.first == "get_key_link_opened" }.second
        assertEquals(opened.dataString, logged.getString("link"))
    }

    @Test
    fun theMenusRateItemOpensTheAppsStorePage() {
        compose.onNodeWithText(app.getString(R.string.menu_review)).performSemanticsAction(SemanticsActions.OnClick)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The expected store link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
        const val VLESS = "vless://$UUID@127.0.0.1:443?security=reality&sni=example.com&pbk=ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw&fp=chrome#name"
        const val UNKNOWN_UUID = "11111111-2222-3333-4444-555555555555"
        const val SETTINGS = """{"pass":"trojan-pass","p_t":443,"domain":"example.com","ip":"127.0.0.1","o_pass":"obfs-pass"}"""
    }
}
