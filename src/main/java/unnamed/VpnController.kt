/*
 * Starts the VPN service with an explicit Intent, asks it to close with a broadcast, and exposes
 * the status flow kept by VpnStatusManager. On Android 12 and later, a start that is refused with
 * ForegroundServiceStartNotAllowedException is caught: a notification is posted and the shared
 * status is set to Stopped, and the method returns normally. Every other start failure is logged
 * and rethrown.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.sybeto.vpn.App
import com.sybeto.vpn.bg.VPNService
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class VpnController(
    private val appContext: Context,
    private val appScope: CoroutineScope
) : Controller {

    /**
     * This is the same flow that VpnStatusManager updates, so observers of it see the Stopped
     * state set after a blocked start.
     */
    val status: StateFlow<*> = VpnStatusManager.getStatus()

    /**
     * Sends Intents to Service
     */
    override fun startVpn() {
        val startIntent = Intent(appContext, VPNService::class.java)

        // Foreground service + Android 12 => special handling for background start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(appContext, startIntent)
                } else {
                    appContext.startService(startIntent)
                }
            } catch (e: Exception) {
                // The exception is matched by its simple class name, not by type. Every other
                // exception is logged and rethrown.
                if (e::class.java.simpleName == "ForegroundServiceStartNotAllowedException") {
                    FileLogger.e("VpnController", Exception("Cannot start FG service from background on Android 12+", e))
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper.createNotificationChannel()
                        }
                        val ctx = App.instance
                        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The id is fixed at 1111, so a repeated failure replaces the earlier
                        // notification instead of adding another.
                        nm.notify(1111, NotificationHelper.buildNotification())
                    } catch (ex: Exception) {
                        FileLogger.e("NotificationsHelper", Exception("Failed to show notification", ex))
                    }
                    // This runs even when posting the notification failed, so the status always
                    // ends as Stopped.
                    VpnStatusManager.updateStatus(VpnState.Stopped)
                } else {
                    FileLogger.e("VpnController", e)
                    throw e
                }
            }
            return
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(appContext, startIntent)
                } else {
                    appContext.startService(startIntent)
                }
            } catch (e: Exception) {
                FileLogger.e("VpnController", e)
                throw e
            }
        }

    }

    override fun sendCloseBroadcast() {
        val intent = Intent("io.nekohasekai.sfa.SERVICE_CLOSE")
        // setPackage limits delivery to receivers in this app's own package.
        appContext.sendBroadcast(intent.setPackage(appContext.packageName))
    }
}
