/*
 * Decides whether the device's VPN network really carries traffic by running HTTP probes bound to
 * it and turning the results into a ConnectionHealth verdict. runHealthCheck and checkHealth both
 * find the VPN network, wait until a socket can be created on it, and run the probe list through
 * runProbes. A check counts as healthy when at least one probe passes. Each round's results go
 * into lastProbeResults, which isDnsBroken and the logging helpers read later, so those answers
 * describe only the latest check. The volatile warm-up flags are shared between calls, and
 * proxyWarmedUp, set by waitForMixedProxy, decides whether probeTarget routes a probe as "proxy"
 * or "vpn".
 */
package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each instance owns its own probe state and healthScope, so results and warm-up flags are never
 * shared between two instances.
 */
class VpnHealthChecker(
    private val settings: VpnSettingsRepository,
    private val keyHandlerUseCase: KeyHandlerUseCase,
    private val firebaseConfigCache: FirebaseConfigCache,
) {
    /**
     * Empty until the first check; with an empty map isDnsBroken returns false because
     * isPartialConnectivity requires entries. Volatile so a reader on another thread sees the
     * newest map reference, which is replaced or merged but never mutated in place.
     */
    @Volatile
    private var lastProbeResults: Map<ProbeTarget, ProbeResult> = emptyMap()

    /**
     * Zero means the timer was never armed; otherwise an elapsedRealtime value in milliseconds.
     */
    @Volatile
    private var vpnBootstrapDeadline = 0L

    /**
     * Uses the monotonic clock, so wall-clock changes do not move the deadline; for example,
     * now=100_000 gives a deadline of 115_000.
     */
    private fun rearmBootstrapTimer() {
        vpnBootstrapDeadline = SystemClock.elapsedRealtime() + 15_000L
        FileLogger.d(TAG, "MOBILE_PROXY_BOOTSTRAP: rearmed for DNS recovery")
    }

    /**
     * Default probe order. successCode is the HTTP status that counts as a pass, and warmRound is
     * passed through to probeAllTargets only when a caller asks for warm rounds.
     */
    private val baseProbeTargets = listOf(
        HttpProbe(
            displayUrl = "https://clients3.google.com/generate_204",
            successCode = 204,
            warmRound = true,
        ),
        HttpProbe(
            displayUrl = "https://1.1.1.1/cdn-cgi/trace",
            successCode = 200,
            warmRound = false,
        ),
        HttpProbe(
            displayUrl = "https://captive.apple.com/hotspot-detect.html",
            successCode = 200,
            warmRound = true,
        ),
    )
    /**
     * Phones reuse the default list as is.
     */
    private val phoneProbeTargets: List<HttpProbe> = baseProbeTargets

    // TV devices probe the IP endpoint first.
    private val tvProbeTargets = listOf(
        HttpProbe(
            displayUrl = "https://1.1.1.1/cdn-cgi/trace",
            successCode = 200,
            warmRound = false,
        ),
        HttpProbe(
            displayUrl = "https://clients3.google.com/generate_204",
            successCode = 204,
            warmRound = true,
        ),
        HttpProbe(
            displayUrl = "https://captive.apple.com/hotspot-detect.html",
            successCode = 200,
            warmRound = true,
        ),
    )

    suspend fun runHealthCheck(): ConnectionHealth {
        // Re-arms only when unset or already expired: with a deadline of 115_000 and now=120_000
        // it becomes 135_000, while at now=110_000 it is left alone.
        if (vpnBootstrapDeadline == 0L ||
            SystemClock.elapsedRealtime() > vpnBootstrapDeadline
        ) {
            rearmBootstrapTimer()
        }
        // Without a VPN network there is nothing to bind probes to, so the verdict is immediate
        // and lastProbeResults keeps its previous value.
        val network = findVpnNetwork() ?: return ConnectionHealth.UNHEALTHY
        val overCellular = isVpnOverCellular(network)
        // Only when the proxy answered before: this poll refreshes proxyWarmedUp, and a failure
        // clears it, so probeTarget then uses the "vpn" route.
        if (overCellular && proxyWarmedUp) {
            waitForMixedProxy(500L)
        }
        // The result is ignored; probes still run even if the network is not bindable after 2.5 s.
        waitForVpnBindable(2_500L)
        // Unlike checkNetworkHealth, warm rounds are included here and there are no retries, so
        // this path never returns PARTIAL_CONNECTIVITY.
        val primary = runProbes(network, 2_000L, selectProbeTargets(), includeWarm = true)
        lastProbeResults = primary
        // One passing probe is enough; for example, 1 of 3 passing gives HEALTHY.
        if (anyProbePassed(primary)) {
            logHealthVerdict(true, 1, primary)
            return ConnectionHealth.HEALTHY
        }
        logHealthVerdict(false, 1, primary)
        return ConnectionHealth.UNHEALTHY
    }

    /**
     * Written only by warmUpMobile: true when either TCP warm-up probe succeeded.
     */
    @Volatile
    private var tcpWarmupOk = false

    /**
     * Set only when TCP warm-up worked but the mixed proxy never answered within 2 s.
     */
    @Volatile
    private var mixedProxyFailed = false

    /**
     * Reflects the latest waitForMixedProxy outcome, true on a reply and false on expiry.
     */
    @Volatile
    private var proxyWarmedUp = false

    private val probeLock = Mutex()
    /**
     * SupervisorJob on the IO dispatcher; probeVia launches each HTTP probe here and cancels that
     * job itself.
     */
    private val healthScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * TCP warm-up runs first; the proxy is polled only when at least one TCP probe succeeded.
     */
    private suspend fun warmUpMobile(network: Network) {
        // Both values are assigned inside coroutineScope, which returns only after its body
        // completes, so they are set before being read below.
        lateinit var cloudflare: ProbeResult
        lateinit var googleGen: ProbeResult
        coroutineScope {
            val (tcpCloudflare, tcpGoogle) = warmUpTcpProbes(network)
            cloudflare = tcpCloudflare
            googleGen = tcpGoogle
        }
        tcpWarmupOk = cloudflare.success || googleGen.success
        // Cleared before the early return, so a failed TCP warm-up leaves mixedProxyFailed false
        // rather than reporting a proxy failure.
        mixedProxyFailed = false
        FileLogger.d(TAG, "MOBILE_WARMUP: tcpCloudflare=${formatProbeResult(cloudflare)} tcpGoogle=${formatProbeResult(googleGen)}")
        if (!tcpWarmupOk) {
            return
        }
        FileLogger.d(TAG, "MOBILE_WARMUP: outbound TCP ready, waiting for mixed proxy HTTP")
        if (!waitForMixedProxy(2_000L)) {
            mixedProxyFailed = true
        }
    }

    /**
     * On timeout the result carries durationMs equal to the timeout, the error "Timeout" and no
     * route.
     */
    private suspend fun probeOnce(
        network: Network,
        probe: DnsQuery,
        timeoutMs: Long,
        attempt: Int,
    ): ProbeResult {
        return withTimeoutOrNull(timeoutMs) {
            probeDnsOnce(network, probe, attempt)
        } ?: run {
            FileLogger.d(TAG, "Probe ${probe.host} timed out")
            ProbeResult(
                success = false,
                durationMs = timeoutMs,
                error = "Timeout",
            )
        }
    }

    /**
     * Resolves through the system resolver on the IO dispatcher without binding to the given
     * network. Success means no exception was thrown; on failure the error is the exception's
     * simple class name, such as "UnknownHostException", which the count helpers below match.
     * durationMs is always 0.
     */
    private suspend fun probeDnsHost(host: String): ProbeResult =
        withContext(Dispatchers.IO) {
            runCatching { InetAddress.getAllByName(host) }
                .map { ProbeResult(success = true, durationMs = 0L, detail = host) }
                .getOrElse { err ->
                    ProbeResult(
                        success = false,
                        durationMs = 0L,
                        detail = host,
                        error = err::class.java.simpleName,
                    )
                }
        }

    /**
     * The deadline is checked only before each poll, and a poll can take up to 1.5 s, so the wait
     * can overrun. With timeoutMs=500, the first poll may fail after 1.5 s and the 400 ms delay
     * follows, ending near 1.9 s after 1 attempt. A timeout of 0 or less makes no attempts and
     * sets proxyWarmedUp to false.
     */
    private suspend fun waitForMixedProxy(timeoutMs: Long): Boolean {
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        var attempts = 0
        while (SystemClock.elapsedRealtime() < deadline) {
            attempts++
            val res = probeMixedProxyHttp("https://clients3.google.com/generate_204")
            if (res.success) {
                proxyWarmedUp = true
                FileLogger.d(
                    TAG,
                    "MOBILE_WARMUP: mixed proxy HTTP ready on attempt $attempts (${res.durationMs}ms)",
                )
                return true
            }
            delay(400L)
        }
        proxyWarmedUp = false
        FileLogger.d(
            TAG,
            "MOBILE_WARMUP: mixed proxy HTTP not ready after ${timeoutMs}ms ($attempts polls)",
        )
        return false
    }

    /**
     * Looks the VPN network up again on every poll because it may appear or change during the
     * wait. Bindable means a socket from the network's socketFactory can be created; use closes it
     * at once, and any exception counts as not bindable. Polls every 150 ms, so 2_500 ms allows
     * about 17 quick polls.
     */
    private suspend fun waitForVpnBindable(timeoutMs: Long): Boolean {
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        var attempts = 0
        while (SystemClock.elapsedRealtime() < deadline) {
            attempts++
            val network = findVpnNetwork()
            if (network != null) {
                val bindable =
                    try {
                        network.socketFactory.createSocket().use { }
                        true
                    } catch (e: Exception) {
                        false
                    }
                if (bindable) {
                    // Logs only when the network needed more than one poll.
                    if (attempts > 1) {
                        FileLogger.d(TAG, "VPN network bindable for probes on attempt $attempts")
                    }
                    return true
                }
            }
            delay(150L)
        }
        FileLogger.w(
            TAG,
            "VPN network not bindable for probes after ${timeoutMs}ms",
        )
        return false
    }

    private fun selectProbeTargets(): List<HttpProbe> =
        if (isTvDevice()) tvProbeTargets else phoneProbeTargets

    /**
     * An empty result map counts as a failure, so a round with no probes is never healthy.
     */
    private fun anyProbePassed(results: Map<ProbeTarget, ProbeResult>): Boolean =
        results.isNotEmpty() && results.values.any(ProbeResult::success)

    /**
     * True only for some-but-not-all: 1 of 3 passing is partial, while 0 or 3 of 3 is not.
     */
    private fun isPartialConnectivity(results: Map<ProbeTarget, ProbeResult>): Boolean {
        val ok = results.values.count(ProbeResult::success)
        return results.isNotEmpty() && ok >= 1 && ok < results.size
    }

    /**
     * Returns null when there is no VPN network, when its capabilities cannot be read, or when
     * they lack the VPN transport.
     */
    fun currentVpnTransport(): NetworkTransport? {
        val network = findVpnNetwork() ?: return null
        val caps =
            try {
                App.instance.connectivityManager().getNetworkCapabilities(network)
            } catch (e: Exception) {
                FileLogger.w(TAG, "Failed to read VPN transport: ${e.message}")
                null
            } ?: return null
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return null
        return when {
            // Cellular is tested before Wi-Fi, so a VPN that reports both reads as CELLULAR.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkTransport.CELLULAR
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTransport.WIFI
            else -> NetworkTransport.OTHER
        }
    }

    /**
     * Runs no probe and only reads the stored results. True when they are partial and at least one
     * DNS-type target failed with UnknownHostException on the "vpn" route.
     */
    fun isDnsBroken(): Boolean {
        // Reads the volatile field once so both checks see the same map.
        val results = lastProbeResults
        return isPartialConnectivity(results) && results.countDnsVpnFailures() > 0
    }

    /**
     * Runs a fresh check with no retries, a 2 s timeout and the default targets, so it overwrites
     * lastProbeResults.
     */
    suspend fun checkPartialConnectivity(): Boolean =
        probeWithTimeout(null) == ConnectionHealth.PARTIAL_CONNECTIVITY

    /**
     * retryCount=null means a single round. Explicit probeTargets are merged into earlier results
     * rather than replacing them.
     */
    suspend fun checkHealth(
        initialDelayMs: Long,
        retryCount: Int?,
        probeTargets: ArrayList<HttpProbe>? = null,
    ): ConnectionHealth =
        withContext(Dispatchers.IO) {
            checkNetworkHealth(initialDelayMs, false, retryCount, 2_000L, probeTargets)
        }

    /**
     * fastBailWhenStable only chooses the verdict when no VPN network is found; the callers shown
     * pass false.
     */
    private suspend fun checkNetworkHealth(
        initialDelayMs: Long,
        fastBailWhenStable: Boolean,
        retryCount: Int?,
        ipProbeTimeoutMs: Long,
        probeTargets: List<HttpProbe>?,
    ): ConnectionHealth {
        val tvDevice = isTvDevice()
        var vpnNetwork = findVpnNetwork()
        // TV devices get one extra lookup after 1.2 s before giving up.
        if (vpnNetwork == null && tvDevice) {
            FileLogger.d(TAG, "VPN network not found on TV, retrying in 1200ms")
            delay(1_200L)
            vpnNetwork = findVpnNetwork()
        }
        val network = vpnNetwork
        if (network == null) {
            FileLogger.w(TAG, "No VPN network detected, skipping bad-connection verdict")
            return if (fastBailWhenStable) ConnectionHealth.HEALTHY else ConnectionHealth.UNHEALTHY
        }
        val activeNetwork = App.instance.connectivityManager().activeNetwork
        FileLogger.d(
            TAG,
            "Probe context: active=${describeNetwork(activeNetwork)} vpn=${describeNetwork(network)} probeCount=${selectProbeTargets().size} requiredProbes>=1",
        )
        // The delay comes after the network is found and before the bindability wait.
        if (initialDelayMs > 0) {
            delay(initialDelayMs)
        }
        // Waits less on TV; the result is ignored, as in runHealthCheck.
        waitForVpnBindable(if (tvDevice) 1_200L else 2_500L)

        val probes = probeTargets ?: selectProbeTargets()

        // A TV using the default list gets a fixed 2 s timeout regardless of ipProbeTimeoutMs;
        // explicit targets or non-TV devices use ipProbeTimeoutMs.
        val effectiveTimeout = if (tvDevice && probeTargets == null) {
            2_000L
        } else {
            ipProbeTimeoutMs
        }

        val primary = runProbes(network, effectiveTimeout, probes, includeWarm = false)
        // Explicit probe targets are merged into the previous results.
        if (probeTargets != null) {
            // Map plus keeps older entries for targets not probed now and replaces same-key
            // entries. The verdict below uses only the probes run in this check.
            lastProbeResults = lastProbeResults + primary
        } else {
            lastProbeResults = primary
        }
        // The pass test uses only this round, while the log shows lastProbeResults, which may hold
        // merged older entries.
        if (anyProbePassed(primary)) {
            logHealthVerdict(true, 1, lastProbeResults)
            return ConnectionHealth.HEALTHY
        }
        // Logs only; it changes no routing state.
        logPreferProxyHint(network, lastProbeResults)

        // Total rounds are 1 + retryCount; for example, retryCount=2 gives up to 3 rounds.
        val maxAttempts = retryCount ?: 0
        val retryDelayMs = if (tvDevice) 1_500L else 500L

        // attempt counts rounds run so far, so after a full loop with retryCount=2 it is 3, and
        // with null it stays 1.
        var attempt = 1

        while (attempt <= maxAttempts) {
            delay(retryDelayMs)
            attempt++
            val retry = runProbes(network, effectiveTimeout, probes, includeWarm = false)
            if (probeTargets != null) {
                lastProbeResults = lastProbeResults + retry
            } else {
                lastProbeResults = retry
            }
            if (anyProbePassed(retry)) {
                FileLogger.w(
                    TAG,
                    "TRANSIENT_NETWORK_WINDOW: first check failed, retry #${attempt - 1} recovered. first=${formatProbeResults(primary)} retry=${formatProbeResults(lastProbeResults)}",
                )
                logHealthVerdict(true, attempt, lastProbeResults)
                return ConnectionHealth.HEALTHY
            }
            logPreferProxyHint(network, lastProbeResults)
        }

        FileLogger.w(
            TAG,
            "NETWORK_HEALTH_PERSISTENT_FAIL: all $attempt attempts failed. first=${formatProbeResults(primary)} last=${formatProbeResults(lastProbeResults)}",
        )
        logHealthVerdict(false, attempt, lastProbeResults)
        // Partial is judged on lastProbeResults. With explicit targets, an older passing entry for
        // a target not probed now can yield PARTIAL_CONNECTIVITY even though no probe passed in
        // this check.
        return if (isPartialConnectivity(lastProbeResults)) {
            ConnectionHealth.PARTIAL_CONNECTIVITY
        } else {
            ConnectionHealth.UNHEALTHY
        }
    }

    private fun logPreferProxyHint(
        network: Network,
        results: Map<ProbeTarget, ProbeResult>,
    ) {
        // Only cellular VPNs with partial results are considered.
        if (!isVpnOverCellular(network) || !isPartialConnectivity(results)) return
        // && binds tighter than ||, so this is DNS failures on the vpn route, or else no DNS
        // successes together with at least one non-DNS success.
        val dnsBroke = results.countDnsVpnFailures() > 0 || results.dnsSuccesses() == 0 && results.countSuccessOnOtherPath() > 0
        if (dnsBroke) {
            FileLogger.d(
                TAG,
                "DNS probes: prefer proxy-only path (dnsBrokenOnVpn=${results.countDnsVpnFailures() > 0} tcpOnlyPartial=${results.dnsSuccesses() == 0 && results.countSuccessOnOtherPath() > 0})",
            )
        }
    }

    private suspend fun probeWithTimeout(timeoutMs: Long?): ConnectionHealth =
        withContext(Dispatchers.IO) {
            // A null timeout falls back to 2 s.
            checkNetworkHealth(0L, false, null, timeoutMs ?: 2_000L, null)
        }

    private suspend fun probeTarget(
        network: Network,
        probe: HttpProbe,
        timeoutMs: Long,
        proxyOnly: Boolean,
    ): ProbeResult {
        // proxyOnly forces the "proxy" route; otherwise "proxy" is used only on a cellular VPN
        // whose proxy has answered.
        val steps = if (proxyOnly) {
            listOf(ProbeStep("proxy", timeoutMs))
        } else {
            val prefersProxy = isVpnOverCellular(network) && proxyWarmedUp
            listOf(
                ProbeStep(if (prefersProxy) "proxy" else "vpn", timeoutMs),
            )
        }
        var lastResult: ProbeResult? = null
        // Returns the first successful step, else the last step's result.
        for (step in steps) {
            val result = probeVia(network, probe, step.routeLabel, step.timeoutMs)
            lastResult = result
            if (result.success) return result
            if (step.routeLabel == "proxy" && steps.size > 1) {
                FileLogger.d(TAG, "Probe ${probe.displayUrl} proxy path failed, fallback to vpn path")
            }
        }
        // The fallback applies only when the step list is empty.
        return lastResult
            ?: ProbeResult(success = false, durationMs = timeoutMs, error = "UnknownError")
    }

    /**
     * httpProbeTask gets no timeout of its own, so this 1.5 s cap bounds every poll; a timed-out
     * result reports 1_500 ms and no route.
     */
    private suspend fun probeMixedProxyHttp(url: String): ProbeResult =
        withTimeoutOrNull(1_500L) {
            httpProbeTask(url, timeoutMs = null)
        } ?: ProbeResult(
            success = false,
            durationMs = 1_500L,
            error = "Timeout",
        )

    /**
     * coroutineScope makes runProbes return only after every coroutine that probeAllTargets starts
     * in this scope has completed.
     */
    private suspend fun runProbes(
        network: Network,
        timeoutMs: Long,
        probes: List<HttpProbe>,
        includeWarm: Boolean,
    ): Map<ProbeTarget, ProbeResult> = coroutineScope {
        probeAllTargets(
            targets = probes,
            checker = this@VpnHealthChecker,
            network = network,
            timeoutMs = timeoutMs,
            includeWarmRounds = includeWarm,
        )
    }

    private suspend fun probeVia(
        network: Network,
        probe: HttpProbe,
        routeLabel: String,
        timeoutMs: Long,
    ): ProbeResult {
        val startedAt = SystemClock.elapsedRealtime()
        // The probe runs in healthScope rather than the caller's scope. On a timeout or when the
        // caller is cancelled, the async job is cancelled as well. Its SupervisorJob keeps one
        // probe's failure from cancelling other probes. An exception thrown by probeHttpUrl is
        // rethrown to the caller by await.
        val deferred = healthScope.async {
            probeHttpUrl(
                wrapper = routeLabel,
                url = probe.displayUrl,
                network = network,
                successCode = probe.successCode,
                startedAt = startedAt,
            )
        }
        return try {
            withTimeoutOrNull(timeoutMs) {
                deferred.await()
            } ?: run {
                FileLogger.d(
                    TAG,
                    "Probe ${probe.displayUrl} timed out route=$routeLabel",
                )
                // The route is kept on timeout results so formatted logs and route-based counts
                // can tell which path was tried.
                ProbeResult(success = false, durationMs = timeoutMs, route = routeLabel, error = "Timeout")
            }
        } finally {
            // After a normal await the job is already complete, so the cancel has no effect.
            deferred.cancel()
        }
    }

    /**
     * Entries are comma-separated; for example, a pass with no detail in 120 ms prints as the URL
     * followed by "->OK(- 120ms)".
     */
    private fun formatProbeResults(results: Map<ProbeTarget, ProbeResult>): String =
        results.entries.joinToString { (probe, result) ->
            val status = if (result.success) "OK" else "FAIL"
            val detail =
                if (result.success) {
                    "${result.detail ?: "-"} ${result.durationMs}ms"
                } else {
                    "${result.error ?: "ERR"}(${result.durationMs}ms)"
                }
            "${probe.displayUrl}->$status($detail)"
        }

    /**
     * Same layout without the URL, such as "Timeout(1500ms)" for a failure.
     */
    private fun formatProbeResult(result: ProbeResult): String =
        if (result.success) {
            "OK(${result.detail ?: "-"} ${result.durationMs}ms)"
        } else {
            "${result.error ?: "ERR"}(${result.durationMs}ms)"
        }

    /**
     * DNS and IP totals split the keys by isDns(). The two warnings fire only on an unhealthy
     * verdict, when exactly one of the two kinds has successes; for example, dnsSuccess=2 with
     * ipSuccess=0 logs the blackholed-tunnel warning.
     */
    private fun logHealthVerdict(healthy: Boolean, attempt: Int, results: Map<ProbeTarget, ProbeResult>) {
        val success = results.values.count(ProbeResult::success)
        val dnsSuccess = results.dnsSuccesses()
        val ipSuccess = results.ipSuccesses()
        val dnsUnknown = results.countDnsUnknownHost()
        val dnsTotal = results.keys.count { it.isDns() }
        FileLogger.d(
            TAG,
            "Health verdict=$healthy attempt=$attempt ($success/${results.size} probes passed, required>=1): ${formatProbeResults(results)} | dnsSuccess=$dnsSuccess/$dnsTotal ipSuccess=$ipSuccess dnsUnknownHost=$dnsUnknown/$dnsTotal",
        )
        if (!healthy && dnsSuccess > 0 && ipSuccess == 0) {
            FileLogger.w(
                TAG,
                "PARTIAL_CONNECTIVITY: DNS probes passed but IP probe failed (blackholed tunnel).",
            )
        }
        if (!healthy && dnsSuccess == 0 && ipSuccess > 0) {
            FileLogger.w(
                TAG,
                "PARTIAL_CONNECTIVITY: IP probe is reachable but DNS probes failed.",
            )
        }
    }

    companion object {
        private const val TAG = "NetworkCheck"

        /**
         * Prefers the active network when it has the VPN transport; otherwise takes the first VPN
         * in allNetworks order. Any exception is logged and yields null.
         */
        private fun findVpnNetwork(): Network? {
            return try {
                val connMgr = App.instance.connectivityManager()
                val activeNetwork = connMgr.activeNetwork
                if (activeNetwork != null) {
                    val caps = connMgr.getNetworkCapabilities(activeNetwork)
                    if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                        return activeNetwork
                    }
                }
                connMgr.allNetworks.firstOrNull { network ->
                    val caps = connMgr.getNetworkCapabilities(network)
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                }
            } catch (e: Exception) {
                FileLogger.w(TAG, "findVpnNetwork error: ${e.message}")
                null
            }
        }

        /**
         * Requires both the VPN and the cellular transport on the same capabilities; unreadable
         * capabilities give false.
         */
        private fun isVpnOverCellular(network: Network): Boolean {
            val caps =
                try {
                    App.instance.connectivityManager().getNetworkCapabilities(network)
                } catch (e: Exception) {
                    FileLogger.w(TAG, "Failed to get network capabilities in isVpnOverCellular: ${e.message}")
                    null
                } ?: return false
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }

        /**
         * Each lookup is guarded separately, so one failure still leaves the other; transports
         * join in a fixed order, such as "VPN+CELLULAR", or "UNKNOWN" when none match.
         */
        private fun describeNetwork(network: Network?): String {
            if (network == null) return "null"
            val cm = App.instance.connectivityManager()
            val caps =
                try {
                    cm.getNetworkCapabilities(network)
                } catch (e: Exception) {
                    FileLogger.w(TAG, "Failed to get network capabilities in describeNetwork: ${e.message}")
                    null
                }
            val props =
                try {
                    cm.getLinkProperties(network)
                } catch (e: Exception) {
                    FileLogger.w(TAG, "Failed to get link properties in describeNetwork: ${e.message}")
                    null
                }
            val transports = buildList {
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) add("VPN")
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) add("WIFI")
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) add("CELLULAR")
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) add("ETHERNET")
            }.ifEmpty { listOf("UNKNOWN") }
            return "id=$network iface=${props?.interfaceName ?: "n/a"} transports=${transports.joinToString("+")}"
        }

        /**
         * Counts passing results whose key reports isDns() as true.
         */
        private fun Map<ProbeTarget, ProbeResult>.dnsSuccesses(): Int = filterKeys { it.isDns() }.count { it.value.success }

        private fun Map<ProbeTarget, ProbeResult>.ipSuccesses(): Int = filterKeys { !it.isDns() }.count { it.value.success }

        /**
         * Matches the exact simple class name string, as stored by probeDnsHost.
         */
        private fun Map<ProbeTarget, ProbeResult>.countDnsUnknownHost(): Int = filterKeys { it.isDns() }.count {
            !it.value.success && it.value.error == "UnknownHostException"
        }

        /**
         * Like countDnsUnknownHost, but it also requires the failure to have used the "vpn" route.
         */
        private fun Map<ProbeTarget, ProbeResult>.countDnsVpnFailures(): Int = filterKeys { it.isDns() }.count {
            !it.value.success &&
                it.value.error == "UnknownHostException" &&
                it.value.route == "vpn"
        }

        /**
         * Counts passing non-DNS results, with the same predicate as ipSuccesses.
         */
        private fun Map<ProbeTarget, ProbeResult>.countSuccessOnOtherPath(): Int = filterKeys { !it.isDns() }.count { it.value.success }

    }
}
