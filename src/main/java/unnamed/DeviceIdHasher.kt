package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/**
 * A stable, anonymous id for this device: a SHA-256 of ANDROID_ID and the package name.
 */
object DeviceIdHasher {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun hash(context: Context): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("${getDeviceId(context)}:${context.packageName}".toByteArray())
        return digest.take(8).joinToString("") { "%02x".format(it) }
    }
}
