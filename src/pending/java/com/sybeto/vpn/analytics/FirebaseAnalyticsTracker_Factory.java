/*
 * Dagger Factory declared for FirebaseAnalyticsTracker whose get() yields no tracker.
 */
package com.sybeto.vpn.analytics;

import dagger.internal.Factory;

import unnamed.FirebaseAnalyticsTracker;

public final class FirebaseAnalyticsTracker_Factory implements Factory<FirebaseAnalyticsTracker> {
    @Override
    public final FirebaseAnalyticsTracker get() {
        // Throwing null raises NullPointerException.
        throw null;
    }
}
