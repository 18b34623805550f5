/*
 * Registers one default-network callback and passes each change to listeners keyed by owner, all
 * on the main thread. Each event first records the latest network, so a listener added later
 * receives it at once. stop unregisters the callback and drops every listener.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.getSystemService
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Follows the system's default network and hands each change to the registered listeners, keyed
 * by their owner.
 */
object DefaultNetworkListener {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val listeners = mutableMapOf<Any, (Network?) -> Unit>()
    private var network: Network? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        // Only one registration exists at a time; later calls reuse it.
        if (callback != null) return
        val manager = AppContextProvider.get().getSystemService<ConnectivityManager>() ?: return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = post(network)

            override fun onLost(network: Network) {
                // Only the loss of the recorded network clears it. A lost event for an older
                // network, arriving after the default has already moved on, is ignored.
                if (this@DefaultNetworkListener.network == network) post(null)
            }
        }
        try {
            manager.registerDefaultNetworkCallback(networkCallback)
            // The callback is stored only after registration succeeds, so a failed attempt lets a
            // later start try again.
            callback = networkCallback
        } catch (e: Exception) {
            FileLogger.e("DefaultNetworkListener", e)
        }
    }

    fun stop() {
        val networkCallback = callback ?: return
        callback = null
        runCatching {
            AppContextProvider.get().getSystemService<ConnectivityManager>()?.unregisterNetworkCallback(networkCallback)
        }
        listeners.clear()
        network = null
    }

    suspend fun start(owner: Any, listener: (Network?) -> Unit) = withContext(Dispatchers.Main) {
        start()
        listeners[owner] = listener
        network?.let(listener)
    }

    suspend fun stop(owner: Any) = withContext(Dispatchers.Main) {
        listeners.remove(owner)
        Unit
    }

    private fun post(value: Network?) {
        scope.launch {
            network = value
            // Iterates over a copy, so a listener that changes the map while being called does not
            // disturb the loop.
            listeners.values.toList().forEach { it(value) }
        }
    }
}
