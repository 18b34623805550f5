package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The engine's status samples of one session: the latest, and the window the diagnostics log
 * summarizes every 30 s. Fields are guarded by the sampler's own lock.
 */
class TrafficSampler {
    @JvmField var latest: TrafficSnapshot? = null
    @JvmField var baseline: TrafficSnapshot? = null
    @JvmField var windowStart = 0L
    @JvmField var peakUplink = 0L
    @JvmField var peakDownlink = 0L
    @JvmField var lastSample = -1L

    @Synchronized
    fun reset() {
        latest = null
        baseline = null
        windowStart = 0L
        peakUplink = 0L
        peakDownlink = 0L
        publish(null)
    }

    /** The session's totals, or null before the first sample. */
    @Synchronized
    fun describe(): String? {
        val snapshot = latest ?: return null
        return "total up=${ByteFormat.format(snapshot.uplinkTotal)} down=${ByteFormat.format(snapshot.downlinkTotal)}" +
            " conns=${snapshot.connectionsIn}/${snapshot.connectionsOut} (in/out) mem=${ByteFormat.format(snapshot.memory)}"
    }

    companion object {
        private val _traffic = MutableStateFlow<TrafficSnapshot?>(null)

        /** The running service's latest sample, for the screen; null while no session runs. */
        val traffic: StateFlow<TrafficSnapshot?> = _traffic.asStateFlow()

        @JvmStatic
        fun publish(snapshot: TrafficSnapshot?) {
            _traffic.value = snapshot
        }
    }
}
