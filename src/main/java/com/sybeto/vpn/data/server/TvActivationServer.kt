/*
 * Runs an embedded Ktor CIO server for activation and works out the LAN address to advertise.
 * PORTS lists candidate ports, and isPortAvailable probes one by binding and closing a socket.
 * startOnPort binds all interfaces, routes POST /activate to an ActivationHandler built with this
 * instance, and answers CORS preflight. The host from resolveLocalAddress is used only to form the
 * URL. On success the server and URL are kept in runningServer and activationUrl; engine is the
 * callback for keys taken by /activate.
 */
package com.sybeto.vpn.data.server

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sybeto.vpn.utils.FileLogger
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.response.respond
import io.ktor.server.routing.options
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import java.net.BindException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ActivationHandler
import unnamed.ActivationRequest

/**
 * The TV's local activation server: a small HTTP server on the LAN whose POST /activate takes a
 * key from a phone that scanned the TV's QR code. One key is taken per start.
 */
class TvActivationServer(private val appContext: Context) {
    /**
     * Started carries the URL to advertise; Invalid carries a reason code such as
     * PORT_18080_UNAVAILABLE.
     */
    sealed class StartResult {
        data class Started(val activationUrl: String) : StartResult()
        data class Invalid(val reason: String) : StartResult()
    }

    val lock = Any()
    val starting = AtomicBoolean(false)

    /** Receives each key taken by /activate. */
    @Volatile
    var engine: ((ActivationRequest) -> Unit)? = null
    /**
     * Set only after a start succeeds; a failed start leaves earlier values as they were.
     */
    var runningServer: EmbeddedServer<*, *>? = null
    var activationUrl: String? = null

    /**
     * Lets a page from any origin POST JSON here. Access-Control-Allow-Private-Network answers the
     * browser's private-network preflight for a LAN address.
     */
    fun applyCorsHeaders(call: ApplicationCall) {
        call.response.headers.append(HttpHeaders.AccessControlAllowOrigin, "*")
        call.response.headers.append(HttpHeaders.AccessControlAllowMethods, "POST, OPTIONS")
        call.response.headers.append(HttpHeaders.AccessControlAllowHeaders, "Content-Type")
        call.response.headers.append("Access-Control-Allow-Private-Network", "true")
    }

    /** The LAN address phones can reach: the active Wi-Fi/Ethernet network's, else any interface's. */
    fun resolveLocalAddress(): String? {
        val manager = appContext.getSystemService(ConnectivityManager::class.java)
        val network = manager?.activeNetwork
        // A thrown error is treated as no capabilities, which leads to the interface scan below.
        val capabilities = network?.let { runCatching { manager.getNetworkCapabilities(it) }.getOrNull() }
        val lanAddress = if (capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            // mapNotNull drops link addresses with no address before choosing one.
            runCatching { manager.getLinkProperties(network) }.getOrNull()
                ?.linkAddresses?.mapNotNull { it.address }?.let(::pickLanAddress)
        } else null
        if (lanAddress != null) {
            FileLogger.i(TAG, "Using active-network LAN address: $lanAddress")
            return lanAddress
        }
        val fallback = runCatching {
            // Collects addresses from every interface that is up; pickLanAddress then drops
            // loopback and non-private ones.
            pickLanAddress(NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp }.flatMap { it.inetAddresses.toList() })
        }.getOrNull()
        if (fallback != null) FileLogger.i(TAG, "Using interface LAN address fallback: $fallback")
        return fallback
    }

    fun startOnPort(port: Int, host: String): StartResult = try {
        starting.set(false)
        val handler = ActivationHandler(this)
        // Binds all IPv4 interfaces whatever host is; host only goes into the advertised URL.
        val server = embeddedServer(CIO, port = port, host = "0.0.0.0") {
            install(ContentNegotiation) { json() }
            routing {
                // One handler serves every request for this server.
                post("/activate") { handler.handle(call) }
                options("/activate") {
                    applyCorsHeaders(call)
                    call.respond(HttpStatusCode.NoContent)
                }
            }
        }.start(wait = false)
        val url = "http://${if (host.contains(":")) "[$host]" else host}:$port/activate"
        runningServer = server
        activationUrl = url
        FileLogger.i(TAG, "Local activation server started at $url")
        StartResult.Started(url)
    } catch (e: Throwable) {
        // The detailed reason is only logged; the caller gets a code naming just the port.
        val reason = if (e is BindException) "bind(${e.message})" else e.message ?: e.javaClass.simpleName
        FileLogger.w(TAG, "Port $port is unavailable: $reason")
        StartResult.Invalid("PORT_${port}_UNAVAILABLE")
    }

    companion object {
        private const val TAG = "TV_ACTIVATION_SERVER"
        val PORTS = intArrayOf(18080, 28080, 38080, 48180, 58888, 8080)

        fun isPortAvailable(port: Int): Boolean = try {
            // reuseAddress is set before bind so a socket still in TIME_WAIT does not make the
            // port look busy.
            ServerSocket().use {
                it.reuseAddress = true
                it.bind(InetSocketAddress("0.0.0.0", port))
            }
            true
        } catch (e: Throwable) {
            false
        }

        /** A private IPv4 address first, else a unique-local IPv6 one (without its zone). */
        fun pickLanAddress(addresses: List<InetAddress>): String? {
            // Matches fc00::/7. For a first byte of 0xfd, 253 and 254 give 252.
            fun isUla(address: InetAddress) = address is Inet6Address && address.address.let { it.size == 16 && (it[0].toInt() and 254) == 252 }
            val candidates = addresses.filter { !it.isLoopbackAddress && ((it is Inet4Address && it.isSiteLocalAddress) || isUla(it)) }
            // A private IPv4 address (10/8, 172.16/12, 192.168/16) wins even if a ULA comes first
            // in the list.
            candidates.firstOrNull { it is Inet4Address }?.hostAddress?.takeIf { it.isNotBlank() }?.let { return it }
            // Drops the zone, so "fd00::1%wlan0" becomes "fd00::1". Returns null when no candidate
            // exists.
            return candidates.firstOrNull { isUla(it) }?.hostAddress?.substringBefore("%")
        }
    }
}
