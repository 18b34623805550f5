/*
 * Tracks the device's default network and passes each change to a libbox InterfaceUpdateListener
 * as an interface name and index. start registers a callback with DefaultNetworkListener that
 * stores the network and schedules an update. scheduleInterfaceUpdate keeps only the latest
 * pending network and runs a single coroutine that works through pending updates with 350 ms gaps
 * between them. Each update looks up LinkProperties and then the interface index, retrying both
 * for a short time, before it calls the listener. requireNetwork returns the stored network, waits
 * for one when the monitor is started, and otherwise falls back to the active non-VPN network;
 * stop clears the state and cancels the job.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.getSystemService
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.FileLogger
import io.nekohasekai.libbox.InterfaceUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.net.NetworkInterface

object DefaultNetworkMonitor {

    /**
     * Set by the listener callback and by start, and cleared by stop. The polling loop in
     * requireNetwork reads it to see when a network arrives.
     */
    var defaultNetwork: Network? = null
        private set

    @Volatile
    private var started = false

    @Volatile
    var interfaceListener: InterfaceUpdateListener? = null

    /**
     * stop cancels only updateJob, never this scope's Job, so the scope can still launch jobs
     * after a later start.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * The wrapper keeps two cases apart: a pendingUpdate of null means nothing is queued, while
     * PendingUpdate(null) means the interface should be cleared.
     */
    private data class PendingUpdate(val network: Network?)

    /**
     * pendingUpdate and updateJob are read and written only inside synchronized(lock).
     */
    private var pendingUpdate: PendingUpdate? = null
    private var updateJob: Job? = null
    private val lock = Any()

    // Drains the latest pending update, waiting between updates so bursts are coalesced
    private suspend fun processPendingUpdates() {
        // The first delay groups bursts together. For example, three schedule calls within 350 ms
        // produce one notify, which carries the last network.
        delay(350)
        while (true) {
            val update = synchronized(lock) {
                val pending = pendingUpdate
                pendingUpdate = null
                if (pending == null) {
                    // updateJob is cleared in the same critical section that finds the queue
                    // empty. A schedule call after this sees no job and launches a new one, so no
                    // update is lost between the check and the exit.
                    updateJob = null
                }
                pending
            } ?: break

            notifyInterfaceUpdate(update.network)
            delay(350)
        }
    }

    /**
     * If the capabilities lookup throws or returns null, the active network is treated as non-VPN
     * and returned. A VPN network gives null.
     */
    fun getPhysicalNetwork(): Network? {
        val activeNetwork = App.instance.getSystemService<ConnectivityManager>()!!.activeNetwork
        if (activeNetwork != null) {
            val capabilities = runCatching {
                App.instance.getSystemService<ConnectivityManager>()!!.getNetworkCapabilities(activeNetwork)
            }.getOrNull()
            if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return activeNetwork
            }
        }
        return null
    }

    fun scheduleInterfaceUpdate(network: Network?) {
        synchronized(lock) {
            pendingUpdate = PendingUpdate(network)
            val job = updateJob
            // The isActive check also covers a job that finished or was cancelled while its field
            // was still set.
            if (job == null || !job.isActive) {
                updateJob = scope.launch { processPendingUpdates() }
                return
            }
            FileLogger.d("DefaultNetworkMonitor", "Coalesced interface update")
        }
    }

    /**
     * Tries up to 5 times, 50 ms apart with no delay after the last try, so it waits at most about
     * 200 ms. It returns -1 if the name never resolves.
     */
    private suspend fun resolveInterfaceIndex(name: String): Int {
        repeat(5) { attempt ->
            try {
                val networkInterface = NetworkInterface.getByName(name)
                if (networkInterface != null) {
                    FileLogger.d("DefaultNetworkMonitor", "Got interface $name on attempt ${attempt + 1}")
                    return networkInterface.index
                }
            } catch (error: Exception) {
                FileLogger.w("DefaultNetworkMonitor", "Attempt ${attempt + 1} failed: ${error.message}")
            }
            if (attempt < 4) delay(50)
        }
        return -1
    }

    suspend fun requireNetwork(): Network {
        // Fast path: when a network is already known, it is returned without waiting.
        defaultNetwork?.let { return it }

        // When the monitor is not started, no callback will ever set defaultNetwork, so waiting
        // would only run into the timeout.
        if (!started) {
            return getPhysicalNetwork()
                ?.also {
                    FileLogger.w(
                        "DefaultNetworkMonitor",
                        "require: monitor is not started, using activeNetwork fallback"
                    )
                }
                ?: throw IllegalStateException("missing default network")
        }

        // Wait for the listener to report a default network
        val network = withTimeoutOrNull(6000) {
            // Polls every 100 ms, which gives at most about 60 checks within the 6000 ms timeout.
            while (defaultNetwork == null) {
                delay(100)
            }
            defaultNetwork
        }
        if (network != null) {
            return network
        }

        return getPhysicalNetwork()
            ?.also {
                FileLogger.w(
                    "DefaultNetworkMonitor",
                    "require: listener wait timed out, using activeNetwork fallback"
                )
            }
            ?: throw IllegalStateException("missing default network")
    }

    suspend fun start() {
        // started is set before the listener is registered, so a requireNetwork call during start
        // waits for a network instead of falling back at once.
        started = true
        DefaultNetworkListener.start(this) { network ->
            defaultNetwork = network
            scheduleInterfaceUpdate(network)
        }
        // Seeds the value in case the callback has not delivered a network yet. It stays null when
        // only a VPN is active or there is no network.
        if (defaultNetwork == null) {
            this.defaultNetwork = getPhysicalNetwork()
        }
    }

    suspend fun stop() {
        started = false
        defaultNetwork = null
        // interfaceListener is cleared before the job is cancelled. An update that is already
        // running then stops at its listener null check.
        interfaceListener = null
        synchronized(lock) {
            pendingUpdate = null
            updateJob?.cancel()
            updateJob = null
        }
        DefaultNetworkListener.stop(this)
    }

    private suspend fun updateInterface(network: Network, listener: InterfaceUpdateListener) {
        val lp = awaitLinkProperties(network) ?: run {
            FileLogger.w("DefaultNetworkMonitor", "LinkProperties is null for network after retries: $network")
            return
        }

        val ifaceName = lp.interfaceName
        val caps = try {
            App.instance.getSystemService<ConnectivityManager>()!!.getNetworkCapabilities(network)
        } catch (error: Exception) {
            FileLogger.w("DefaultNetworkMonitor", "Failed to get network capabilities for $network: ${error.message}")
            null
        }
        val transports = buildList {
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) add("VPN")
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) add("WIFI")
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) add("CELLULAR")
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) add("ETHERNET")
        }.ifEmpty { listOf("UNKNOWN") }
        // This value is only logged. Whether the network is validated does not change what the
        // listener is told.
        val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        FileLogger.d(
            "DefaultNetworkMonitor",
            "Network context: network=$network iface=${ifaceName ?: "n/a"} transports=${transports.joinToString("+")} validated=$hasInternet"
        )

        if (ifaceName == null) {
            FileLogger.w("DefaultNetworkMonitor", "Interface name is null")
            return
        }

        val ifaceIndex = resolveInterfaceIndex(ifaceName)
        if (ifaceIndex != -1) {
            // The field is checked again because resolveInterfaceIndex suspends, and stop may
            // clear it in the meantime. The listener captured earlier is still the one called.
            if (interfaceListener == null) {
                FileLogger.w("DefaultNetworkMonitor", "Listener became null before update")
                return
            }
            try {
                listener.updateDefaultInterface(ifaceName, ifaceIndex, false, false)
                FileLogger.d("DefaultNetworkMonitor", "Updated interface: $ifaceName (index: $ifaceIndex)")
            } catch (error: Exception) {
                FileLogger.e("DefaultNetworkMonitor", "Failed to call updateDefaultInterface", error)
            }
        } else {
            val error = Exception("Failed to get interface index for: $ifaceName")
            FileLogger.e("DefaultNetworkMonitor", error)
        }
    }

    private suspend fun awaitLinkProperties(network: Network): LinkProperties? {
        // Tries up to 8 times, 75 ms apart, so it waits at most about 525 ms before giving up with
        // null.
        repeat(8) { attempt ->
            val lp = try {
                App.instance.getSystemService<ConnectivityManager>()!!.getLinkProperties(network)
            } catch (error: Exception) {
                FileLogger.w("DefaultNetworkMonitor", "Failed to get link properties: ${error.message}")
                null
            }

            if (lp != null) {
                return lp
            }

            if (attempt < 7) {
                delay(75)
            }
        }
        return null
    }

    private suspend fun notifyInterfaceUpdate(network: Network?) {
        val listener = interfaceListener ?: run {
            FileLogger.d("DefaultNetworkMonitor", "Listener is null, skipping update")
            return
        }

        try {
            if (network != null) {
                updateInterface(network, listener)
            } else {
                if (interfaceListener == null) {
                    FileLogger.w("DefaultNetworkMonitor", "Listener became null before clearing")
                    return
                }
                try {
                    // An empty name with index -1 is passed when there is no default network.
                    listener.updateDefaultInterface("", -1, false, false)
                    FileLogger.d("DefaultNetworkMonitor", "Cleared network interface (no default network)")
                } catch (error: Exception) {
                    FileLogger.e("DefaultNetworkMonitor", "Failed to clear interface", error)
                }
            }
        } catch (e: Exception) {
            FileLogger.e("DefaultNetworkMonitor", "Failed to update network interface", e)
        }
    }

}
