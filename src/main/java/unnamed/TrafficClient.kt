/*
 * Connects a libbox command client that asks the engine for status and forwards each StatusMessage
 * to the callback. start builds the client and launches a coroutine in the given scope that tries
 * to connect up to ten times, with a longer pause after each failure. close cancels that
 * coroutine, disconnects the client and clears both fields, undoing what start set up.
 */
package unnamed

import com.sybeto.vpn.utils.FileLogger
import io.nekohasekai.libbox.CommandClient
import io.nekohasekai.libbox.CommandClientHandler
import io.nekohasekai.libbox.CommandClientOptions
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subscribes to the engine's status once a second and hands every sample to [callback]. The
 * command server may not be up yet, so connecting is retried (10 tries).
 */
class TrafficClient(
    private val scope: CoroutineScope,
    private val callback: StatusCallback,
) : CommandClientHandler {
    private var client: CommandClient? = null
    private var connectJob: Job? = null

    fun start() {
        val options = CommandClientOptions().apply {
            command = Libbox.CommandStatus
            // The interval is in nanoseconds, so 1_000_000_000 asks for one sample per second.
            statusInterval = 1_000_000_000L
        }
        val newClient = Libbox.newCommandClient(this, options)
        client = newClient
        connectJob = scope.launch {
            for (attempt in 1..10) {
                try {
                    newClient.connect()
                    // The coroutine returns on the first successful connect, so the warning below
                    // is logged only when all ten tries threw.
                    return@launch
                } catch (e: Exception) {
                    // The pause grows with each attempt: 150 ms after the first failure, 600 ms
                    // after the tenth, about 3.75 s over all ten.
                    delay(attempt * 50L + 100)
                }
            }
            FileLogger.w("TrafficClient", "command client did not connect")
        }
    }

    fun close() {
        connectJob?.cancel()
        connectJob = null
        // runCatching keeps a throwing disconnect from ending close early, so client is cleared
        // either way.
        runCatching { client?.disconnect() }
        client = null
    }

    override fun connected() {
        FileLogger.d("TrafficClient", "connected")
    }

    override fun disconnected(message: String?) {
        FileLogger.d("TrafficClient", "disconnected: $message")
    }

    override fun writeStatus(message: StatusMessage) {
        // libbox calls this for every status sample, and each one goes to the callback unfiltered.
        callback.updateStatus(message)
    }
}
