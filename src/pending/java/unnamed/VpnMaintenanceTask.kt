/*
 * Groups suspend helpers that await network updates, watch VPN status, run cleanup, await a
 * snapshot and clear the log, and drains a shared queue into the current flow while the shared job
 * field stays set.
 */
package unnamed

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import kotlinx.coroutines.flow.update

internal class VpnMaintenanceTask(var state: Int) {

    suspend fun processNetwork(): Any? {
        return DefaultNetworkMonitor.pendingUpdates.await()
    }

    suspend fun watchStatus() {
        // The empty collector drops every value and suspends until the flow completes or the
        // caller is cancelled.
        VpnStatusManager.status.collect {}
    }

    suspend fun cleanup() {
        CleanupTask.run()
    }

    suspend fun awaitSnapshotTask() {
        SnapshotAwaiter.awaitSnapshot()
    }

    /**
     * Zero or negative state counts as nothing pending.
     */
    fun hasPending(): Boolean = state > 0

    // Publishes queued items one by one, each for its own delay, then clears the job
    suspend fun drainTasks() {
        try {
            if (MenuTopPadding.queue.isEmpty()) {
                MenuTopPadding.job = null
                return
            }
            kotlinx.coroutines.delay(100)
            while (true) {
                val item = MenuTopPadding.queue.removeAt(0)
                MenuTopPadding.current.update { item }
                kotlinx.coroutines.delay(item.durationMillis)
                MenuTopPadding.current.update { null }
                // For an item of 2000 ms, the drain pauses 100, shows it 2000, then waits 500
                // while it is cleared.
                kotlinx.coroutines.delay(500)
                if (MenuTopPadding.queue.isEmpty()) break
                kotlinx.coroutines.delay(100)
            }
        } catch (e: Exception) {}
        // Reached after the loop breaks or an exception is swallowed, so the job field is reset
        // either way.
        MenuTopPadding.job = null
    }

    suspend fun clearLog() {
        FileLogger.clear()
    }
}
