package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The notification channels the app posts to.
 */
object NotificationChannels {
    const val VPN_SERVICE = "service_vpn"

    fun createVpnServiceChannel() =
        NotificationChannel(VPN_SERVICE, "VPN service", NotificationManager.IMPORTANCE_LOW)
}
