package unnamed

import android.content.Context
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The config the service starts with: the one built from the stored settings, unless an override
 * (the limited-role config) is set.
 */
class ConfigRepository(
    val settings: VpnSettingsRepository,
    private val provider: VpnConfigProvider,
) {
    @Volatile
    var overrideConfig: String? = null

    fun buildConfig(): String = provider.buildConfig()
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ConfigEntryPoint {
    fun vpnConfigBuilder(): VpnConfigBuilder
}

fun configRepository(context: Context): ConfigRepository =
    EntryPoints.get(context.applicationContext, ConfigEntryPoint::class.java).vpnConfigBuilder().repository
