/*
 * Forwards global snapshot writes into apply notifications until the channel's reader reports no
 * more items, and disposes the write observer on every exit path.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

import java.util.concurrent.atomic.AtomicBoolean

object SnapshotAwaiter {

    // Each signal from the global write observer triggers sending apply notifications
    @JvmStatic
    suspend fun awaitSnapshot() {
        val qb = Channels.create(1, 6, null)
        val ab = AtomicBoolean(false)
        val writeObserver = Snapshot.registerGlobalWriteObserver(ObserverCallback(6, ab, qb))
        try {
            try {
                val b0 = ChannelReader(qb)
                while (b0.hasNext()) {
                    b0.next()
                    ab.set(false)
                    Snapshot.sendApplyNotifications()
                }
            } catch (th: Throwable) {
                VersionCodeHelper.cancelConsumed(qb, th)
                throw th
            }
            qb.cancel(null)
        } finally {
            writeObserver.dispose()
        }
    }

}
