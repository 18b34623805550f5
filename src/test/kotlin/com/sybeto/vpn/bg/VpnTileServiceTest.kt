/*
 * Drives VpnTileService through a click without a key, a click with a key, and changes of status.
 * ShadowCollapsingTileService records the PendingIntent passed to the API-34
 * startActivityAndCollapse. This lets the test see that a click with an empty uuid opens
 * MainActivity and starts no service. With a uuid set, a click starts VPNService, and the tile's
 * label and subtitle then follow VpnStatusManager's status.
 */
package com.sybeto.vpn.bg

import android.app.PendingIntent
import android.os.Looper
import android.service.quicksettings.TileService
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTileService
import unnamed.VpnState

/** The system's side of the API-34 startActivityAndCollapse(PendingIntent): it records the intent. */
@Implements(TileService::class)
class ShadowCollapsingTileService : ShadowTileService() {
    @Implementation(minSdk = 34)
    protected fun startActivityAndCollapse(pendingIntent: PendingIntent) {
        // The intent is kept in a companion field, so it outlives the tile instance.
        collapsedTo = pendingIntent
    }

    companion object {
        var collapsedTo: PendingIntent? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCollapsingTileService::class])
class VpnTileServiceTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun clickOpensTheAppWithoutAKeyAndConnectsWithOneAndTheLabelFollowsTheStatus() {
        // An empty uuid stands for no key, which is what makes the first click open the app.
        runBlocking { app.vpnSettingsRepository.apply { awaitInitialized(); uuid = "" } }
        // The status is shared across tests, so it is set to Stopped before the tile first reads
        // it.
        VpnStatusManager.updateStatus(VpnState.Stopped)
        val tile = Robolectric.buildService(VpnTileService::class.java).create().get()
        tile.onStartListening()
        // Before any key or status change, the tile shows the default label once it starts
        // listening.
        assertEquals(app.getString(R.string.tile_label_default), tile.qsTile.label)

        tile.onClick()
        val opened = shadowOf(ShadowCollapsingTileService.collapsedTo).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        // peek leaves the queue untouched, and null shows that the keyless click started no
        // service.
        assertEquals(null, shadowOf(app).peekNextStartedService())

        runBlocking { app.vpnSettingsRepository.uuid = "0f1e2d3c-4b5a-6978-8a9b-0c1d2e3f4a5b" }
        tile.onClick()
        assertEquals(VPNService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // Right after the click the label still reads off, because the status stays Stopped until
        // it is updated.
        assertEquals(app.getString(R.string.tile_label_off), tile.qsTile.label)

        VpnStatusManager.updateStatus(VpnState.Started)
        // Status changes reach the tile through posted main-thread work, so the looper is idled
        // before each label check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.tile_label_on), tile.qsTile.label)
        assertEquals(app.getString(R.string.tile_subtitle_connected), tile.qsTile.subtitle)
        VpnStatusManager.updateStatus(VpnState.Stopped)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.tile_label_off), tile.qsTile.label)
        tile.onStopListening()
    }
}
