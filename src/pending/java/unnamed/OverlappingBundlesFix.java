/*
 * Declares one flag, measurement.overlapping_bundles_fix, created from the base flag URI with a
 * default value of false.
 */
package unnamed;

import android.net.Uri;

public final class OverlappingBundlesFix implements FlagsProvider {
    public static final Flag overlappingBundlesFlag;

    static {
        Uri baseUri = FlagUris.base();
        overlappingBundlesFlag = new FlagFactory(baseUri, true, true).createFlag("measurement.overlapping_bundles_fix", false);
    }
}
