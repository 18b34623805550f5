/*
 * Describes the running app through appId and androidAppInfo, which are the only stored fields.
 * Device model and OS release are read from Build each time they are needed. The log environment
 * and SDK version are constants. equals, hashCode and toString each combine some of these values,
 * so they reflect the device the code runs on.
 */
package unnamed;

import android.os.Build;

public final class ApplicationInfo {
    public final String appId;
    public final AndroidAppInfo androidAppInfo;

    public ApplicationInfo(String appId, AndroidAppInfo androidAppInfo) {
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        LogEnvironment logSource = LogEnvironment.LOG_ENVIRONMENT_PROD;
        // The constructor requires the device to report a model and an OS release, and fails
        // otherwise, although neither value is kept.
        ParamChecks.checkNotNull(deviceModel, "deviceModel");
        ParamChecks.checkNotNull(osVersion, "osVersion");
        this.appId = appId;
        this.androidAppInfo = androidAppInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApplicationInfo) {
                ApplicationInfo applicationInfo = (ApplicationInfo) obj;
                // Only appId and androidAppInfo can differ between instances. The device values
                // read next are the same for every instance in the process.
                if (this.appId.equals(applicationInfo.appId)) {
                    String deviceModel = Build.MODEL;
                    if (ParamChecks.areEqual(deviceModel, deviceModel)) {
                        String osVersion = Build.VERSION.RELEASE;
                        if (ParamChecks.areEqual(osVersion, osVersion)) {
                            LogEnvironment logSource = LogEnvironment.LOG_ENVIRONMENT_PROD;
                            if (this.androidAppInfo.equals(applicationInfo.androidAppInfo)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Multiplies by 31 at each step through appId, model, the SDK constant, the OS release via
     * HashHelper.combine, the log environment and androidAppInfo.
     */
    @Override
    public final int hashCode() {
        // 48517562 is the hash code of the session SDK version "3.0.3"
        return this.androidAppInfo.hashCode() + (LogEnvironment.LOG_ENVIRONMENT_PROD.hashCode() + HashHelper.combine(((Build.MODEL.hashCode() + this.appId.hashCode() * 31) * 31 + 48517562) * 31, 31, Build.VERSION.RELEASE)) * 31;
    }

    @Override
    public final String toString() {
        return "ApplicationInfo(appId=" + this.appId + ", deviceModel=" + Build.MODEL + ", sessionSdkVersion=3.0.3, osVersion=" + Build.VERSION.RELEASE + ", logEnvironment=" + LogEnvironment.LOG_ENVIRONMENT_PROD + ", androidAppInfo=" + this.androidAppInfo + ')';
    }
}
