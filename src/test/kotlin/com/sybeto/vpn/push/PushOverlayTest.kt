/*
 * Checks that a push marked critical, handed straight to the messaging service's onMessageReceived
 * while the main activity runs, shows an overlay with its body and an action button. It also
 * checks that tapping the button starts a VIEW intent for the message's URL and closes the
 * overlay. Robolectric builds the service instead of the system starting it.
 */
package com.sybeto.vpn.push

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.sybeto.vpn.App
import com.sybeto.vpn.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushOverlayTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun aCriticalPushShowsItsOverlayOverTheAppAndItsButtonOpensTheUrl() {
        ActivityScenario.launch(MainActivity::class.java)
        // create() runs onCreate, so the service is set up before it gets the message.
        val service = Robolectric.buildService(AvoFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf(
            "title" to "Service notice",
            "body" to "Please update the app",
            "level" to "critical",
            "action" to "open_url",
            "action_label" to "Update",
            "url" to "https://127.0.0.1/update",
        )))
        // Waits on the button label, because the overlay is composed only after the message is
        // handled on the main looper.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("Update").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Please update the app").assertExists()

        compose.onNodeWithText("Update").performClick()
        compose.waitForIdle()
        // nextStartedActivity removes and returns the intent the shadow application recorded. If
        // nothing was started it returns null, and the next line then fails.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://127.0.0.1/update", opened.dataString)
        // The title's absence shows that the overlay closed after the click.
        compose.onNodeWithText("Service notice").assertDoesNotExist()
    }
}
