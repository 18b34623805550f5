package unnamed

import com.sybeto.vpn.api.Client
import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import java.net.URI
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

class ApiDomainRepository {

    // Config
    private val healthCheckTimeoutMs = 4000.milliseconds
    private val fetchTimeoutMs = 4000.milliseconds

    // Built-in domains, used when Remote Config gives no usable domain
    private val primaryDomains = listOf(
        "https://api.example"
    )
    private val fallbackDomains = listOf(
        "https://tv-api.example",
        "https://203.0.113.10",
        "https://203.0.113.20",
        "https://mirror.example"
    )

    // HTTP client for health checks
    private val httpClient: HttpClient = Client.http

    // Info for cache
    private var cachedDomain: String? = null
    private var cacheTimestamp: Long = 0
    /**
     * 3 minutes is 180000 ms.
     */
    private val cacheDurationMs = 3.minutes.inWholeMilliseconds

    // External API ----------------------------------------------------------------------------------------------------

    suspend fun getDomain(): String {
        val now = System.currentTimeMillis()

        // Cache
        cachedDomain?.takeIf { now - cacheTimestamp < cacheDurationMs }?.let { domain ->
            FileLogger.d("ApiDomainRepository", "Using cached domain: $domain")
            return domain
        }

        // Primary
        val domain = findHealthyDomain(emptySet())

        // Update cache
        cachedDomain = domain
        // The timestamp is taken before the health checks, so time spent checking counts toward
        // the three minutes.
        cacheTimestamp = now

        FileLogger.d("ApiDomainRepository", "Updated domain cache: $domain")

        return domain
    }

    suspend fun getNextDomain(failedRequestDomains: Set<String>): String {
        FileLogger.d("ApiDomainRepository", "Getting next domain, excluding: $failedRequestDomains")

        // Invalidate cache
        cachedDomain = null
        cacheTimestamp = 0

        // Primary
        val domain = findHealthyDomain(failedRequestDomains)

        // Update cache
        cachedDomain = domain
        // Unlike getDomain, the timestamp here is taken after the health checks.
        cacheTimestamp = System.currentTimeMillis()

        FileLogger.d("ApiDomainRepository", "Selected next domain: $domain")

        return domain
    }

    // Big logic for fetching domain -----------------------------------------------------------------------------------

    // Main logic for fetching the best domain: first healthy candidate, else the last candidate or a built-in domain
    private suspend fun findHealthyDomain(failedRequestDomains: Set<String>): String {
        // This is empty when every candidate is excluded; the fallback below then returns a
        // built-in domain even if it is in the excluded set.
        val candidates = getCandidateDomains(failedRequestDomains)

        findFirstHealthy(candidates)?.let { healthy ->
            FileLogger.d("ApiDomainRepository", "Using healthy domain: $healthy")
            return healthy
        }

        // Last resort
        val fallback = candidates.lastOrNull()
            ?: if (IS_TV) fallbackDomains.first() else primaryDomains.first()

        FileLogger.d("ApiDomainRepository", "No healthy domains found, using fallback: $fallback")
        return fallback
    }

    // Returns candidate list: Remote Config domain (mobile only), otherwise the built-in domains
    private suspend fun getCandidateDomains(failedRequestDomains: Set<String>): List<String> {
        val remoteConfigDomain = fetchRemoteConfigDomain()
        val domains = if (IS_TV) fallbackDomains else primaryDomains

        // TV: ignore the Remote Config domain, use the built-in TV list only
        if (IS_TV) {
            return domains.filter { it !in failedRequestDomains }
        }

        // Mobile: Remote Config domain, or the built-in list if it is missing or excluded
        val domainFromFirebase = when {
            remoteConfigDomain == null || remoteConfigDomain in failedRequestDomains -> emptyList()
            else -> listOf(remoteConfigDomain)
        }

        return buildList {
            addAll(domainFromFirebase)
            // On mobile a usable Remote Config domain is the only candidate. The built-in list is
            // used only when that domain is missing, invalid or excluded.
            if (isEmpty()) {
                addAll(domains.filter { it !in failedRequestDomains })
            }
        }.distinct()
    }

    // Returns first healthy domain from the list
    private suspend fun findFirstHealthy(domains: List<String>): String? {
        for (domain in domains) {
            // Checks run one after another, so the worst case is 4 s per domain. For the four TV
            // domains that is 16 s.
            if (isDomainHealthy(domain)) return domain
        }
        return null
    }

    // Get domain from Firebase Remote Config
    private suspend fun fetchRemoteConfigDomain(): String? {
        val configKey = if (IS_TV) "api_domain_tv" else "api_domain_v4"

        return try {
            val config = remoteConfig()
            // A timeout throws, and the catch below turns it into null.
            withTimeout(fetchTimeoutMs) { config.fetchAndActivate().await() }

            // Trim, drop a trailing slash and default the scheme to https
            val rawDomain = config.getString(configKey)?.trim().orEmpty()
            val domain = when {
                rawDomain.isBlank() -> null
                "://" in rawDomain.removeSuffix("/") -> rawDomain.removeSuffix("/")
                else -> "https://${rawDomain.removeSuffix("/")}"
            }

            FileLogger.d("ApiDomainRepository", "Fetching domain from Remote Config key: $configKey = $domain")
            domain?.takeIf { isValidHttpsUrl(it) }
        } catch (e: Throwable) {
            FileLogger.d("ApiDomainRepository", "Failed to get domain from Remote Config: ${e.message}")
            null
        }
    }

    // Health check get request for a domain
    private suspend fun isDomainHealthy(domain: String): Boolean = try {
        FileLogger.d("ApiDomainRepository", "Checking domain health: $domain")
        withTimeout(healthCheckTimeoutMs) {
            httpClient.get("$domain/health").status.isSuccess()
        }
    } catch (e: Throwable) {
        FileLogger.w("ApiDomainRepository", "Domain health check failed for $domain: ${e.message}")
        false
    }

    companion object {
        // Accepts only a bare https origin: no explicit port and no path beyond "/"
        private fun isValidHttpsUrl(url: String?): Boolean = when {
            url.isNullOrBlank() -> false
            else -> {
                val parsed = runCatching { URI(url) }.getOrNull()
                parsed?.scheme == "https"
                        && !parsed.host.isNullOrBlank()
                        && parsed.port == -1
                        && parsed.rawPath.orEmpty().let { it.isEmpty() || it == "/" }
            }
        }
    }
}
