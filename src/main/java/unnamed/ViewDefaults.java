/*
 * Static values set once at class load: defaultFlags is zero and tapTimeout holds the platform tap
 * timeout in milliseconds.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewDefaults {
    public static final int defaultFlags;
    public static final long tapTimeout;

    static {
        int i = 0;
        defaultFlags = i;
        tapTimeout = ViewConfiguration.getTapTimeout();
    }
}
