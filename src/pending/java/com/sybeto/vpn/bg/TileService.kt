/*
 * Quick Settings tile that shows the service status and toggles it. A ServiceConnection is
 * connected only while the tile is listening. Its status callbacks set the tile to active,
 * inactive or unavailable, and a click starts or stops BoxService based on the last known status.
 */
package com.sybeto.vpn.bg

import android.service.quicksettings.Tile
import com.sybeto.vpn.data.model.Status

class TileService : android.service.quicksettings.TileService(), ServiceConnection.Callback {

    private val connection = ServiceConnection(this, this)

    override fun onServiceStatusChanged(status: Status) {
        qsTile?.apply {
            state = when (status) {
                Status.Started -> Tile.STATE_ACTIVE
                Status.Stopped -> Tile.STATE_INACTIVE
                else -> Tile.STATE_UNAVAILABLE
            }
            updateTile()
        }
    }

    override fun onStartListening() {
        super.onStartListening()
        connection.connect()
    }

    override fun onStopListening() {
        connection.disconnect()
        super.onStopListening()
    }

    override fun onClick() {
        // Starting and Stopping fall through to the empty branch, so clicks during a transition do
        // nothing.
        when (connection.status) {
            Status.Started -> BoxService.stop()
            Status.Stopped -> BoxService.start()
            else -> {}
        }
    }

}
