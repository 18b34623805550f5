package unnamed

/**
 * The tunnel's life cycle as the app reports it; the numbers are the engine's status codes.
 */
enum class VpnState(val number: Int) {
    Stopped(0),
    Starting(1),
    Started(2),
    Stopping(3);

    /** The user asked for the tunnel: it is coming up or up. */
    fun isEnabled(): Boolean = this == Starting || this == Started

    fun isActive(): Boolean = this == Started

    companion object {
        @JvmField
        val BY_NUMBER: Map<Int, VpnState> = entries.associateBy { it.number }
    }
}
