/*
 * Defines one boolean flag, built once at class load from a content-URI FlagFactory and defaulting
 * to false.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags implements MeasurementFlagGroup {
    public static final FlagValue collectionServiceFlag;

    static {
        Uri uri = FlagUris.contentUri();
        collectionServiceFlag = new FlagFactory(uri, true, true).createBoolean("measurement.collection.service.update_with_analytics_fix", false);
    }
}
