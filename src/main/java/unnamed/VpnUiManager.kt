/*
 * Asks the system to redraw this package's app widgets and its quick-settings tile. For each of
 * the package's widget providers, it sends one update broadcast that names the provider and its
 * placed widget ids. It then asks the tile service to start listening so the tile rereads the
 * state.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.service.quicksettings.TileService
import com.sybeto.vpn.utils.FileLogger

/**
 * Tells the app's home-screen widgets and quick-settings tile that the VPN state changed.
 */
object VpnUiManager {
    fun refreshUi(context: Context) {
        try {
            val manager = AppWidgetManager.getInstance(context) ?: return
            manager.getInstalledProvidersForPackage(context.packageName, null).forEach { info ->
                val ids = manager.getAppWidgetIds(info.provider)
                // Providers with no placed widget get no broadcast.
                if (ids.isNotEmpty()) {
                    context.sendBroadcast(
                        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                            .setComponent(info.provider)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
                    )
                }
            }
            TileService.requestListeningState(context, ComponentName(context, "com.sybeto.vpn.bg.VpnTileService"))
        } catch (e: Exception) {
            // Any failure is only logged. One thrown in the widget loop also skips the tile
            // request above.
            FileLogger.e("VpnUiManager", e)
        }
    }
}
