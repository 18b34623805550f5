/*
 * Suspends until service.await() returns, then calls openRateApp with the activity.
 */
package unnamed

import com.sybeto.vpn.ui.activity.MainActivity

suspend fun resumeMainActivity(service: Config3, activity: MainActivity) {
    service.await()
    openRateApp(activity)
}
