/*
 * Keeps a weak handle to the resumed activity, so currentActivity can be read without keeping a
 * finished activity alive. It writes created, resumed and destroyed events to the file log and
 * ignores the other callbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.sybeto.vpn.utils.FileLogger
import java.lang.ref.WeakReference

/**
 * Logs activity lifecycle changes and remembers the activity in front.
 */
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var resumed: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = resumed?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        FileLogger.d("Lifecycle", "${activity.javaClass.simpleName} created")
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
        FileLogger.d("Lifecycle", "${activity.javaClass.simpleName} resumed")
    }

    override fun onActivityPaused(activity: Activity) {
        // The field is cleared only when the paused activity is still the remembered one. A pause
        // that arrives after another activity has resumed therefore leaves the newer activity in
        // place.
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        FileLogger.d("Lifecycle", "${activity.javaClass.simpleName} destroyed")
    }
}
