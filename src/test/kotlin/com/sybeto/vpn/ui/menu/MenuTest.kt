/*
 * Every test starts from the state built in @Before: a fake backend holding one key with invite
 * code INV42, the same key stored in settings, VPN consent and notifications granted, and the main
 * screen showing the disabled status. The helpers advance the main looper and its clock while they
 * poll, find the header's unlabeled buttons by their position, and pop the intents that menu items
 * start. Each test opens the drawer, clicks an item through its semantics action and then checks
 * what the item produced: a loaded web page, a language switch, a screen, an intent, an alert, or
 * cleared settings.
 */
package com.sybeto.vpn.ui.menu

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import com.sybeto.vpn.utils.LocaleManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowVpnService

/** The side menu on the main screen and what its items open: key dialogs, links, web pages, sharing. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MenuTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = BackendServer().start()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun launchMainWithAKey() {
        // secret and uuid are both UUID. inviteCode is the value the share test expects to find in
        // the invite link.
        backend.addKey(BackendServer.Key(secret = UUID, uuid = UUID, connectionSettings = "{}", inviteCode = "INV42"))
        backend.pointAppHere()
        app.serviceHolder.storeResolvedIp("127.0.0.1")
        runBlocking {
            app.vpnSettingsRepository.apply {
                awaitInitialized()
                clearAllSettings()
                key = KEY
                uuid = UUID
                ip = "127.0.0.1"
                // ref is reset so that no invite code from an earlier test stays stored.
                ref = null
            }
        }
        // A null prepare result makes VpnService.prepare report that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText(R.string.scr_main_vpn_status_disabled)
    }

    @After
    fun stopBackend() = backend.stop()

    // Moves the clock too, so the drawer's animations finish.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    /**
     * The wait fails after 20 seconds, and each poll first advances the clock by 100 ms.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) { idle(); condition() }

    /**
     * Counts a match even when the node sits off screen in the closed drawer.
     */
    private fun waitForText(id: Int) = waitFor {
        compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()
    }

    // Through the click action: Robolectric lays the drawer's items out with no size to touch.
    private fun click(id: Int) {
        waitForText(id)
        compose.onNodeWithText(app.getString(id)).performSemanticsAction(SemanticsActions.OnClick)
        idle()
    }

    /** The header's icon buttons (menu on the left, share on the right) carry no label: found by place. */
    private fun clickHeaderButton(right: Boolean) {
        // The closed drawer's items are composed too, off screen to the left.
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= 0f && it.boundsInRoot.width > 0f }
        // The header row is taken to be the topmost row of clickable on-screen nodes. For example,
        // a menu button at left 0 and a share button at left 900 share the same top, and right =
        // true picks the share button. An empty node list makes minOf throw.
        val top = nodes.minOf { it.boundsInRoot.top }
        val header = nodes.filter { it.boundsInRoot.top == top }
        val node = if (right) header.maxBy { it.boundsInRoot.left } else header.minBy { it.boundsInRoot.left }
        // Matching on the semantics id targets exactly the node that was found, since it has no
        // text or description to match on.
        compose.onNode(androidx.compose.ui.test.SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
        idle()
    }

    private fun openMenu() {
        clickHeaderButton(right = false)
        // The drawer counts as open once the change-key item's left edge reaches 0 or more, which
        // also waits out the slide animation.
        waitFor {
            compose.onAllNodesWithText(app.getString(R.string.menu_change_key)).fetchSemanticsNodes()
                .any { it.boundsInRoot.left >= 0f }
        }
    }

    private fun nextActivity(): Intent {
        // peek leaves the intent queued so that nextStartedActivity can pop it afterwards.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Searches the view tree depth-first for the first WebView and returns null when there is
     * none, for example before the page's view is attached.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theMenuOpensAndThePrivacyItemLoadsThePrivacyPage() {
        openMenu()
        listOf(R.string.settings, R.string.menu_help, R.string.menu_support, R.string.menu_review,
            R.string.menu_service_rules).forEach { waitForText(it) }

        click(R.string.menu_privacy)
        var loaded: String? = null
        waitFor {
            // onActivity runs on the main thread, so the URL is carried out through the local
            // variable. A null value keeps the wait polling.
            scenario.onActivity { loaded = webView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }
            loaded != null
        }
        assertEquals(app.getString(R.string.url_privacy), loaded)
    }

    @Test
    fun theLanguageItemSwitchesTheAppsLanguage() {
        openMenu()
        click(R.string.menu_language)
        // After the click, the language is expected to be "ru" and the status text to show in
        // Russian.
        waitFor { LocaleManager.getCurrentLanguage(app) == "ru" }
        waitFor { compose.onAllNodesWithText("VPN выключен").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theActivateTvItemOpensTheScanner() {
        openMenu()
        click(R.string.menu_activate_tv)
        waitForText(R.string.tv_activation_scanner_title)
    }

    @Test
    fun theSupportAndCabinetItemsOpenTheirLinksFromRemoteConfig() {
        // The remote values are set before the activity is recreated, so the rebuilt screen
        // composes its menu with these values and with the owned-key flag.
        FirebaseRemoteConfig.getInstance().setRemoteValue("help_link", "https://t.me/test_helpdesk")
        FirebaseRemoteConfig.getInstance().setRemoteValue("cabinet_link_avogate", "https://cabinet.test/login")
        // The cabinet is there for the provider's own keys only.
        app.vpnSettingsRepository.keyIsOurs = true
        // Recreating the activity brings the main screen back, which is why the disabled status is
        // awaited again.
        scenario.recreate()
        waitForText(R.string.scr_main_vpn_status_disabled)
        openMenu()
        click(R.string.menu_support)
        val intent = nextActivity()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://t.me/test_helpdesk", intent.dataString)

        // The drawer is opened again for the second item.
        openMenu()
        click(R.string.menu_cabinet)
        assertEquals("https://cabinet.test/login", nextActivity().dataString)
    }

    @Test
    fun savingABadKeyInTheChangeKeyDialogShowsTheFirstRunScreensMessage() {
        // The key is replaced after launch. The change-key dialog is expected to offer this stored
        // value, and saving it is expected to raise the 400 alert.
        app.vpnSettingsRepository.key = "not a key"
        openMenu()
        click(R.string.menu_change_key)
        click(R.string.di_change_key_save)
        waitFor { Alerts.current.value != null }
        assertEquals(app.getString(R.string.alert_error_save_key_400), Alerts.current.value?.message)
    }

    @Test
    fun deletingTheKeyAfterTheWarningClearsItAndItsInviteCodeAndReturnsToPresets() {
        app.vpnSettingsRepository.ref = "ALPHA77"
        openMenu()
        click(R.string.menu_change_key)
        waitForText(R.string.di_change_key_hint_saved_key)
        // Requiring a dialog ancestor picks the dialog's delete icon over any node with the same
        // description elsewhere.
        compose.onNode(hasContentDescription(app.getString(R.string.delete)) and hasAnyAncestor(isDialog())).performClick()
        click(R.string.di_change_key_warning_action)
        // The key is cleared asynchronously, so the test polls for it.
        waitFor { app.vpnSettingsRepository.key.isEmpty() }
        assertEquals("", app.vpnSettingsRepository.uuid)
        // The next key's share link must not carry this key's invite code.
        assertEquals(null, app.vpnSettingsRepository.ref)
        // With no key left, navigation is expected to land on the presets route.
        waitFor { AppNavigation.destination.value == AppRoute.Global.Presets.route }
    }

    @Test
    fun copyPutsTheKeyOnTheClipboardAndShareSendsTheInviteLinkFromTheBackend() {
        // The copy button has a content description but no text, so it is found by that
        // description.
        compose.onNode(hasContentDescription(app.getString(R.string.copy))).performClick()
        idle()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals(KEY, clip?.getItemAt(0)?.text.toString())

        clickHeaderButton(right = true)
        // The expected link is the share URL resource followed by "?start=" and the backend's
        // invite code, giving "...?start=INV42".
        val link = app.getString(R.string.url_share) + "?start=INV42"
        waitFor { compose.onAllNodes(hasText(link) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        click(R.string.di_share_action)
        val chooser = nextActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    private companion object {
        const val UUID = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b"
        const val KEY = "vless://$UUID@127.0.0.1:443?security=reality&sni=example.com&pbk=ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw#name"
    }
}
