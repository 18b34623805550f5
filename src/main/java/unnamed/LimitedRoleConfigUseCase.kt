/*
 * Builds a sing-box JSON configuration for a split-tunnel VPN role, and offers helpers that wait
 * for the VPN controller to reach the started or stopped state. loadFirebaseConfig runs
 * buildLimitedConfig on the IO dispatcher. That method reads the server settings, gets per-user
 * credentials from Libbox through getTgUserParams, and pulls two links and a user-site address
 * from the remote config cache. It then assembles the inbound, outbounds, DNS and routing rules
 * into one string. A missing setting or a failed credential call returns null instead of a partial
 * config. The wait helpers only poll vpnController.status and do not depend on config building.
 */
package unnamed

import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import io.nekohasekai.libbox.Libbox
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no mutable state of its own, so each build rereads settings and the remote cache and
 * reflects the values present at that moment.
 */
class LimitedRoleConfigUseCase(
    private val settings: VpnSettingsRepository,
    private val firebaseConfigCache: FirebaseConfigCache,
    private val configProvider: ConfigProvider,
    private val vpnController: VpnController,
) {

    /**
     * Returns the whole serialized config, or null when any step in buildLimitedConfig aborts;
     * callers must treat null as "do not start".
     */
    suspend fun loadFirebaseConfig(): String? = withContext(Dispatchers.IO) {
        buildLimitedConfig()
    }

    /**
     * Uses a fixed 100 ms poll interval, so the real wait can overshoot timeoutMs by up to one
     * interval.
     */
    suspend fun waitUntilStarted(timeoutMs: Long): Boolean =
        waitUntilVpnStatus(timeoutMs, 100L, VpnState.Started)

    suspend fun waitUntilStopped(timeoutMs: Long): Boolean =
        waitUntilVpnStatus(timeoutMs, 100L, VpnState.Stopped)

    // Polls the VPN state every intervalMs until it matches or the timeout runs out.
    private suspend fun waitUntilVpnStatus(
        timeoutMs: Long,
        intervalMs: Long,
        status: VpnState,
    ): Boolean {
        var remaining = timeoutMs
        // Example with timeoutMs=250: the state is checked with remaining at 250, 150 and 50, then
        // remaining drops to -50 and the loop ends with no final check. A timeoutMs of zero or
        // less returns false without checking at all.
        while (remaining > 0) {
            // Reads a single snapshot of the state flow, so a state that appears and disappears
            // between two polls is not seen.
            val current = vpnController.status.value
            if (current == status) {
                return true
            }
            delay(intervalMs.toDuration(DurationUnit.MILLISECONDS))
            remaining -= intervalMs
        }
        return false
    }

    private fun getTgUserParams(): TgUserParams? {
        val ip = settings.ip
        val pbk = settings.pbk
        // Logs only whether ip is present and the pbk length, never the pbk value itself.
        FileLogger.d(
            TAG,
            "getTgUserParams: ip=${if (ip != null && !ip.isBlank()) ip else "MISSING"}, pbk=" +
                if (pbk.isBlank()) "MISSING" else "present(len=${pbk.length})"
        )
        // A blank value counts as missing, so Libbox is never called with an empty ip or pbk.
        if (ip == null || ip.isBlank() || pbk.isBlank()) {
            FileLogger.w(TAG, "Cannot get TG user params: ip or pbk missing")
            return null
        }
        return try {
            FileLogger.d(TAG, "getTgUserParams: calling Libbox.secureAPIGetTGUserParams for ip=$ip")
            // getString throws if "pass" or "user" is absent, and a malformed response makes the
            // JSONObject constructor throw; both cases land in the catch below and yield null.
            val response = JSONObject(Libbox.secureAPIGetTGUserParams(ip, pbk))
            val pass = response.getString("pass")
            val user = response.getString("user")
            // Arguments go in the order pass, then user, and buildLimitedConfig later reads
            // tgParams.password for every protocol's credential.
            val params = TgUserParams(pass, user)
            FileLogger.d(TAG, "getTgUserParams: success — user.len=${user.length}, pass.len=${pass.length}")
            params
        } catch (e: Exception) {
            FileLogger.e(TAG, "getTgUserParams: Libbox.secureAPIGetTGUserParams failed: ${e.message}")
            FileLogger.e(TAG, e)
            null
        }
    }

    // Builds a sing-box config that sends Telegram and the service's own hosts through the proxy
    // and everything else directly.
    private suspend fun buildLimitedConfig(): String? {
        // These values exist only for the debug log; the "MISSING" placeholders and masked lengths
        // never reach the config.
        val ip = settings.ip ?: "MISSING"
        val port = settings.port
        val domain = settings.domain ?: "MISSING"
        // The secret is reduced to its length before logging, and a blank secret is logged as
        // missing.
        val secret = settings.secret?.takeIf { !it.isBlank() }?.let { "present(len=${it.length})" } ?: "MISSING"
        val pbk = settings.pbk.let { if (it.isBlank()) "MISSING" else "present(len=${it.length})" }
        FileLogger.d(TAG, "buildLimitedConfig: ip=$ip, port=$port, domain=$domain, secret=$secret, pbk=$pbk")

        val tgParams = getTgUserParams()
        if (tgParams == null) {
            FileLogger.w(TAG, "buildLimitedConfig: getTgUserParams returned null — aborting")
            return null
        }
        // Settings are read again here for real use, and each null aborts the build. These reads
        // happen after the credential call, so a value that becomes null in between is still
        // caught.
        val ip2 = settings.ip ?: run {
            FileLogger.w(TAG, "buildLimitedConfig: ip is null — aborting")
            return null
        }
        val port2 = settings.port
        val domain2 = settings.domain ?: run {
            FileLogger.w(TAG, "buildLimitedConfig: domain is null — aborting")
            return null
        }
        // Only null is rejected here, so a blank secret still passes into the hysteria2 obfs
        // password and the snell psk.
        val secret2 = settings.secret ?: run {
            FileLogger.w(TAG, "buildLimitedConfig: secret is null — aborting")
            return null
        }

        // A blank remote value falls back to the fixed host, so the domain list always gets two
        // non-empty entries.
        val refLink = firebaseConfigCache.fetchRemoteValue("ref_link").trim().ifEmpty { "referral.example" }
        val adminLink = firebaseConfigCache.fetchRemoteValue("cabinet_link").trim().ifEmpty { "cabinet.example" }
        // The result is trimmed, so a resolver that returns only whitespace counts as blank and is
        // left out of ipCidr.
        val rawUserSite = withContext(Dispatchers.IO) {
            firebaseConfigCache.resolveUserSiteIp()
        }.trim()

        // All three protocol outbounds point at the same server and port and reuse the Libbox
        // password, so the selector can switch between them without any other setting.
        val trojanOutbound = JSONObject().apply {
            put("type", "trojan")
            put("tag", "trojan-out")
            put("server", ip2)
            put("server_port", port2)
            put("password", tgParams.password)
            put("tls", JSONObject().apply {
                put("enabled", true)
                put("insecure", false)
                put("server_name", domain2)
                put("utls", JSONObject().apply {
                    put("enabled", true)
                    put("fingerprint", "chrome")
                })
            })
        }
        val hysteriaOutbound = JSONObject().apply {
            put("type", "hysteria2")
            put("tag", "hysteria-out")
            put("server", ip2)
            put("udp_fragment", true)
            put("server_port", port2)
            put("password", tgParams.password)
            put("obfs", JSONObject().apply {
                put("type", "salamander")
                put("password", secret2)
            })
            put("tls", JSONObject().apply {
                put("enabled", true)
                put("insecure", false)
                put("server_name", domain2)
            })
        }
        val snellOutbound = JSONObject().apply {
            put("type", "snell")
            put("tag", "snell-out")
            put("server", ip2)
            put("server_port", port2)
            put("version", 6)
            put("psk", secret2)
            put("userkey", tgParams.password)
            put("mode", "default")
        }
        // Routing rules target the tag "proxy", and this selector starts on trojan-out.
        // interrupt_exist_connections makes a selector switch drop connections that are already
        // open.
        val proxyOutbound = JSONObject().apply {
            put("type", "selector")
            put("tag", "proxy")
            put("outbounds", JSONArray().apply {
                put("trojan-out")
                put("hysteria-out")
                put("snell-out")
            })
            put("default", "trojan-out")
            put("interrupt_exist_connections", true)
        }
        val directOutbound = JSONObject().apply {
            put("type", "direct")
            put("tag", "direct")
        }
        val blockOutbound = JSONObject().apply {
            put("type", "block")
            put("tag", "block")
        }

        val domainSuffix = JSONArray().apply {
            put("telegram.org")
            put("t.me")
            put("telegram.me")
            put("tdesktop.com")
            put("telegra.ph")
            put("clients3.google.com")
            put("www.gstatic.com")
            put("1.1.1.1")
            put(
                refLink
                    .removePrefix("https://")
                    .removePrefix("http://")
                    .trim('/')
            )
            put(
                adminLink
                    .removePrefix("https://")
                    .removePrefix("http://")
                    .trim('/')
            )
        }
        val ipCidr = JSONArray().apply {
            put("91.108.4.0/22")
            put("91.108.8.0/22")
            put("91.108.12.0/22")
            put("91.108.16.0/22")
            put("91.108.20.0/22")
            put("91.108.56.0/22")
            put("149.154.160.0/20")
            put("1.1.1.1/32")
            put("8.8.8.8/32")
            put("$ip2/32")
            // The user-site address is added only when it differs from the server IP, which is
            // already listed just above, so the rule gets no duplicate entry.
            if (!rawUserSite.isBlank() && rawUserSite != ip2) {
                put("$rawUserSite/32")
            }
        }
        // Order matters: sniff runs first so that domain_suffix can match on sniffed hostnames,
        // DNS is hijacked before the proxy rules, and traffic that matches nothing falls to final
        // "direct".
        val rule1 = JSONObject().apply {
            put("action", "sniff")
        }
        val rule2 = JSONObject().apply {
            put("protocol", "dns")
            put("action", "hijack-dns")
        }
        val rule3 = JSONObject().apply {
            put("domain_suffix", domainSuffix)
            put("action", "route")
            put("outbound", "proxy")
        }
        val rule4 = JSONObject().apply {
            put("ip_cidr", ipCidr)
            put("action", "route")
            put("outbound", "proxy")
        }
        val routeConfig = JSONObject().apply {
            put("rules", JSONArray().apply {
                put(rule1)
                put(rule2)
                put(rule3)
                put(rule4)
            })
            put("default_domain_resolver", "local")
            put("final", "direct")
            put("auto_detect_interface", true)
        }
        val dnsGoogle = JSONObject().apply {
            put("tag", "google")
            put("type", "tls")
            put("server", "8.8.8.8")
        }
        val dnsLocal = JSONObject().apply {
            put("tag", "local")
            put("type", "local")
        }
        val dnsConfig = JSONObject().apply {
            put("servers", JSONArray().apply {
                put(dnsGoogle)
                put(dnsLocal)
            })
            put("final", "google")
        }
        // auto_route and strict_route send device traffic into this tun inbound, where the route
        // rules then choose proxy or direct.
        val tunInbound = JSONObject().apply {
            put("type", "tun")
            put("tag", "tun-in")
            put("address", JSONArray().apply {
                put("172.19.0.1/30")
                put("fdfe:dcba:9876::1/126")
            })
            put("auto_route", true)
            put("strict_route", true)
            put("stack", "system")
        }
        val config = JSONObject().apply {
            put("log", JSONObject().apply {
                put("level", "warn")
                put("timestamp", true)
            })
            put("dns", dnsConfig)
            put("inbounds", JSONArray().apply {
                put(tunInbound)
            })
            // Every tag named by the selector and the rules must appear in this list with the same
            // spelling, or sing-box cannot resolve the reference.
            put("outbounds", JSONArray().apply {
                put(proxyOutbound)
                put(hysteriaOutbound)
                put(trojanOutbound)
                put(snellOutbound)
                put(directOutbound)
                put(blockOutbound)
            })
            put("route", routeConfig)
        }
        // Serialized without indentation; the log below records only its length, not the content
        // with passwords.
        val jsonString = config.toString()
        FileLogger.d(TAG, "Limited role config built: ip=$ip2 port=$port2 domain=$domain2 configLen=${jsonString.length}")
        return jsonString
    }

    companion object {
        private const val TAG = "LimitedRoleConfigUseCase"
    }
}
