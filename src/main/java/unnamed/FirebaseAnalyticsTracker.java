/*
 * Sends analytics events to Firebase Analytics, each one enriched with app, device, identity, VPN
 * server and network details gathered at send time. Most track methods go through the static
 * logEvent, which blanks optional maps by a bit mask, and then into logEvent2. logEvent2 merges
 * the app info, the event parameters and the override values, converts the result to a Bundle and
 * logs it. The FirebaseAnalytics instance is created lazily from the context and is shared by
 * logging and identity sync. Errors in either path are caught and written as warnings instead of
 * being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;

import com.sybeto.vpn.R;
import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.BundleKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FirebaseAnalyticsTracker implements AnalyticsTracker {
    public final Context context;
    public final VpnSettingsRepository vpnSettings;
    public final IdentityManager identityManager;
    /**
     * The instance is created on the first getValue call, from either logEvent2 or syncIdentity,
     * and reused after that.
     */
    public final Lazy<FirebaseAnalytics> analytics;

    public FirebaseAnalyticsTracker(Context context, VpnSettingsRepository vpnSettingsRepository,
                                    IdentityManager identityManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(vpnSettingsRepository, "vpnSettingsRepository");
        Intrinsics.checkNotNullParameter(identityManager, "identityManager");

        this.context = context;
        this.vpnSettings = vpnSettingsRepository;
        this.identityManager = identityManager;
        this.analytics = LazyKt.lazy(() -> FirebaseAnalytics.getInstance(this.context));
    }

    @Override
    public void start() {
        syncIdentity();
    }

    @Override
    public void logEvent(String name) {
        // Mask 6 sets bits 2 and 4, so both maps become empty and the event carries only the
        // collected app info.
        logEvent(this, name, null, null, 6);
    }

    @Override
    public final void trackKeyActivationSuccess(Long durationMs) {
        // Mask 2 empties only the event parameters, so the duration travels as an override value;
        // a null duration is dropped later by toBundle.
        logEvent(this, "key_activation_success", null, MapsKt.mapOf(new Pair("duration_ms", durationMs)), 2);
    }

    @Override
    public final void trackKeyActivationFailed(Integer errorCode, Long durationMs) {
        // errorCode is unboxed here, before the guarded call, so it must be non-null; for example,
        // 404 is sent as the string "404".
        String errorCodeText = String.valueOf(errorCode.intValue());

        logEvent2("key_activation_failed",
                MapsKt.mapOf(new Pair("error_code", errorCodeText)),
                MapsKt.mapOf(new Pair("duration_ms", durationMs)));
    }

    @Override
    public final void trackGetKeyLinkOpened(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Mask 4 empties only the override values, so the link is sent as an event parameter.
        logEvent(this, "get_key_link_opened", MapsKt.mapOf(new Pair("link", link)), null, 4);
    }

    @Override
    public final void trackSupportLinkOpened(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        logEvent(this, "support_link_opened", MapsKt.mapOf(new Pair("link", link)), null, 4);
    }

    @Override
    public final void trackApiResponse(int statusCode, long durationMs, String operation, String errorCode) {
        Intrinsics.checkNotNullParameter(operation, "operation");

        // errorCode may be null; toBundle then drops that entry, and the event has no error_code
        // key.
        Map mapOfPairs = MapsKt.mapOf(new Pair("operation", operation), new Pair("error_code", errorCode));
        Pair[] bundleEntryArr = new Pair[2];

        // The status code is widened to long so that it reaches the Bundle as a Long, like the
        // duration.
        bundleEntryArr[0] = new Pair("status_code", (long) statusCode);
        bundleEntryArr[1] = new Pair("duration_ms", durationMs);

        logEvent2("avo_api_response", mapOfPairs, MapsKt.mapOf(bundleEntryArr));
    }

    public final void trackVpnServerChangeStarted() {
        logEvent(this, "vpn_server_change_started", null, null, 6);
    }

    public final void trackVpnServerChangeFallback(String destination) {
        Map mapOfPairs = MapsKt.mapOf(new Pair("destination", destination));
        // A null destination is dropped by toBundle, leaving only the app info fields.
        logEvent(this, "vpn_server_change_fallback_to_external", mapOfPairs, null, 4);
    }

    public final void trackVpnServerChangeFailed(String errorCode, Long durationMs) {
        logEvent2("vpn_server_change_failed",
                MapsKt.mapOf(new Pair("error_code", errorCode)),
                MapsKt.mapOf(new Pair("duration_ms", durationMs)));
    }

    public final void trackVpnConnectionCheckResult(String result, Long durationMs) {
        logEvent2("vpn_connection_check_result",
                MapsKt.mapOf(new Pair("result", result)),
                MapsKt.mapOf(new Pair("duration_ms", durationMs)));
    }

    /**
     * Runs for every event, so the values reflect the current identity, VPN settings and active
     * network. Fallbacks: a null or blank versionName is replaced by the long version code (for
     * example "42"). A null OS release is replaced by SDK_INT. The server address is taken from
     * the ip, or from the domain when the ip is null.
     */
    public final AppInfo collectAppInfo() {
        IdentitySnapshot currentSnapshot = this.identityManager.currentSnapshot();
        Context context = this.context;
        PackageInfo packageInfo = ContextExtKt.getPackageInfoCompat(context);

        String string = context.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        String str = packageInfo.versionName;
        if (str == null) str = "";
        if (StringsKt.isBlank(str)) str = String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo));

        String str2 = Build.VERSION.RELEASE;
        if (str2 == null) str2 = String.valueOf(Build.VERSION.SDK_INT);

        // Joining with a space and trimming keeps the result clean when the manufacturer or model
        // is empty.
        String trim = StringsKt.trim((CharSequence) (Build.MANUFACTURER + " " + Build.MODEL)).toString();
        String userId = currentSnapshot.userId;
        String clientId = currentSnapshot.clientId;

        VpnSettingsRepository vpnSettingsRepository = this.vpnSettings;
        String ip = vpnSettingsRepository.getIp();
        if (ip == null) ip = vpnSettingsRepository.getDomain();

        // "connectivity" is the CONNECTIVITY_SERVICE name; the instanceof check leaves the manager
        // null if another type comes back.
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager
                ? (ConnectivityManager) systemService : null;

        String onlyNetworkName = null;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                // The numbers are the NetworkCapabilities transport constants for Wi-Fi (1),
                // cellular (0), Ethernet (3) and VPN (4). Wi-Fi is tested first, so a network that
                // reports both Wi-Fi and VPN is named "wifi". A VPN-only network gives an empty
                // string. Without a manager or capabilities, the name stays null.
                onlyNetworkName = capabilities.hasTransport(1) ? "wifi" :
                        capabilities.hasTransport(0) ? "cellular" :
                                capabilities.hasTransport(3) ? "ethernet" :
                                        capabilities.hasTransport(4) ? "" : "unknown";
            }
        }

        return new AppInfo(string, str, str2, trim, userId, clientId, ip, onlyNetworkName);
    }

    /**
     * Keeps only String, Long and Integer values, widening Integer to Long, in map order. Other
     * types and nulls are skipped, so {a=1, b=null, c=true} gives a Bundle holding only a=1L.
     */
    public static Bundle toBundle(LinkedHashMap<String, ?> map) {
        ArrayList<Pair<String, ?>> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String str = entry.getKey();
            Object value = entry.getValue();
            Pair<String, ?> entry2 = null;
            if (value instanceof String) {
                entry2 = new Pair(str, value);
            } else if (value instanceof Long) {
                entry2 = new Pair(str, value);
            } else if (value instanceof Integer) {
                entry2 = new Pair(str, Long.valueOf(((Number) value).intValue()));
            }
            if (entry2 != null) {
                list.add(entry2);
            }
        }
        return BundleKt.bundleOf(list.toArray(new Pair[0]));
    }

    // Bit 2 of the mask replaces the event params, bit 4 the overriding values, with an empty map.
    public static void logEvent(FirebaseAnalyticsTracker tracker, String str, Map eventParams, Map valuesToOverride, int mask) {
        Map empty = Collections.emptyMap();
        // Replacing a map with an empty one lets callers pass null safely, because putAll in
        // logEvent2 never receives a null map.
        tracker.logEvent2(str, (mask & 2) != 0 ? empty : eventParams, (mask & 4) != 0 ? empty : valuesToOverride);
    }

    public final void logEvent2(String str, Map<String, ?> eventParams, Map<String, ?> valuesToOverride) {
        try {
            // The maps are applied in order, so on a duplicate key the event parameters override
            // the app info and the override values override both.
            LinkedHashMap<String, Object> m = collectAppInfo().toMap();
            m.putAll(eventParams);
            m.putAll(valuesToOverride);
            this.analytics.getValue().logEvent(str, toBundle(m));
        } catch (Throwable error) {
            // Only a warning is written; the event is dropped and is not retried.
            FileLogger.INSTANCE.w("FirebaseAnalyticsTracker",
                    "Failed to log analytics event '" + str + "': " + error.getMessage());
        }
    }

    @Override
    public final void syncIdentity() {
        Lazy<FirebaseAnalytics> analyticsLazy = this.analytics;

        try {
            // The steps run in order: enable collection, set the user id, then the guestUserID
            // property. An exception at any step skips the steps after it.
            IdentitySnapshot currentSnapshot = identityManager.currentSnapshot();
            ((FirebaseAnalytics) analyticsLazy.getValue()).setAnalyticsCollectionEnabled(true);
            ((FirebaseAnalytics) analyticsLazy.getValue()).setUserId(currentSnapshot.userId);
            ((FirebaseAnalytics) analyticsLazy.getValue()).setUserProperty("guestUserID", currentSnapshot.guestUserId);
        } catch (Throwable error) {
            FileLogger.INSTANCE.w("FirebaseAnalyticsTracker", "Failed to sync analytics identity: " + error.getMessage());
        }
    }
}
