package unnamed

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.bg.ServiceNotification

/**
 * The notification posted instead of the service when Android refuses a foreground start from
 * the background: tapping Start starts the VPN from the notification.
 */
object NotificationHelper {
    fun createNotificationChannel() {
        App.instance.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannels.createVpnServiceChannel())
    }

    fun buildNotification(): Notification {
        val context = App.instance
        return NotificationCompat.Builder(context, NotificationChannels.VPN_SERVICE)
            .setSmallIcon(R.drawable.ic_statusbar)
            .setContentTitle(context.getString(R.string.status_stopped))
            .setAutoCancel(true)
            .addAction(0, context.getString(R.string.start), ServiceNotification.startIntent(context))
            .build()
    }
}
