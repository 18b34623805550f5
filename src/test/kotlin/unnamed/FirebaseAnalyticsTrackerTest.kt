package unnamed

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.analytics.FirebaseAnalytics
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Google's measurement service, which the events would go to: it records them. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    /**
     * Records each event in place of sending it, with a null params replaced by an empty Bundle so
     * the assertions can read it.
     */
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to (params ?: Bundle())
    }

    companion object {
        /**
         * Static, so events from earlier tests remain until the test clears the list at its start.
         */
        val events = mutableListOf<Pair<String, Bundle>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class FirebaseAnalyticsTrackerTest {
    /**
     * Activating a string that is not a key through PresetsViewModel has to log a start event and
     * then a failure event with error code 400 and the app's name.
     */
    @Test
    fun aKeyActivationLogsItsStartAndItsFailure() {
        ShadowFirebaseAnalytics.events.clear()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            val presets = ViewModelProvider(activity)[PresetsViewModel::class.java]
            presets.changeKey("not a key")
            presets.activate()
        }
        val deadline = System.currentTimeMillis() + 20_000
        // The loop ends either at two events or at the deadline, without throwing, so on timeout
        // the name assertion reports what was logged.
        while (ShadowFirebaseAnalytics.events.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("key_activation_started", "key_activation_failed"), ShadowFirebaseAnalytics.events.map { it.first })
        val failed = ShadowFirebaseAnalytics.events[1].second
        assertEquals("400", failed.getString("error_code"))
        assertEquals("Sybeto VPN", failed.getString("app_name"))
    }
}
