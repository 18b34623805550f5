package unnamed

import io.nekohasekai.libbox.StatusMessage

/**
 * Receives the engine's status samples.
 */
interface StatusCallback {
    fun updateStatus(statusMessage: StatusMessage)
}
