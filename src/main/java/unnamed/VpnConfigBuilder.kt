package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import dagger.hilt.EntryPoints

/**
 * The config provider the services hand to BoxService: the repository's config and the settings
 * it was built from.
 */
class VpnConfigBuilder(val repository: ConfigRepository) : ConfigProvider {
    val settings: VpnSettingsRepository get() = repository.settings

    override fun getConfig(): String = repository.overrideConfig ?: repository.buildConfig()

    override fun hasUuid(): Boolean = settings.uuid.isNotEmpty()

    override fun invalidateConfigCache() = settings.invalidateConfigCache()
}

fun vpnConfigBuilder(): VpnConfigBuilder =
    EntryPoints.get(App.instance, ConfigEntryPoint::class.java).vpnConfigBuilder()
