package unnamed

import android.net.Network
import android.os.SystemClock
import com.sybeto.vpn.utils.FileLogger
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL

/**
 * Probes a single URL over the given route.
 *
 * Performs an HTTP GET to the probe URL and compares the response code
 * against the expected value defined in [probe].
 */
class NetworkProbe(
    private val route: String,
    private val probe: HttpProbe,
    private val network: Network,
    private val startTime: Long
) {

    /**
     * Executes the probe and returns a [ProbeResult].
     *
     * Uses [network] for direct probes or the local HTTP proxy for proxy probes.
     */
    suspend fun probe(): ProbeResult {
        var connection: HttpURLConnection? = null
        return try {
            // The "proxy" route goes through the local HTTP proxy. Any other route is bound
            // directly to the given network.
            connection = if (route == "proxy") {
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", LocalPorts.proxyPort))
                URL(probe.url).openConnection(proxy) as HttpURLConnection
            } else {
                network.openConnection(URL(probe.url)) as HttpURLConnection
            }
            connection.requestMethod = "GET"
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            // Redirects are not followed, so a 3xx reply is compared with the expected code as it
            // is.
            connection.instanceFollowRedirects = false
            connection.connect()
            val code = connection.responseCode
            val ok = code == probe.expectedCode
            // Latency counts from the caller's startTime, not from connect(). It includes any time
            // spent before this call.
            val latency = SystemClock.elapsedRealtime() - startTime
            if (!ok) {
                FileLogger.d(
                    "NetworkCheck",
                    "Probe ${probe.displayUrl}: expected ${probe.expectedCode}, got $code route=$route"
                )
            }
            ProbeResult(ok, code, latency, route)
        } catch (error: Exception) {
            val latency = SystemClock.elapsedRealtime() - startTime
            FileLogger.d(
                "NetworkCheck",
                "Probe ${probe.displayUrl} failed: ${error.javaClass.simpleName} ${error.message} route=$route"
            )
            // A failure has no response code and records the exception class and message.
            ProbeResult(false, null, latency, route, error.javaClass.simpleName, error.message)
        } finally {
            // Errors from disconnect are swallowed so they never replace the result already
            // returned.
            try {
                connection?.disconnect()
            } catch (ignored: Throwable) {
            }
        }
    }
}
