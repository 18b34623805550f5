package unnamed

import android.content.Context
import androidx.core.content.edit
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import java.util.UUID

/**
 * Who the analytics events are about: the key's user id, this device's id, and a random guest id
 * kept in "analytics_identity".
 */
class IdentityManager(val context: Context, private val vpnSettings: VpnSettingsRepository) {
    private val prefs by lazy { context.getSharedPreferences("analytics_identity", Context.MODE_PRIVATE) }

    fun currentSnapshot(): IdentitySnapshot {
        val guestUserId = prefs.getString("guest_user_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit { putString("guest_user_id", it) }
        }
        return IdentitySnapshot(vpnSettings.userId, DeviceIdHasher.hash(context), guestUserId)
    }
}

class IdentitySnapshot(
    @JvmField val userId: String?,
    @JvmField val clientId: String,
    @JvmField val guestUserId: String,
)
