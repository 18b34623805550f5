package unnamed

import android.os.Build
import java.io.File

/**
 * What this device offers a VPN: the API level and the TUN device.
 */
object VpnCapabilities {
    fun summary(): String {
        val tun = File("/dev/tun").exists() || File("/dev/net/tun").exists()
        val perAppRouting = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        val alwaysOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        return "sdk=${Build.VERSION.SDK_INT}; tun=$tun; perAppRouting=$perAppRouting; alwaysOn=$alwaysOn"
    }
}
