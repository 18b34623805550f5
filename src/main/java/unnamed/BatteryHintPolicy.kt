package unnamed

import com.sybeto.vpn.utils.ext.isDeviceTv

/**
 * Whether the settings screen keeps the battery-optimisation hint hidden: a TV has no battery to
 * save, so the hint is never shown there.
 */
object BatteryHintPolicy {
    fun isSuppressed(): Boolean = isDeviceTv()
}
