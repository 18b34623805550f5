/*
 * Runs a delayed retry loop for one CommandClient, keyed by a generation number so that a newer
 * reconnect request makes this one stand down. Every path that does not leave the client in
 * holder.commandClient disconnects it, ignoring disconnect failures.
 */
package unnamed

import io.nekohasekai.libbox.CommandClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Tries up to 10 times to connect the client and, if still current, installs it in the holder.
fun reconnectCoroutine(
    generation: Long,
    holder: CommandClientHolder,
    client: CommandClient
): suspend CoroutineScope.() -> Unit = block@{
    for (attempt in 1..10) {
        // Attempt 1 waits 150 ms and attempt 10 waits 600 ms; the check after the wait sees
        // changes made during it.
        delay(attempt * 50L + 100)
        if (!isActive || generation != holder.generation) {
            runCatching { client.disconnect() }
            return@block
        }
        try {
            client.connect()
        } catch (e: Exception) {
            // A failed connect moves on to the next attempt.
            continue
        }
        if (isActive && generation == holder.generation) {
            val previous = holder.commandClient
            holder.commandClient = null
            if (previous != null) {
                runCatching { previous.disconnect() }
            }
            holder.commandClient = client
        } else {
            runCatching { client.disconnect() }
        }
        return@block
    }
    runCatching { client.disconnect() }
}
