/*
 * Runs the proxy engine's CommandServer inside an Android Service and drives its whole connection
 * life cycle. onStartCommand moves the shared status flow to Starting and launches a start
 * routine. startService builds the config through prepareConfig and getConfigForConnection, a
 * chain of JSON edits that each fall back to the previous string on error. It then validates the
 * config, waits on EngineStartGate, hands the config to the engine and starts the monitors.
 * stopService (user or system) and stopAndAlert (failure) both end in Stopped and a guarded
 * stopSelf, and they stamp the stop time that enforces a 3 s gap before the next start. A command
 * server that is still alive when it should not be is detached and closed on a daemon thread
 * bracketed by EngineStartGate, so a new start waits for it.
 */
package com.sybeto.vpn.bg

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OverrideOptions
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.SystemProxyStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClashApi
import unnamed.ConfigProvider
import unnamed.ConfigRepository
import unnamed.ConfigSummary
import unnamed.ConnectionSettingsParser
import unnamed.DotRulesAdded
import unnamed.DotRulesSkipped
import unnamed.EngineStartGate
import unnamed.ErrorCode
import unnamed.ExpectedPorts
import unnamed.KeyParser
import unnamed.KnownPackageNames
import unnamed.OutboundInfo
import unnamed.OutboundLookup
import unnamed.OutboundParser
import unnamed.BoxServiceCoroutine
import unnamed.BoxServiceStartRoutine
import unnamed.DefaultNetworkMonitor
import unnamed.RuleSetInstaller
import unnamed.ServiceReloadJob
import unnamed.StatusMessageListener
import unnamed.VpnConfigProvider
import unnamed.PortAllocator
import unnamed.PrivateDnsConfigEditor
import unnamed.ProxySelectorEditor
import unnamed.RuBypassConfigEditor
import unnamed.RuBypassTargetsUpdater
import unnamed.SelectorSwitchUseCase
import unnamed.ProtocolConstants
import unnamed.ServerTagPrefixes
import unnamed.ServiceBinder
import unnamed.SystemInfo
import unnamed.TrafficClient
import unnamed.TrafficSampler
import unnamed.VpnConfigBuilder
import unnamed.VpnState
import unnamed.configRepository
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The hosting Service forwards its lifecycle calls (onStartCommand, onBind, onRevoke, onDestroy)
 * here, and as a CommandServerHandler the engine's command server calls back into serviceReload,
 * serviceStop, getSystemProxyStatus and writeDebugMessage.
 */
class BoxService(
    val service: Service,
    private val platformInterface: PlatformInterface,
    private val configBuilder: ConfigProvider,
    val ruBypassTargetsUpdater: RuBypassTargetsUpdater,
) : CommandServerHandler {
    companion object {
        /**
         * The first active-outbound poll runs 2 s after start and later polls run every 30 s;
         * three misses in a row end the monitor.
         */
        private const val ACTIVE_OUTBOUND_FIRST_CHECK_DELAY_MS = 2_000L
        private const val ACTIVE_OUTBOUND_MAX_CONSECUTIVE_FAILURES = 3
        private const val ACTIVE_OUTBOUND_POLL_INTERVAL_MS = 30_000L
        /**
         * A cache-file lock timeout is retried at most 2 times, 1.5 s apart, so at worst 3 s of
         * waiting is added before the failure is reported.
         */
        private const val CACHE_FILE_LOCK_MAX_RETRIES = 2
        private const val CACHE_FILE_LOCK_RETRY_DELAY_MS = 1_500L
        /**
         * Loopback port of the clash api controller added to configs that have none; prepareConfig
         * checks the controller address suffix against it to fill ExpectedPorts.
         */
        private const val CLASH_API_PORT = 1432
        /**
         * Tag shared by all connection lifecycle lines (environment, chain, failures, probes,
         * traffic), so they can be filtered together.
         */
        private const val DIAGNOSTICS_TAG = "ConnectionDiagnostics"
        private const val RU_BYPASS_REFRESH_DELAY_MS = 420_000L
        private const val TRAFFIC_LOG_INTERVAL_MS = 30_000L

        /**
         * Monitor for ensureLibboxInitialized; together with the volatile flag it gives
         * double-checked, once-per-process setup.
         */
        @JvmField
        val initLock = Any()

        /**
         * Set only after Libbox.setup returns, so a failed setup leaves it false and the next call
         * tries again.
         */
        @Volatile
        @JvmField
        var initializeOnce = false

        /** The config the engine was last given, as the logs screen shows it; null before the first start. */
        @Volatile
        @JvmStatic
        var lastEngineConfig: String? = null

        /**
         * Sets up the engine's storage (files, working dir under files/, cache) once per process.
         */
        @JvmStatic
        fun ensureLibboxInitialized(context: Context): Boolean {
            // Fast path without the lock once setup has succeeded.
            if (initializeOnce) return true
            synchronized(initLock) {
                // Checked again under the lock because another thread may have finished setup
                // while this one waited.
                if (initializeOnce) return true
                return try {
                    val baseDir = context.filesDir
                    val workingDir = File(baseDir, "sing-box")
                    // Base path is the app's files dir, the working dir is a subdirectory of it,
                    // and the cache dir is the app cache; the last argument is passed as false.
                    Libbox.setup(baseDir.path, workingDir.path, context.cacheDir.path, false)
                    initializeOnce = true
                    true
                } catch (e: Exception) {
                    FileLogger.e("BoxService", Exception("Libbox setup failed", e))
                    false
                }
            }
        }

        /**
         * Each close step has its own runCatching, so a throwing closeService still lets close()
         * and the tun descriptor close run. The descriptor field is cleared even when its close
         * throws. Runs only on the thread started by teardownEngineAsync.
         */
        private fun teardownEngine(service: BoxService, server: CommandServer, label: String) {
            runCatching { server.closeService() }
                .onFailure { FileLogger.e("BoxService", Exception("teardown($label): closeService failed", it)) }
            runCatching { server.close() }
                .onFailure { FileLogger.e("BoxService", Exception("teardown($label): close failed", it)) }
            runCatching { service.fileDescriptor?.close() }
            service.fileDescriptor = null
        }
    }

    /**
     * SupervisorJob keeps one failing child (monitor, reload, stop sequence, port check) from
     * cancelling the others. onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Single writable state of the service, set by the start, stop, reload and alert paths. The
     * binder and the notification observe it through the read-only status.
     */
    val _status = MutableStateFlow(VpnState.Stopped)
    val status: StateFlow<VpnState> = _status.asStateFlow()
    val binder: ServiceBinder = ServiceBinder(status, serviceScope)
    val notification: ServiceNotification = ServiceNotification(status, service, serviceScope)
    /**
     * serviceReload only reads isLocked, to drop a request while a reload holds the mutex.
     */
    val reloadMutex = Mutex()
    @Volatile private var reloadJob: Job? = null
    /**
     * Parsed view of the current session's config, set by logConnectionConfig and cleared by
     * resetDiagnosticsState. While it is null, logSessionEnd and logServerProbeResults return
     * early, and the monitor has no chain to describe.
     */
    @Volatile var lastConfigSummary: ConfigSummary? = null
    /**
     * elapsedRealtime at which the last engine stop finished; 0 means no stop yet, which skips the
     * restart gap.
     */
    @Volatile var lastEngineStopCompletedAtMs = 0L
    /**
     * Which local listeners the last prepared config declares. Starts as all true, and falls back
     * to all true when the config cannot be parsed.
     */
    @Volatile var lastExpectedPorts = ExpectedPorts(true, true, true)

    /**
     * Registered in onStartCommand for the close, reload and device idle actions; every other
     * action is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = when (intent.action) {
            "io.nekohasekai.sfa.SERVICE_CLOSE" -> {
                // The close broadcast is logged as initiator close_action and, like other stops,
                // does nothing unless the state is Started.
                stopService("close_action")
            }
            "io.nekohasekai.sfa.SERVICE_RELOAD" -> {
                serviceReload()
            }
            PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> {
                serviceUpdateIdleMode()
            }
            else -> Unit
        }
    }

    /**
     * Poll coroutine of monitorActiveOutbound; replaced on each start and cancelled by
     * stopActiveOutboundMonitor.
     */
    private var activeOutboundJob: Job? = null
    private var trafficClient: TrafficClient? = null
    /**
     * Cancelled before each relaunch and on stop, so at most one delayed RU bypass refresh is
     * pending at a time.
     */
    @Volatile private var ruBypassRefreshJob: Job? = null

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Live engine server. Within this class only detachEngine clears it, so whichever caller
     * detaches it is the one that closes it.
     */
    var commandServer: CommandServer? = null
    /**
     * Tun descriptor, closed and cleared by stopService and by teardownEngine.
     */
    var fileDescriptor: ParcelFileDescriptor? = null

    /**
     * Kept after the stop so that the next start's restart-gap log can name who stopped the
     * engine.
     */
    @Volatile
    private var lastStopInitiator: String = "none"
    private var receiverRegistered = false
    private var lastProfileName: String = ""
    /**
     * startId of the latest onStartCommand. stopSelfUnlessStartPending hands it to stopSelfResult
     * so that a stop cannot end the service after a newer start was delivered.
     */
    @Volatile
    private var lastStartId = 0

    val selectorSwitchUseCase = SelectorSwitchUseCase()
    /**
     * Outbound tags from proxy down to the leaf, as last answered by the clash api. It is empty
     * until the monitor's first answer, and until then descriptions use initialChain instead.
     */
    @Volatile var lastActiveChain: List<String> = emptyList()
    /**
     * 0 means the engine has not started in this session; uptimeSeconds and the phase in
     * logSessionEnd depend on that.
     */
    @Volatile private var connectedAtMs = 0L
    /**
     * 0 means no start attempt is recorded, which makes logConnectionFailure print elapsed=-1.
     */
    @Volatile private var startAttemptAtMs = 0L
    val trafficSampler = TrafficSampler().apply { lastSample = -1L }
    /**
     * Last probe line logged for each urltest tag. A line is logged only when it differs from the
     * stored one, so the 30 s polls do not repeat identical entries.
     */
    private val lastProbeLines = ConcurrentHashMap<String, String>()

    /**
     * Returns at once while a lock is held, so repeated starts do not stack locks. The lock is not
     * reference counted, so one release frees it. The timeout of 10*60*1000 = 600000 ms frees it
     * even if no stop arrives. On failure wakeLock is left null.
     */
    private fun acquireConnectionWakeLock() {
        if (wakeLock?.isHeld == true) return
        runCatching {
            val pm = service.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AvoVPN:VpnConnection").apply {
                setReferenceCounted(false)
                acquire(10 * 60 * 1000L)
            }
            FileLogger.d("BoxService", "VPN connection wake lock acquired")
        }.onFailure {
            FileLogger.e("BoxService", Exception("Failed to acquire VPN wake lock", it))
            wakeLock = null
        }
    }

    fun releaseConnectionWakeLock() {
        val lock = wakeLock ?: return
        // The field is cleared before the release, so a second call returns at once even if this
        // release throws.
        wakeLock = null
        runCatching {
            if (lock.isHeld) {
                lock.release()
                FileLogger.d("BoxService", "VPN connection wake lock released")
            }
        }.onFailure {
            FileLogger.e("BoxService", Exception("Failed to release VPN wake lock", it))
        }
    }

    /**
     * Writes the selected packages, followed by the app's own package, into include_package of
     * every tun inbound tagged tun-in, replacing any list already there. For example, two selected
     * apps give count=3. Duplicates are not removed. On any JSON error the config is returned
     * unchanged.
     */
    private fun addIncludePackages(config: String, selectedApps: List<String>): String = try {
        val root = JSONObject(config)
        val inbounds = root.getJSONArray("inbounds")

        for (index in 0 until inbounds.length()) {
            val inbound = inbounds.getJSONObject(index)
            if (inbound.optString("type") == "tun" && inbound.optString("tag") == "tun-in") {
                val selectedArray = JSONArray()
                selectedApps.forEach { selectedArray.put(it) }
                selectedArray.put("com.sybeto.vpn")
                inbound.put("include_package", selectedArray)
                FileLogger.d(
                    "BoxService",
                    "addIncludePackages: include_package count=${selectedArray.length()} (selected=${selectedApps.size})",
                )
            }
        }
        root.toString()
    } catch (e: Throwable) {
        FileLogger.e("BoxService", e)
        config
    }

    /**
     * Walks from the last index down so that a removal does not shift entries still to be visited.
     * For example, with tun inbounds at 0 and 2 of three, index 2 is removed and then index 0.
     */
    private fun removeTunInbounds(config: String): String = try {
        val root = JSONObject(config)
        val inbounds = root.getJSONArray("inbounds")
        for (index in inbounds.length() - 1 downTo 0) {
            if (inbounds.optJSONObject(index)?.optString("type") == "tun") inbounds.remove(index)
        }
        root.toString()
    } catch (e: Throwable) {
        FileLogger.e("BoxService", e)
        config
    }

    /**
     * PortAllocator rewrites the inbound ports, using isLocalPortAvailable as its availability
     * check. Any failure keeps the config's own ports, and only the logged error shows that it
     * happened.
     */
    private fun applyDynamicInboundPorts(config: String): String = try {
        PortAllocator.apply(config) { port -> isLocalPortAvailable(port) }
    } catch (e: Throwable) {
        FileLogger.e("BoxService", Exception("Failed to set dynamic inbound ports", e))
        config
    }

    /**
     * stopAndAlert calls this from a Main coroutine; switching to IO keeps the engine cleanup off
     * the main thread.
     */
    suspend fun cleanupAfterStartFailure() {
        withContext(Dispatchers.IO) {
            with(BoxServiceCoroutine(this@BoxService)) { cleanupAfterStartFailure() }
        }
    }

    /**
     * Stops the running config in the engine; the command server itself stays up. True once
     * closed, also when no engine was running.
     */
    suspend fun closeService(): Boolean = withContext(Dispatchers.IO) {
        // A null server is simply skipped. stopService waits at most 3 s for this call, and a
        // throw reaches that caller's runCatching.
        commandServer?.closeService()
        true
    }

    /**
     * Prefers the live chain from the monitor and falls back to the chain expected from the group
     * defaults in the summary.
     */
    private fun currentOutboundDescription(): String {
        val chain = lastActiveChain.ifEmpty { lastConfigSummary?.initialChain().orEmpty() }
        return OutboundParser.describeChain(lastConfigSummary, chain)
    }

    /**
     * Hands the server to the caller and clears the field, so a later stopService, onDestroy or
     * releaseEngineIfLeaked finds null and does not close the same server again.
     */
    private fun detachEngine(): CommandServer? {
        val server = commandServer ?: return null
        commandServer = null
        return server
    }

    /**
     * Keeps at least 3 s between the end of the previous engine stop and a new start. For example,
     * a stop finished at 10000 ms and now = 11200 ms gives a wait of 1800 ms. A stamp of 0 (never
     * stopped), or a gap already over 3 s, gives no wait.
     */
    private suspend fun enforceRestartGapIfNeeded() {
        val stoppedAtMs = lastEngineStopCompletedAtMs
        val nowMs = SystemClock.elapsedRealtime()
        val waitMs = if (stoppedAtMs > 0L) (stoppedAtMs + 3_000L - nowMs).coerceAtLeast(0L) else 0L
        if (waitMs > 0) {
            FileLogger.w(
                "BoxService",
                "startService: waiting ${waitMs}ms after engine stop completion (initiator=$lastStopInitiator)",
            )
            delay(waitMs)
        }
    }

    /**
     * Picks the server address shown in the notification. The walk starts at proxy for at most 6
     * hops: a selector leads to its default, a urltest leads to its first member only when its own
     * tag starts with server-, and the first non-group node supplies its server field. If the walk
     * yields nothing, the fallbacks are the first proxy-type outbound that has a server, then a
     * server field on proxy itself, and finally an empty string.
     */
    private fun extractIpFromConfig(config: String): String {
        val outbounds = runCatching { JSONObject(config).optJSONArray("outbounds") }.getOrNull()

        val activeServer = outbounds?.let { arr ->
            var tag: String? = "proxy"
            val visited = mutableSetOf<String>()
            var depth = 0
            var resolved: String? = null
            // visited.add returns false for a tag seen before, which ends a loop such as selector
            // a defaulting to b and b defaulting to a.
            while (depth < 6 && tag != null && visited.add(tag)) {
                val node = OutboundLookup.findByTag(arr, tag) ?: break
                when (node.optString("type")) {
                    "selector" -> tag = node.optString("default").takeIf { it.isNotBlank() }
                    "urltest" ->
                        tag = if (tag.startsWith("server-")) {
                            node.optJSONArray("outbounds")?.optString(0)?.takeIf { it.isNotBlank() }
                        } else {
                            null
                        }
                    else -> {
                        resolved = node.optString("server").takeIf { it.isNotBlank() }
                        break
                    }
                }
                depth++
            }
            resolved
                ?: (0 until arr.length())
                    .asSequence()
                    .mapNotNull { arr.optJSONObject(it) }
                    .firstOrNull {
                        it.optString("type") in OutboundLookup.proxyTypes &&
                            it.optString("server").isNotBlank()
                    }?.optString("server")
                ?: OutboundLookup.findByTag(arr, "proxy")
                    ?.optString("server")
                    ?.takeIf { it.isNotBlank() }
        }.orEmpty()

        if (activeServer.isBlank()) {
            FileLogger.w(
                "BoxService",
                "extractIpFromConfig: no suitable outbound found (config length=${config.length})",
            )
        } else {
            FileLogger.d("BoxService", "extractIpFromConfig: active server=$activeServer")
        }

        return activeServer
    }

    /**
     * Builds the engine config in fixed stages, each reading the previous string and returning it
     * on error. The stages are: base (override, matching cache or fresh build), proxy selector,
     * clash api, uTLS fingerprint, tun settings with RU bypass, DoT rules, and, only in debuggable
     * builds, promotion of the debug outbound.
     */
    private fun getConfigForConnection(): String {
        val builder = configBuilder as VpnConfigBuilder
        // An override config is returned as it is, skipping every later stage including the clash
        // api injection. Without a controller of its own, ExpectedPorts.clashApi is false and the
        // active outbound monitor does not run.
        builder.repository.overrideConfig?.let { raw ->
            FileLogger.d(
                "VpnConfigBuilder",
                "buildConfig: using limited-role override config (length=${raw.length})"
            )
            return raw
        }

        var cachedConfig: String? = builder.repository.settings.cachedConfigFile
        val cacheValid = cachedConfig != null && builder.repository.settings.isConfigCacheValid(300_000L)
        // The cached config is reused only while its server outbounds and selected server still match the settings.
        val cacheMatches = cacheValid && run {
            val cached = cachedConfig ?: ""
            val connectionSettings = builder.settings.connectionSettings
            val activeServerIndex = builder.settings.activeServerIndex
            // Settings without a parsable server group leave nothing to compare, so a valid cache
            // is accepted.
            val serverGroup = ConnectionSettingsParser.parseSettings(connectionSettings)?.serverGroup ?: return@run true
            val entries = serverGroup.servers
            // A cached string that is not JSON, or that has no outbounds array, rejects the cache.
            val outbounds = runCatching { JSONObject(cached).optJSONArray("outbounds") }.getOrNull()
                ?: return@run false

            // Maps every tagged outbound that has a server to that server, and records the proxy
            // selector's default along the way.
            val serverByTag = HashMap<String, String>()
            var selectorDefault: String? = null
            for (i in 0 until outbounds.length()) {
                val outbound = outbounds.optJSONObject(i) ?: continue
                val tag = outbound.optString("tag")
                if (tag == "proxy" && outbound.optString("type") == "selector") {
                    selectorDefault = outbound.optString("default").takeIf { it.isNotBlank() }
                }
                val server = outbound.optString("server")
                if (tag.isNotBlank() && server.isNotBlank()) {
                    serverByTag[tag] = server
                }
            }
            val hosts = entries.map { it.host }
            val hostsByIndex = HashMap<Int, MutableSet<String>>()
            // Each server tag is a prefix plus a 1-based index. The indexes must be exactly 1..n
            // for n entries, and each index must map to one host, the host of its entry. For
            // example, with two entries, trojan-out-1 and trojan-out-2 must point to
            // entries[0].host and entries[1].host; a missing or extra index, or two hosts under
            // one index, fails.
            for ((tag, host) in serverByTag) {
                val prefix = ServerTagPrefixes.all.firstOrNull { tag.startsWith(it) } ?: continue
                val index = tag.substringAfter(prefix).toIntOrNull() ?: continue
                hostsByIndex.getOrPut(index) { LinkedHashSet() }.add(host)
            }
            if (hostsByIndex.keys != (1..hosts.size).toSet()) return@run false
            if (!hosts.withIndex().all { (index, host) -> hostsByIndex[index + 1] == setOf(host) }) return@run false

            // Second pass: the protocol fields of every server outbound must match the current
            // settings for its entry. An index with no entry rejects the cache.
            for (i in 0 until outbounds.length()) {
                val outbound = outbounds.optJSONObject(i) ?: continue
                val tag = outbound.optString("tag")
                val prefix = ServerTagPrefixes.all.firstOrNull { tag.startsWith(it) } ?: continue
                val index = tag.substringAfter(prefix).toIntOrNull() ?: continue
                val entry = entries.getOrNull(index - 1) ?: return@run false
                // trojan is checked by port, password and TLS server_name. snell is checked by the
                // trojan port, userkey against password and psk against obfsPassword. Any other
                // prefix is checked as hysteria: port, password, obfs password and server_name.
                val matches = when (prefix) {
                    "trojan-out-" ->
                        outbound.optInt("server_port", -1) == serverGroup.trojanPort &&
                            outbound.optString("password") == serverGroup.password &&
                            outbound.optJSONObject("tls")?.optString("server_name") == entry.serverName
                    "snell-out-" ->
                        outbound.optInt("server_port", -1) == serverGroup.trojanPort &&
                            outbound.optString("userkey") == serverGroup.password &&
                            outbound.optString("psk") == entry.obfsPassword
                    else ->
                        outbound.optInt("server_port", -1) == serverGroup.hysteriaPort &&
                            outbound.optString("password") == serverGroup.password &&
                            outbound.optJSONObject("obfs")?.optString("password") == entry.obfsPassword &&
                            outbound.optJSONObject("tls")?.optString("server_name") == entry.serverName
                }
                if (!matches) return@run false
            }

            // When the proxy selector defaults to a server- group, it must be the group tag of the
            // active index, with an out-of-range index counted as 0. Any other default passes.
            if (selectorDefault != null && selectorDefault.startsWith("server-")) {
                val activeIndex = activeServerIndex.takeIf { it >= 0 && it < entries.size }
                selectorDefault == ProtocolConstants.groupTag(activeIndex ?: 0)
            } else {
                true
            }
        }
        if (cacheValid && !cacheMatches) {
            FileLogger.w(
                "VpnConfigBuilder",
                "buildConfig: cached config does not match the current servers/active server (activeServerIndex=" +
                    "${builder.settings.activeServerIndex}), rebuilding from settings"
            )
        }
        val usedCachedConfig = cacheValid && cacheMatches
        // A rejected cache is dropped here, so the repository builds the config again from
        // settings.
        if (!usedCachedConfig) {
            cachedConfig = null
        }
        FileLogger.d(
            "VpnConfigBuilder",
            "buildConfig: keyIsOurs=${builder.settings.keyIsOurs}, cacheUsed=$usedCachedConfig"
        )
        val raw = cachedConfig ?: builder.repository.buildConfig()

        // When an outbound is already tagged proxy, only the routing is synced. Otherwise a
        // selector named proxy is put first over the preferred tags that exist, defaulting to
        // trojan-out when present and else to the first candidate. With no candidates the base
        // string is kept.
        val withSelector = try {
            val root = JSONObject(raw)
            val outbounds = root.optJSONArray("outbounds")
            if (outbounds == null) {
                raw
            } else if ((0 until outbounds.length()).any { outbounds.optJSONObject(it)?.optString("tag") == "proxy" }) {
                ProxySelectorEditor.syncRouting(root)
                root.toString()
            } else {
                val existingTags = VpnConfigProvider.collectTags(outbounds)
                val candidates = ProxySelectorEditor.preferredTags.filter { it in existingTags }
                if (candidates.isEmpty()) {
                    raw
                } else {
                    val defaultTag = if ("trojan-out" in candidates) "trojan-out" else candidates.first()
                    val selector = JSONObject()
                    selector.put("type", "selector")
                    selector.put("tag", "proxy")
                    val selectorOutbounds = JSONArray()
                    candidates.forEach { selectorOutbounds.put(it) }
                    selector.put("outbounds", selectorOutbounds)
                    selector.put("default", defaultTag)
                    selector.put("interrupt_exist_connections", true)
                    val reordered = JSONArray()
                    reordered.put(selector)
                    for (i in 0 until outbounds.length()) {
                        reordered.put(outbounds.getJSONObject(i))
                    }
                    root.put("outbounds", reordered)
                    ProxySelectorEditor.syncRouting(root)
                    root.toString()
                }
            }
        } catch (e: Throwable) {
            raw
        }

        val withClashApi = runCatching {
            val root = JSONObject(withSelector)
            var experimental = root.optJSONObject("experimental")
            if (experimental == null) {
                experimental = JSONObject()
                root.put("experimental", experimental)
            }
            if (!experimental.has("clash_api")) {
                val clashApi = JSONObject()
                clashApi.put("external_controller", "127.0.0.1:$CLASH_API_PORT")
                clashApi.put("secret", ClashApi.secret)
                experimental.put("clash_api", clashApi)
            }
            root.toString()
        }.getOrDefault(withSelector)

        // Sets the fingerprint to chrome on every uTLS block that is enabled or has no enabled
        // flag (optBoolean defaults to true). The string is serialised again only when something
        // changed.
        val normalized = runCatching {
            val root = JSONObject(withClashApi)
            val outbounds = root.optJSONArray("outbounds") ?: return@runCatching withClashApi
            var changed = false
            for (i in 0 until outbounds.length()) {
                val utls = outbounds.optJSONObject(i)?.optJSONObject("tls")?.optJSONObject("utls")
                if (utls != null && utls.optBoolean("enabled", true) && utls.optString("fingerprint") != "chrome") {
                    utls.put("fingerprint", "chrome")
                    changed = true
                }
            }
            if (!changed) withClashApi else root.toString()
        }.getOrDefault(withClashApi)

        val keyIsOurs = builder.settings.keyIsOurs
        // Every tun inbound gets a fixed interface name and MTU, and resetRules runs before either
        // branch. The bypass rules are added only when the key is ours and the user setting is on;
        // otherwise removeBypass runs. A failure anywhere returns the uTLS stage's string, which
        // drops the tun edits as well.
        val routing = runCatching {
            val root = JSONObject(normalized)
            root.optJSONArray("inbounds")?.let { inbounds ->
                for (i in 0 until inbounds.length()) {
                    val inbound = inbounds.optJSONObject(i)
                    if (inbound != null && inbound.optString("type") == "tun") {
                        inbound.put("interface_name", "p2p0")
                        inbound.put("mtu", 1492)
                    }
                }
            }
            RuBypassConfigEditor.resetRules(root)
            val ruBypassEnabled = UserSettingsHelper.getRuBypassEnabled(App.instance)
            if (!keyIsOurs || !ruBypassEnabled) {
                RuBypassConfigEditor.removeBypass(root)
                FileLogger.d(
                    "RuBypassConfigEditor",
                    "RU bypass disabled in config: keyIsOurs=$keyIsOurs, enabled=$ruBypassEnabled"
                )
                return@runCatching root.toString()
            }
            val appPackages = RuBypassConfigEditor.addAppPackages(root)
            // The rule-set files are installed and the user's extra domains merged before the
            // rules and the geosite-ru and geoip-ru rule sets are added to the config.
            RuleSetInstaller.installRuleSets(App.instance)
            val ruBannedDomains = UserSettingsHelper.getRuBannedDomains(App.instance)
            RuleSetInstaller.mergeExtraDomains(App.instance, ruBannedDomains)
            RuBypassConfigEditor.addDomainRules(root)
            RuBypassConfigEditor.addIpRules(root)
            RuBypassConfigEditor.addDnsRules(root)
            val ruleSets = RuBypassConfigEditor.routeRuleSets(root)
            RuBypassConfigEditor.addRuleSet(ruleSets, "geosite-ru")
            RuBypassConfigEditor.addRuleSet(ruleSets, "geoip-ru")
            FileLogger.d(
                "RuBypassConfigEditor",
                "RU bypass applied: appPackages=$appPackages, extraDomains=${ruBannedDomains.size}, tunName=p2p0, mtu=1492"
            )
            root.toString()
        }.onFailure {
            FileLogger.e("RuBypassConfigEditor", Exception("Failed to edit config", it))
        }.getOrDefault(normalized)

        // A skipped result keeps the routing string untouched and logs its reason; an exception
        // also falls back to that string.
        var finalConfig = runCatching {
            val root = JSONObject(routing)
            when (val result = PrivateDnsConfigEditor.addDotRules(root)) {
                DotRulesAdded -> {
                    FileLogger.d("PrivateDnsConfigEditor", "DoT (tcp/853) routing rules added")
                    root.toString()
                }
                is DotRulesSkipped -> {
                    FileLogger.d("PrivateDnsConfigEditor", "DoT routing rules not added: ${result.reason}")
                    routing
                }
            }
        }.onFailure {
            FileLogger.e("PrivateDnsConfigEditor", Exception("Failed to edit config", it))
        }.getOrDefault(routing)

        FileLogger.d(
            "VpnConfigBuilder",
            "buildConfig: lengths base=${raw.length}, afterBypass=${routing.length}, clashApi=enabled"
        )

        // Only in debuggable builds whose key parses as debug. The hysteria-out outbound is
        // renamed proxy and moved first, any proxy selector or urltest is dropped, and selector
        // members are limited to the remaining tags before routing is synced. Without hysteria-out
        // the config stays the same.
        if ((App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            val debugTag = if (KeyParser.parse(builder.settings.key).isDebug) "hysteria-out" else null
            if (debugTag != null) {
                val promoted = runCatching {
                    val root = JSONObject(finalConfig)
                    val outbounds = root.optJSONArray("outbounds") ?: return@runCatching finalConfig
                    val rest = JSONArray()
                    var target: JSONObject? = null
                    for (i in 0 until outbounds.length()) {
                        val outbound = outbounds.optJSONObject(i) ?: continue
                        val tag = outbound.optString("tag")
                        val type = outbound.optString("type")
                        // Existing proxy groups are dropped so that only the promoted outbound
                        // carries the proxy tag.
                        if (tag == "proxy" && (type == "urltest" || type == "selector")) continue
                        if (tag == debugTag) {
                            outbound.put("tag", "proxy")
                            target = outbound
                        } else {
                            rest.put(outbound)
                        }
                    }
                    if (target == null) return@runCatching finalConfig
                    val reordered = JSONArray()
                    reordered.put(target)
                    for (i in 0 until rest.length()) {
                        reordered.put(rest.opt(i))
                    }
                    root.put("outbounds", reordered)
                    ProxySelectorEditor.retainTags(root, VpnConfigProvider.collectTags(reordered))
                    ProxySelectorEditor.syncRouting(root)
                    root.toString()
                }.getOrDefault(finalConfig)
                if (promoted != finalConfig) {
                    FileLogger.d(
                        "VpnConfigBuilder",
                        "Debug protocol marker detected, forcing proxy outbound to [$debugTag]"
                    )
                }
                finalConfig = promoted
            }
        }
        return finalConfig
    }

    /**
     * The default member is stored among the chips as a default=<tag> entry. For example,
     * default=server-1 gives server-1; no such chip gives null.
     */
    private fun groupDefault(group: OutboundInfo): String? =
        group.chips.firstOrNull { it.startsWith("default=") }?.substringAfter("default=")

    /**
     * Follows group defaults from proxy. For example, proxy (selector, default=server-1) then
     * server-1 (urltest, default=x) then x (a plain outbound) gives [proxy, server-1, x]. The walk
     * stops at a non-group, a missing default, a repeated tag or 5 entries.
     */
    private fun ConfigSummary.initialChain(): List<String> {
        val chain = mutableListOf<String>()
        var tag: String? = "proxy"
        while (tag != null && tag !in chain && chain.size < 5) {
            chain += tag
            val node = outbound(tag)
            tag = when (node?.type) {
                "selector", "urltest" -> groupDefault(node)
                else -> null
            }
        }
        return chain
    }

    /**
     * Matched on text only: the lowercased message must contain both cache-file and timeout. A
     * null or blank message gives false.
     */
    private fun isCacheFileLockTimeout(message: String?): Boolean {
        val normalized = message?.takeIf { it.isNotBlank() }?.lowercase() ?: return false
        return normalized.contains("cache-file") && normalized.contains("timeout")
    }

    /**
     * Binds a throwaway loopback socket with reuseAddress and closes it at once. Any exception,
     * such as a bind conflict or a port out of range, counts as unavailable.
     */
    fun isLocalPortAvailable(port: Int): Boolean = try {
        ServerSocket().use { serverSocket ->
            serverSocket.reuseAddress = true
            serverSocket.bind(InetSocketAddress("127.0.0.1", port))
        }
        true
    } catch (_: Throwable) {
        false
    }

    /**
     * Text match on the lowercased message: cannot bind together with either the tun configure
     * phrase or the VPN service name. A null or blank message gives false.
     */
    private fun isTunBindFailure(message: String?): Boolean {
        val normalized = message?.takeIf { it.isNotBlank() }?.lowercase() ?: return false
        return (
            normalized.contains("configure tun interface") &&
                normalized.contains("cannot bind")
            ) || (
            normalized.contains("cannot bind") &&
                (normalized.contains("com.sybeto.vpn.bg.vpnservice") || normalized.contains("vpnservice"))
            )
    }

    /**
     * Turns the final config into the session's ConfigSummary and logs the environment, the
     * expected chain and one line per outbound left after the reserved filter. Invalid JSON leaves
     * the summary null, which turns off the later per-session diagnostics.
     */
    private fun logConnectionConfig(config: String) {
        runCatching {
            FileLogger.i(DIAGNOSTICS_TAG, "Environment: ${SystemInfo.describeVersion(service)}")
            FileLogger.i(DIAGNOSTICS_TAG, "Underlying network: ${SystemInfo.describeNetwork()}")
        }.onFailure {
            FileLogger.i(DIAGNOSTICS_TAG, "Failed to describe environment: ${it.message}")
        }

        val summary = try {
            val root = JSONObject(config)
            val outbounds = OutboundParser.parseOutbounds(root.optJSONArray("outbounds"))
            val tunInbound = root.optJSONArray("inbounds")?.let { inbounds ->
                (0 until inbounds.length())
                    .asSequence()
                    .mapNotNull { inbounds.optJSONObject(it) }
                    .firstOrNull { it.optString("type") == "tun" }
            }
            val selectorDefault = root.optJSONArray("outbounds")?.let { arr ->
                (0 until arr.length())
                    .asSequence()
                    .mapNotNull { arr.optJSONObject(it) }
                    .firstOrNull { it.optString("type") == "selector" && it.optString("tag") == "proxy" }
                    ?.optString("default")
                    ?.takeIf { it.isNotBlank() }
            }
            val routeFinal = root.optJSONObject("route")?.optString("final")?.takeIf { it.isNotBlank() }
            val inbounds = OutboundParser.describeInbounds(root.optJSONArray("inbounds"))
            val tunMtu = tunInbound?.optInt("mtu", -1)?.takeIf { it > 0 }
            val tunStack = tunInbound?.optString("stack")?.takeIf { it.isNotBlank() }
            val dns = OutboundParser.parseServers(root.optJSONObject("dns"))
            ConfigSummary(outbounds, selectorDefault, routeFinal, inbounds, tunMtu, tunStack, dns)
        } catch (e: Exception) {
            null
        }

        lastConfigSummary = summary
        // Cleared so that a chain from the previous session is never described against the new
        // summary.
        lastActiveChain = emptyList()
        if (summary == null) {
            FileLogger.w(DIAGNOSTICS_TAG, "Config summary unavailable: config is not valid JSON (length=${config.length})")
            return
        }

        val chain = summary.initialChain()
        FileLogger.i(DIAGNOSTICS_TAG, "Connecting: ${OutboundParser.describeChain(summary, chain)}")

        val lines = mutableListOf<String>()
        lines.add(
            "selector.default=${summary.selectorDefault ?: "n/a"} route.final=${summary.routeFinal ?: "n/a"}" +
                " inbounds=[${summary.inbounds.joinToString(", ")}]" +
                (summary.tunMtu?.let { " tun.mtu=$it" } ?: "") +
                (summary.tunStack?.let { " tun.stack=$it" } ?: "") +
                (if (summary.dns.isEmpty()) "" else " dns=[${summary.dns.joinToString(", ")}]"),
        )
        summary.outbounds.filter { it.type !in OutboundParser.RESERVED_TAGS }
            .forEach { lines.add("outbound: ${it.describe()}") }

        lines.forEach { FileLogger.i(DIAGNOSTICS_TAG, it) }
    }

    /**
     * Logs the failure with the time since the start attempt, the uptime and the current chain.
     * resetDiagnosticsState then clears the summary, so a later logSessionEnd for the same session
     * logs nothing.
     */
    private fun logConnectionFailure(type: ErrorCode, message: String?) {
        val elapsedMs = if (startAttemptAtMs == 0L) -1L else SystemClock.elapsedRealtime() - startAttemptAtMs
        FileLogger.w(
            DIAGNOSTICS_TAG,
            "Connection failed: alert=$type reason=\"${message ?: ""}\"" +
                " elapsed=${elapsedMs}ms uptime=${uptimeSeconds()}s ${currentOutboundDescription()}",
        )
        runCatching { FileLogger.w(DIAGNOSTICS_TAG, "Network at failure: ${SystemInfo.describeNetwork()}") }
        trafficSampler.describe()?.let { FileLogger.w(DIAGNOSTICS_TAG, "Session traffic before failure: $it") }
        resetDiagnosticsState()
    }

    /**
     * Covers each urltest group whose tag starts with server- and has a probe. A probe that has
     * done nothing yet (not running, blank result, no times) is skipped. The duration is printed
     * only when both times exist and end >= start; for example, 1200 and 1450 give 250ms.
     */
    suspend fun logServerProbeResults() {
        val summary = lastConfigSummary ?: return
        summary.outbounds
            .filter { it.type == "urltest" && it.tag.startsWith("server-") }
            .forEach { group ->
                val probe = selectorSwitchUseCase.probe(group.tag) ?: return@forEach
                val isActive = group.tag in lastActiveChain
                val line = if (!probe.running && probe.result.isBlank() && probe.startMs == null && probe.endMs == null) {
                    null
                } else {
                    buildString {
                        append("Probe ").append(group.tag)
                        if (isActive) append(" (active)")
                        append(": result=").append(probe.result.ifBlank { "n/a" })
                        append(" running=").append(probe.running)
                        val start = probe.startMs
                        val end = probe.endMs
                        if (start != null && end != null && end >= start) append(" duration=").append(end - start).append("ms")
                    }
                }
                // put returns the previous line, so only a new or changed line is logged.
                if (line != null && lastProbeLines.put(group.tag, line) != line) {
                    FileLogger.i(DIAGNOSTICS_TAG, line)
                }
            }
    }

    private fun logSessionEnd(initiator: String) {
        if (lastConfigSummary == null) return
        // connectedAtMs is still 0 when the stop comes before the engine accepted the config, and
        // the phase is then reported as connecting.
        val phase = if (connectedAtMs == 0L) "connecting" else "connected"
        FileLogger.i(
            DIAGNOSTICS_TAG,
            "Disconnecting: initiator=$initiator state=$phase uptime=${uptimeSeconds()}s ${currentOutboundDescription()}",
        )
        trafficSampler.describe()?.let { FileLogger.i(DIAGNOSTICS_TAG, "Session traffic: $it") }
        resetDiagnosticsState()
    }

    /**
     * Only StartService alerts are rewritten. A tun bind failure becomes the tun bind string.
     * Address already in use together with a mixed inbound, or with a listen tcp bind, becomes the
     * local port string; for example, "listen tcp ...: bind: address already in use" matches.
     * Everything else passes through unchanged.
     */
    fun normalizeAlertMessage(type: ErrorCode, message: String?): String? {
        if (type != ErrorCode.StartService) return message
        if (isTunBindFailure(message)) return service.getString(R.string.error_vpn_tun_bind)
        val normalized = message?.takeIf { it.isNotBlank() }?.lowercase() ?: return message
        val isAddrInUse = normalized.contains("address already in use")
        val isMixedInbound = normalized.contains("mixed-in") || normalized.contains("mixed[")
        val isBindFailure = normalized.contains("listen tcp") && normalized.contains("bind")
        if (isAddrInUse && (isMixedInbound || isBindFailure)) {
            return service.getString(R.string.error_vpn_local_port_bind)
        }
        return message
    }

    /**
     * Runs getConfigForConnection, then the per-start edits in order: app include list, tun
     * removal, dynamic ports. After that it sets the notification text and the diagnostics, and
     * finally records which expected listeners exist. The ports are applied before that check so
     * it compares against the ports PortAllocator chose.
     */
    private fun prepareConfig(): String {
        var config = getConfigForConnection()
        val onlySelectedApps = UserSettingsHelper.getOnlySelectedApps(service)
        val ruBypassEnabled = UserSettingsHelper.getRuBypassEnabled(service)
        val keyIsOurs = Settings.keyIsOurs
        FileLogger.d(
            "BoxService",
            "prepareConfig: onlySelectedApps=$onlySelectedApps, ruBypassEnabled=$ruBypassEnabled, keyIsOurs=$keyIsOurs",
        )
        if (onlySelectedApps) {
            val selectedApps = UserSettingsHelper.getEnabledApps(service)
            val sanitizedSelectedApps = sanitizeSelectedAppsForRuBypass(
                selectedApps = selectedApps,
                ruBypassEnabled = ruBypassEnabled,
                keyIsOurs = keyIsOurs,
            )
            // The sanitized list is saved, so the removed apps also stay deselected for later
            // starts.
            if (sanitizedSelectedApps != selectedApps) {
                FileLogger.i(
                    "BoxService",
                    "prepareConfig: sanitized selected apps for RU bypass ${selectedApps.size}->${sanitizedSelectedApps.size}",
                )
                UserSettingsHelper.setEnabledApps(service, sanitizedSelectedApps)
            }

            // An empty list writes no include_package, and the tun inbound keeps whatever package
            // settings the base config had.
            if (sanitizedSelectedApps.isNotEmpty()) {
                config = addIncludePackages(config, sanitizedSelectedApps)
            }
        }

        // Only the VPN service can open a tun; the proxy-only service runs the config without it.
        if (service !is VPNService) {
            config = removeTunInbounds(config)
        }

        config = applyDynamicInboundPorts(config)
        FileLogger.d("BoxService", "prepareConfig: dnsPort=${PortAllocator.dnsPort}, mixedPort=${PortAllocator.mixedPort}")
        FileLogger.d("develop", "BoxService: startService: config length = ${config.length}")

        updateIpFromConfig(config)
        logConnectionConfig(config)

        val expectedDnsPort = PortAllocator.dnsPort
        val expectedMixedPort = PortAllocator.mixedPort
        // A port counts as present when any inbound's listen_port equals the allocated one. The
        // clash api flag is true only for a controller ending in :1432. For example, a config
        // without a mixed inbound gives ExpectedPorts(true, false, ...).
        lastExpectedPorts = try {
            val root = JSONObject(config)
            var hasMixed = false
            var hasDns = false
            root.optJSONArray("inbounds")?.let { inbounds ->
                for (i in 0 until inbounds.length()) {
                    val port = inbounds.optJSONObject(i)?.optInt("listen_port", -1) ?: -1
                    when (port) {
                        expectedDnsPort -> hasDns = true
                        expectedMixedPort -> hasMixed = true
                    }
                }
            }
            val externalController = root.optJSONObject("experimental")
                ?.optJSONObject("clash_api")
                ?.optString("external_controller")
                ?: ""
            ExpectedPorts(hasDns, hasMixed, externalController.endsWith(":$CLASH_API_PORT"))
        } catch (e: Exception) {
            ExpectedPorts(true, true, true)
        }

        return config
    }

    /**
     * Used before a new command server is created, so an old server still holding the cache-file
     * lock is closed first.
     */
    private fun releaseEngineIfLeaked(reason: String) {
        detachEngine()?.let { teardownEngineAsync(it, reason) }
    }

    /**
     * Also stops the traffic client, through stopActiveOutboundMonitor, and zeroes both
     * timestamps, so the next session's elapsed and uptime start fresh.
     */
    private fun resetDiagnosticsState() {
        stopActiveOutboundMonitor()
        lastConfigSummary = null
        lastActiveChain = emptyList()
        lastProbeLines.clear()
        trafficSampler.reset()
        startAttemptAtMs = 0L
        connectedAtMs = 0L
    }

    /**
     * Acts only when RU bypass is on and the key is ours. It drops selected apps that appear in
     * the known package list or the user's banned list, comparing trimmed and lowercased names;
     * for example, " Com.Example.App " matches "com.example.app". The kept apps stay in their
     * order.
     */
    private fun sanitizeSelectedAppsForRuBypass(
        selectedApps: List<String>,
        ruBypassEnabled: Boolean,
        keyIsOurs: Boolean,
    ): List<String> {
        if (!ruBypassEnabled || !keyIsOurs) return selectedApps

        val bannedApps = (KnownPackageNames.appPackages + UserSettingsHelper.getRuBannedApps(service))
            .map { it.trim().lowercase() }
            .toSet()

        val sanitizedSelectedApps = selectedApps.filterNot { it.trim().lowercase() in bannedApps }
        FileLogger.d(
            "BoxService",
            "prepareConfig: RU bypass conflict check selected=${selectedApps.size}, banned=${bannedApps.size}",
        )
        return sanitizedSelectedApps
    }

    /**
     * Reached from the device idle broadcast. It calls wake on the server in both the idle and the
     * non-idle case, logging only when idle, and does nothing while no server exists.
     */
    fun serviceUpdateIdleMode() {
        val server = commandServer ?: return
        try {
            val pm = service.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (pm?.isDeviceIdleMode == true) {
                FileLogger.d("BoxService", "Device idle mode detected, keeping VPN engine awake")
                server.wake()
            } else {
                server.wake()
            }
        } catch (e: Exception) {
            FileLogger.e("BoxService", e)
        }
    }

    /**
     * Cancels any previous poll first. The monitor is started only when the config has the
     * expected clash api controller and proxy is a selector or urltest group, because a single
     * outbound has no chain to follow.
     */
    private fun startActiveOutboundMonitor() {
        activeOutboundJob?.cancel()
        if (!lastExpectedPorts.clashApi) {
            FileLogger.d(DIAGNOSTICS_TAG, "Active outbound monitor skipped: clash api is not part of this config")
            return
        }
        val proxyNode = lastConfigSummary?.outbound("proxy")
        if (proxyNode?.type != "selector" && proxyNode?.type != "urltest") {
            FileLogger.d(DIAGNOSTICS_TAG, "Active outbound monitor skipped: 'proxy' is a single outbound, not a group")
            return
        }
        activeOutboundJob = serviceScope.launch { monitorActiveOutbound() }
    }

    /**
     * Polls the chain from proxy through the clash api while the status is Started. A chain of at
     * most one tag counts as a miss; three misses in a row end the loop, and any success resets
     * the count. Each success also logs probe results, and a changed chain is logged with the
     * uptime.
     */
    private suspend fun monitorActiveOutbound() {
        delay(ACTIVE_OUTBOUND_FIRST_CHECK_DELAY_MS)
        // Consecutive polls in which the clash api reported no active outbound chain
        var nonProxyStreak = 0
        while (status.value == VpnState.Started) {
            val chain = OutboundParser.resolveChain("proxy") { tag -> ClashApi.now(tag) }
            if (chain.size > 1) {
                nonProxyStreak = 0
                if (chain != lastActiveChain) {
                    val previous = lastActiveChain
                    lastActiveChain = chain
                    val label = if (previous.isEmpty()) "Active outbound: " else "Active outbound changed: "
                    FileLogger.i(
                        DIAGNOSTICS_TAG,
                        "$label${OutboundParser.describeChain(lastConfigSummary, chain)} (uptime=${uptimeSeconds()}s)",
                    )
                }
                logServerProbeResults()
            } else {
                nonProxyStreak++
                if (nonProxyStreak >= ACTIVE_OUTBOUND_MAX_CONSECUTIVE_FAILURES) {
                    FileLogger.w(
                        DIAGNOSTICS_TAG,
                        "Active outbound monitor stopped: clash api returned no active outbound $nonProxyStreak times in a row",
                    )
                    break
                }
            }
            delay(ACTIVE_OUTBOUND_POLL_INTERVAL_MS)
        }
    }

    /**
     * Any server left over is detached and torn down asynchronously before the new one is started.
     */
    fun startCommandServer() {
        releaseEngineIfLeaked("startCommandServer")
        commandServer = CommandServer(this, platformInterface).also { it.start() }
    }

    /**
     * Returns true when the engine accepted the config, and also when no server exists, since the
     * call is skipped on null. A cache-file lock timeout is retried twice, 1.5 s apart. A third
     * timeout, or any other error, is logged and turned into a StartService alert, and false is
     * returned. lastEngineConfig is updated even when the attempt fails.
     */
    suspend fun startOrReloadService(config: String): Boolean {
        var cacheLockRetries = 0
        while (true) {
            try {
                lastEngineConfig = config
                commandServer?.startOrReloadService(config, OverrideOptions())
                return true
            } catch (e: Exception) {
                if (isCacheFileLockTimeout(e.message) && cacheLockRetries < CACHE_FILE_LOCK_MAX_RETRIES) {
                    cacheLockRetries++
                    FileLogger.w(
                        "BoxService",
                        "startOrReloadService: cache-file lock timeout, retry $cacheLockRetries/$CACHE_FILE_LOCK_MAX_RETRIES after ${CACHE_FILE_LOCK_RETRY_DELAY_MS}ms",
                    )
                    delay(CACHE_FILE_LOCK_RETRY_DELAY_MS)
                    continue
                }

                FileLogger.e("BoxService", e)
                if (isTunBindFailure(e.message)) {
                    FileLogger.w("BoxService", "startOrReloadService: detected tun bind failure, forcing runtime cleanup")
                }
                stopAndAlert(ErrorCode.StartService, e.message)
                return false
            }
        }
    }

    /**
     * validateConfig and startOrReloadService raise their own alerts and return early. Any other
     * exception in the sequence becomes a StartService alert here.
     */
    suspend fun startService(delayStart: Boolean = false) {
        try {
            startAttemptAtMs = SystemClock.elapsedRealtime()
            connectedAtMs = 0L
            // The status stays Starting through the gap, the config build and the gate; it becomes
            // Started only after the engine accepts the config.
            enforceRestartGapIfNeeded()
            withContext(Dispatchers.Main) {
                notification.show(R.string.status_starting)
            }
            val config = prepareConfig()
            if (!validateConfig(config)) return

            withContext(Dispatchers.Main) {
                // DefaultNetworkMonitor.start runs on Main, before the engine is given the config.
                DefaultNetworkMonitor.start()
            }

            // Waits until every asynchronous engine teardown has finished, since
            // teardownEngineAsync brackets its thread with teardownStarted and teardownFinished.
            EngineStartGate.await()

            if (delayStart) {
                delay(1000L)
            }

            if (!startOrReloadService(config)) return
            _status.value = VpnState.Started
            VpnStatusManager.updateStatus(VpnState.Started)
            connectedAtMs = SystemClock.elapsedRealtime()
            FileLogger.i(
                DIAGNOSTICS_TAG,
                "Engine started in ${connectedAtMs - startAttemptAtMs}ms" +
                    " (selector.default=${lastConfigSummary?.selectorDefault ?: "n/a"})",
            )
            // The monitors start after connectedAtMs is set, so their uptime figures count from
            // the moment the engine accepted the config.
            startActiveOutboundMonitor()
            startTrafficMonitor()
            withContext(Dispatchers.Main) {
                notification.updateActionButton(VpnState.Started, R.string.status_started)
            }
            notification.start()

            acquireConnectionWakeLock()

            // The widgets and the tile were refreshed by VpnStatusManager.updateStatus(Started).

            verifyProxyPortsBoundAfterStart()
            ruBypassRefreshJob?.cancel()
            // The RU bypass refresh runs in the service scope and is cancelled by stopService or
            // by the next start.
            ruBypassRefreshJob = serviceScope.launch { refreshRuBypass() }
        } catch (e: Exception) {
            FileLogger.e("BoxService", e)
            stopAndAlert(ErrorCode.StartService, e.message)
        }
    }

    private suspend fun refreshRuBypass() {
        BoxServiceCoroutine(this).refreshRuBypassDelayed()
    }

    /**
     * Resets the sampler so session traffic counts only this session, and closes any previous
     * client before creating a new one.
     */
    private fun startTrafficMonitor() {
        trafficSampler.reset()
        trafficClient?.close()
        trafficClient = TrafficClient(serviceScope, StatusMessageListener(this)).also { it.start() }
    }

    private fun stopActiveOutboundMonitor() {
        activeOutboundJob?.cancel()
        activeOutboundJob = null
        stopTrafficMonitor()
    }

    /**
     * Failure path, usable in any state. It logs diagnostics at once. Then, on Main, it cleans up
     * the engine on IO, unregisters the receiver, closes the notification, sends bound clients the
     * normalized alert, sets Stopped, stamps the stop time for the restart gap and stops the
     * service unless a newer start is pending.
     */
    fun stopAndAlert(type: ErrorCode, message: String? = null) {
        logConnectionFailure(type, message)
        serviceScope.launch(Dispatchers.Main) {
            cleanupAfterStartFailure()
            unregisterReceiverIfNeeded("stopAndAlert")
            notification.close(false)
            binder.broadcast { it.onServiceAlert(type.number, normalizeAlertMessage(type, message)) }
            _status.value = VpnState.Stopped
            VpnStatusManager.updateStatus(VpnState.Stopped)
            lastEngineStopCompletedAtMs = SystemClock.elapsedRealtime()
            stopSelfUnlessStartPending()
        }
    }

    /**
     * Does nothing unless Started. The synchronous part clears the override config, cancels the
     * monitors and the refresh, moves to Stopping, logs the session end, and drops the receiver,
     * notification text and wake lock. The engine shutdown then runs in a coroutine.
     */
    fun stopService(initiator: String = "internal") {
        if (status.value != VpnState.Started) {
            return
        }

        try {
            (configRepository(service) as ConfigRepository).overrideConfig = null
        } catch (e: Exception) {
            FileLogger.e("BoxService", Exception("Failed to clear override config on stop", e))
        }

        ruBypassRefreshJob?.cancel()
        ruBypassRefreshJob = null
        stopActiveOutboundMonitor()

        lastStopInitiator = initiator
        _status.value = VpnState.Stopping
        VpnStatusManager.updateStatus(VpnState.Stopping)
        FileLogger.i("BoxService", "stopService: begin initiator=$initiator")
        logSessionEnd(initiator)

        unregisterReceiverIfNeeded("stopService")

        notification.close(false)

        ServiceNotification.updateText("")

        releaseConnectionWakeLock()

        serviceScope.launch {
            // Each step has its own guard, so a slow or failing close never skips the later ones.
            val closed = runCatching { withTimeoutOrNull(3_000L) { closeService() } }.getOrNull()
            if (closed == null) {
                FileLogger.w("BoxService", "stopService: closeService did not finish")
            }
            runCatching { fileDescriptor?.close() }
                .onFailure { FileLogger.e("BoxService", Exception("stopService: file descriptor close failed", it)) }
            fileDescriptor = null
            runCatching { DefaultNetworkMonitor.stop() }
            detachEngine()?.let { server ->
                runCatching { withTimeoutOrNull(2_000L) { server.close() } }
            }
            // Stamped after the close steps, so the next start's 3 s gap counts from the real end
            // of the engine.
            lastEngineStopCompletedAtMs = SystemClock.elapsedRealtime()
            FileLogger.i("BoxService", "stopService: engine stopped initiator=$initiator")
            withContext(Dispatchers.Main) {
                _status.value = VpnState.Stopped
                VpnStatusManager.updateStatus(VpnState.Stopped)
                try {
                    notification.showStoppedNotification()
                } catch (e: Exception) {
                    FileLogger.e("BoxService", Exception("Failed to show stopped notification", e))
                }
            }
            withContext(Dispatchers.Main) {
                // Checked again after the switch to Main: a start that arrived meanwhile has moved
                // the state away from Stopped, and the service must then stay alive.
                if (status.value == VpnState.Stopped) {
                    stopSelfUnlessStartPending()
                } else {
                    FileLogger.w("BoxService", "stopService: skip stopSelf, new start already in progress (status=${status.value})")
                }
            }
        }
    }

    private fun stopTrafficMonitor() {
        trafficClient?.close()
        trafficClient = null
    }

    /**
     * Teardown runs on a daemon thread, because the caller may be on the main thread or the scope
     * may already be cancelled. EngineStartGate counts the thread as running until finally, even
     * when a close throws.
     */
    private fun teardownEngineAsync(server: CommandServer, reason: String) {
        FileLogger.w("BoxService", "Engine was still alive ($reason), closing it to release cache-file lock")
        EngineStartGate.teardownStarted()
        Thread(
            {
                try {
                    teardownEngine(this@BoxService, server, reason)
                } finally {
                    EngineStartGate.teardownFinished()
                }
            },
            "box-engine-teardown",
        ).apply { isDaemon = true }.start()
    }

    /**
     * The flag is cleared in finally, so a failed unregister is not attempted again by a later
     * stop or by onDestroy.
     */
    fun unregisterReceiverIfNeeded(reason: String) {
        if (!receiverRegistered) return
        try {
            service.unregisterReceiver(receiver)
        } catch (e: Exception) {
            FileLogger.e("BoxService", Exception("Failed to unregister receiver: $reason", e))
        } finally {
            receiverRegistered = false
        }
    }

    /**
     * The notification shows the extracted server address, or the not-received string when none is
     * found.
     */
    private fun updateIpFromConfig(config: String) {
        val extractedIp = extractIpFromConfig(config)
        if (extractedIp.isNotBlank()) {
            lastProfileName = extractedIp
            FileLogger.d("BoxService", "startService: IP from config = $extractedIp, updating notification")
            ServiceNotification.updateText(extractedIp)
        } else {
            lastProfileName = service.getString(R.string.ip_not_received)
            FileLogger.w("BoxService", "startService: IP not found in config, using fallback text")
            ServiceNotification.updateText(lastProfileName)
        }
    }

    /**
     * Whole seconds since the engine accepted the config; for example, connected at 5000 ms with
     * now = 12500 ms gives 7. 0 before the connection.
     */
    fun uptimeSeconds(): Long =
        if (connectedAtMs == 0L) 0L else (SystemClock.elapsedRealtime() - connectedAtMs) / 1000L

    /**
     * A checkConfig error is only logged, and the start continues. Only a blank config is
     * rejected, with an EmptyConfiguration alert.
     */
    private fun validateConfig(config: String): Boolean {
        try {
            Libbox.checkConfig(config)
        } catch (e: Exception) {
            FileLogger.e("BoxService", e)
        }
        if (config.isBlank()) {
            stopAndAlert(ErrorCode.EmptyConfiguration)
            return false
        }
        return true
    }

    /**
     * The port check runs in the service scope, so startService does not wait for it.
     */
    fun verifyProxyPortsBoundAfterStart() {
        serviceScope.launch {
            BoxServiceStartRoutine(this@BoxService).checkPostStartPorts()
        }
    }

    /**
     * Polls every 200 ms until the wall-clock deadline, then checks once more; for example, a 1000
     * ms timeout gives about 5 polls plus the final check.
     */
    suspend fun waitForLocalPortRelease(port: Int, timeoutMs: Long): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            if (isLocalPortAvailable(port)) return true
            delay(TimeUnit.MILLISECONDS.toMillis(200))
        }
        return isLocalPortAvailable(port)
    }

    /**
     * Always -1: this handler offers no SSH agent connection.
     */
    override fun connectSSHAgent(): Int = -1

    internal fun getCurrentStatus(): VpnState = status.value

    /**
     * Only a VPNService host reports its proxy flags; any other host returns a SystemProxyStatus
     * with default values.
     */
    override fun getSystemProxyStatus(): SystemProxyStatus {
        val status = SystemProxyStatus()
        val currentService = service
        if (currentService is VPNService) {
            status.available = currentService.systemProxyAvailable
            status.enabled = currentService.systemProxyEnabled
        }
        return status
    }

    internal fun onBind(): IBinder = binder

    /**
     * The engine is detached before the scope is cancelled and then torn down on its own thread,
     * because coroutines in a cancelled scope would not run the close.
     */
    internal fun onDestroy() {
        val wasRunning = status.value != VpnState.Stopped
        unregisterReceiverIfNeeded("onDestroy")

        releaseConnectionWakeLock()

        notification.close(wasRunning)
        binder.callbacks.kill()

        val server = detachEngine()

        serviceScope.cancel()

        server?.let { teardownEngineAsync(it, "onDestroy") }
    }

    internal fun onRevoke() {
        // The system revoking the VPN is treated as a normal stop, with system_revoke as
        // initiator.
        stopService("system_revoke")
    }

    /**
     * Goes to the foreground first, with one emergency retry through
     * ServiceNotification.startForeground. If that also fails, the service stops with
     * START_NOT_STICKY. A service that is not Stopped returns START_STICKY without starting again.
     * Only a Stopped service moves to Starting, registers the receiver once, and launches the
     * start routine.
     */
    internal fun onStartCommand(startId: Int): Int {
        lastStartId = startId
        try {
            notification.show(R.string.status_starting)
            FileLogger.d("BoxService", "onStartCommand: startForeground() called successfully")
        } catch (e: Exception) {
            FileLogger.e("BoxService", Exception("CRITICAL: Failed to call startForeground() in onStartCommand", e))

            try {
                ServiceNotification.startForeground(service)
                notification.show(R.string.status_starting)
            } catch (newError: Exception) {
                FileLogger.e(
                    "BoxService",
                    Exception("FATAL: Emergency startForeground also failed, stopping service instead of crashing", newError),
                )
                service.stopSelf()
                return Service.START_NOT_STICKY
            }
        }

        if (status.value != VpnState.Stopped) return Service.START_STICKY

        _status.value = VpnState.Starting
        VpnStatusManager.updateStatus(VpnState.Starting)

        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                service,
                receiver,
                IntentFilter().apply {
                    addAction("io.nekohasekai.sfa.SERVICE_CLOSE")
                    addAction("io.nekohasekai.sfa.SERVICE_RELOAD")
                    addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                },
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            receiverRegistered = true
        }

        serviceScope.launch {
            BoxServiceStartRoutine(this@BoxService).start()
        }
        return Service.START_STICKY
    }

    override fun serviceReload() {
        // A reload already holding the mutex makes this request a no-op, and so does a stop in
        // progress.
        if (reloadMutex.isLocked) {
            FileLogger.w("BoxService", "serviceReload: reload is already running, duplicate request ignored")
            return
        }
        if (status.value == VpnState.Stopping) {
            FileLogger.w("BoxService", "serviceReload: ignored while service is stopping")
            return
        }
        // The notification is reset and the state becomes Starting before the reload job runs, so
        // observers see a restart.
        notification.updateActionButton(VpnState.Stopped, R.string.start)
        notification.close(false)
        _status.value = VpnState.Starting
        VpnStatusManager.updateStatus(VpnState.Starting)
        reloadJob = serviceScope.launch {
            ServiceReloadJob(this@BoxService).run()
        }
    }

    override fun serviceStop() {
        stopService("user_request")
    }

    /**
     * The requested value is not used; any change triggers a full reload.
     */
    override fun setSystemProxyEnabled(isEnabled: Boolean) {
        serviceReload()
    }

    /**
     * startId 0 or below means no start was delivered, and plain stopSelf is used. Otherwise
     * stopSelfResult ignores the stop, and returns false, when a newer start was delivered after
     * lastStartId.
     */
    internal fun stopSelfUnlessStartPending() {
        val startId = lastStartId
        if (startId <= 0) {
            service.stopSelf()
        } else if (!service.stopSelfResult(startId)) {
            FileLogger.w(
                "BoxService",
                "stopSelf ignored: newer start request is pending (lastDeliveredStartId=$startId)",
            )
        }
    }

    override fun triggerNativeCrash() {
        // Triggers a panic in the engine runtime on purpose, when the command server asks for a
        // native crash.
        Libbox.triggerGoPanic()
    }

    override fun writeDebugMessage(message: String) {
        writeLog(message)
    }

    internal fun writeLog(message: String) {
        // Sends the line to every client bound through the binder; nothing is written to the file
        // log here.
        binder.broadcast { it.writeLog(message) }
    }
}
