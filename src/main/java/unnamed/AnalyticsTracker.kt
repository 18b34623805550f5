/*
 * Declares the analytics event interface, the parameters every event shares, and two thin holders
 * of a Firebase Analytics instance. AppInfo turns its fields into a map with snake_case keys.
 * AnalyticsManager builds a new reporter, and so fetches the Firebase instance, every time
 * getInstance is called.
 */
package unnamed

/**
 * Product analytics: the events the app logs.
 */
interface AnalyticsTracker {
    fun start()
    fun logEvent(name: String)
    fun syncIdentity()
    fun trackKeyActivationSuccess(durationMs: Long?)
    fun trackKeyActivationFailed(errorCode: Int?, durationMs: Long?)
    fun trackGetKeyLinkOpened(link: String)
    fun trackSupportLinkOpened(link: String)
    fun trackApiResponse(statusCode: Int, durationMs: Long, operation: String, errorCode: String?)
}

/**
 * The parameters every analytics event carries.
 */
class AppInfo(
    val appName: String,
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val userId: String?,
    val clientId: String?,
    val server: String?,
    val networkType: String?,
) {
    /**
     * A LinkedHashMap keeps the keys in the listed order. Null fields such as userId stay in the
     * map with null values rather than being dropped.
     */
    fun toMap(): LinkedHashMap<String, Any?> = linkedMapOf(
        "app_name" to appName,
        "app_version" to appVersion,
        "os_version" to osVersion,
        "device_model" to deviceModel,
        "user_id" to userId,
        "client_id" to clientId,
        "server" to server,
        "network_type" to networkType,
    )
}

/**
 * Older entry points of analytics, kept lazily by App; both send through Firebase Analytics.
 */
class AnalyticsReporter(context: android.content.Context) {
    val analytics: com.google.firebase.analytics.FirebaseAnalytics =
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
}

class AnalyticsManager(context: android.content.Context) {
    val reporter = AnalyticsReporter(context)

    companion object {
        // Nothing is cached here: each call constructs a new manager on the application context.
        fun getInstance(): AnalyticsManager = AnalyticsManager(AppContextProvider.get())
    }
}
