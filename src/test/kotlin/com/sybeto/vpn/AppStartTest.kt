/*
 * Starts the app under Robolectric from a cleared settings store and checks that launching
 * MainActivity ends on the first-run presets screen. It first asserts that App has built its
 * vpnConfig, serviceHolder and networkState. It then waits up to ten seconds for the presets start
 * text, draining the main looper before each check.
 */
package com.sybeto.vpn

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun freshStartGoesThroughTheSplashToThePresetsScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The settings store outlives a test's App, so an earlier test's key is cleared first.
        runBlocking { app.vpnSettingsRepository.apply { awaitInitialized(); clearAllSettings() } }
        assertNotNull(app.vpnConfig)
        assertNotNull(app.serviceHolder)
        assertNotNull(app.networkState)
        ActivityScenario.launch(MainActivity::class.java)
        // No key is stored, so the splash hands over to the first-run screen.
        compose.waitUntil(10_000) {
            // Queued main-thread work runs only when the looper is idled here, so the splash can
            // advance between checks.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText(app.getString(R.string.scr_presets_start)).fetchSemanticsNodes().isNotEmpty()
        }
        // The wait uses onAllNodes so it does not fail while the text is absent. This single-node
        // lookup also fails if the text appears more than once.
        compose.onNodeWithText(app.getString(R.string.scr_presets_start)).assertIsDisplayed()
    }
}
