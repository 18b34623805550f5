/*
 * Detects the device maker from Build.MANUFACTURER and, failing that, from system properties read
 * by reflection, then builds intents that lead the user to battery-optimization or background
 * settings. openBatterySettings fills a list with maker-specific screens first and generic screens
 * after, starts the first one the package manager can resolve, and falls back to the main settings
 * screen if starting fails. getSystemWhitelistIntent only builds the standard request intent for
 * this package; the caller must start it. hasKeyWithPrefix is a separate map-key test that calls
 * none of the other methods. The class keeps no state and every method is static.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sybeto.vpn.utils.FileLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Helper class to manage battery whitelist / optimization exceptions.
 * Includes OEM-specific handling for background kill protection.
 */
public abstract class BatteryWhitelist {

    /**
     * Tag passed to every FileLogger call in this class.
     */
    private static final String TAG = "BatteryWhitelist";

    /**
     * True if the prefix is empty, is a key itself, has a ".size" key,
     * or some key continues the prefix with a '.'.
     */
    public static final boolean hasKeyWithPrefix(String prefix, Map map) {
        // An empty prefix matches any map, even an empty one. An exact key or a companion
        // "prefix.size" key returns early without scanning.
        if (prefix.length() == 0 || map.containsKey(prefix) || map.containsKey(prefix.concat(".size"))) {
            return true;
        }
        // Linear scan over all keys. Each key is cast to String, so a non-String key throws
        // ClassCastException. The match is case-sensitive and needs a '.' right after the prefix:
        // for prefix "a", key "a.x" matches but "ab" does not.
        for (Object key : map.keySet()) {
            String s = (String) key;
            // The length check runs before charAt, so a key no longer than the prefix never reads
            // past its end.
            if (kotlin.text.StringsKt.startsWith(s, prefix, false) && s.length() > prefix.length() && s.charAt(prefix.length()) == '.') {
                return true;
            }
        }
        // Reached for a non-empty prefix when no key matched, including for an empty map.
        return false;
    }

    /**
     * Create an intent to show the system battery whitelist dialog.
     */
    public static Intent getSystemWhitelistIntent(Context context) {
        try {
            // The data URI "package:<this package>" names the app the request is for.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            return intent;
        } catch (Exception e) {
            // Any exception is logged and turned into null, so callers must handle a null intent.
            FileLogger.INSTANCE.e(TAG, "Failed to create battery optimization intent", e);
            return null;
        }
    }

    /**
     * Detect a Xiaomi / MIUI device from Build properties.
     */
    public static boolean isXiaomiDevice() {
        String m = Build.MANUFACTURER;
        // Case-insensitive comparison against three manufacturer names; a match skips the property
        // read.
        boolean isXiaomi = kotlin.text.StringsKt.equals(m, "Xiaomi", true) || kotlin.text.StringsKt.equals(m, "Redmi", true) || kotlin.text.StringsKt.equals(m, "Poco", true);
        if (isXiaomi) return true;

        // Fallback check for MIUI properties
        String miui = getSystemProperty("ro.miui.ui.version.name");
        // getSystemProperty never returns null, so isEmpty is safe; a non-empty value means the
        // property is set.
        return !miui.isEmpty();
    }

    public static boolean isOppoDevice() {
        String m = Build.MANUFACTURER;
        boolean isOppo = kotlin.text.StringsKt.equals(m, "Oppo", true) || kotlin.text.StringsKt.equals(m, "Realme", true);
        if (isOppo) return true;

        // Two ROM version properties are checked in turn; the first non-empty one returns true.
        String oppo = getSystemProperty("ro.build.version.opporom");
        if (!oppo.isEmpty()) return true;
        String realme = getSystemProperty("ro.build.version.realmeui");
        return !realme.isEmpty();
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. A missing class or
     * method, a failed invocation, or a non-String result all yield "".
     */
    public static String getSystemProperty(String propName) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            Object value = m.invoke(null, propName);
            if (value instanceof String) return (String) value;
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Try to open OEM-specific background / battery settings for this app.
     * Returns whether some settings screen could be opened.
     */
    public static boolean openBatterySettings(Activity activity) {
        // Order matters: the list is tried front to back, so maker-specific screens are preferred
        // over the generic fallbacks added later.
        ArrayList<Intent> intentsToTry = new ArrayList<>();

        // The branches exclude each other, so at most one maker's screens are added. The first
        // check also catches devices that only report the matching property.
        if (isXiaomiDevice()) {
            // MIUI power keeper
            Intent i = new Intent();
            i.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
            // Extras give the target screen this package name and its user-visible label.
            i.putExtra("package_name", activity.getPackageName());
            i.putExtra("package_label", activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
            intentsToTry.add(i);
        } else if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Huawei", true) || kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Honor", true)) {
            // EMUI system manager
            intentsToTry.addAll(java.util.Arrays.asList(new Intent[] {
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")),
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"))
            }));
        } else if (isOppoDevice()) {
            // ColorOS / Realme UI
            intentsToTry.addAll(java.util.Arrays.asList(new Intent[] {
                new Intent().setComponent(new ComponentName("com.coloros.oppoguardelf",
                    "com.coloros.oppoguardelf.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.oppoguardelf",
                    "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"))
            }));
        } else if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Samsung", true)) {
            // Samsung battery settings
            Intent i = new Intent();
            i.setComponent(new ComponentName("com.samsung.android.lool",
                "com.samsung.android.sm.ui.battery.BatteryActivity"));
            intentsToTry.add(i);
        }

        // Generic fallbacks
        intentsToTry.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));

        // The app-details page for this package comes after the optimization list and before
        // general settings.
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        intentsToTry.add(appSettings);
        intentsToTry.add(new Intent(Settings.ACTION_SETTINGS));

        // Try each intent
        Intent targetIntent = null;
        // resolveActivity only checks that a handler exists, without starting anything. For
        // example, when no maker screen is installed, the optimization-settings list is the first
        // intent that resolves.
        for (Intent intent : intentsToTry) {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                targetIntent = intent;
                break;
            }
        }

        // If nothing resolved, general settings is still tried; the catch below handles a failed
        // start.
        if (targetIntent == null) {
            targetIntent = new Intent(Settings.ACTION_SETTINGS);
        }

        // startActivity can throw, for example when no activity handles the intent or the
        // component refuses the caller. The exception is caught, logged, and general settings is
        // tried once more.
        try {
            activity.startActivity(targetIntent);
            FileLogger.INSTANCE.i(TAG, "Opened battery settings for OEM: " + Build.MANUFACTURER);
            return true;
        } catch (Exception e) {
            FileLogger.INSTANCE.e(TAG, "Failed to open OEM battery settings", e);
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                FileLogger.INSTANCE.w(TAG, "Opened general settings as last resort");
                return true;
            } catch (Throwable e2) {
                // False only when even the last-resort start of general settings threw.
                return false;
            }
        }
    }

    /**
     * Mutates the given intent in place by giving it an explicit target component.
     */
    public static void setComponent(Intent intent, String packageName, String className) {
        intent.setComponent(new ComponentName(packageName, className));
    }
}
