/*
 * Stores one event's name, origin, timestamp, parameter bundle and three flags when it is
 * constructed, then replays them to the service's Y0 method when run, so the call happens on
 * whatever thread runs the task. All fields are final and set once.
 */
package unnamed;

import android.os.Bundle;

// Runnable that passes the stored event arguments to ya9.Y0.
public final class BundleEventTask implements Runnable {
    public final String name;
    public final String origin;

    public final long timestamp;

    public final Bundle params;

    public final boolean isInternal;

    public final boolean isUserInitiated;

    public final boolean isCritical;

    public final ya9 service;

    public BundleEventTask(ya9 service, String name, String origin, long timestamp,
                    Bundle params, boolean isInternal, boolean isUserInitiated, boolean isCritical) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.isInternal = isInternal;
        this.isUserInitiated = isUserInitiated;
        this.isCritical = isCritical;
        this.service = service;
    }

    @Override
    public final void run() {
        // Arguments keep the constructor's order; the service is the receiver instead.
        this.service.Y0(this.name, this.origin, this.timestamp, this.params,
                this.isInternal, this.isUserInitiated, this.isCritical);
    }
}
