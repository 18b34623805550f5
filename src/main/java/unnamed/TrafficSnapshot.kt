package unnamed

/**
 * One status sample of the engine: current rates (bytes/s), session totals (bytes), connections,
 * memory and goroutines.
 */
class TrafficSnapshot(
    @JvmField val uplink: Long,
    @JvmField val downlink: Long,
    @JvmField val uplinkTotal: Long,
    @JvmField val downlinkTotal: Long,
    @JvmField val connectionsIn: Int,
    @JvmField val connectionsOut: Int,
    @JvmField val memory: Long,
    @JvmField val goroutines: Int,
)
