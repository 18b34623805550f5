/*
 * Dagger factory declared for AnalyticsTracker; its get raises a NullPointerException instead of
 * returning a tracker.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.AnalyticsTracker;

public final class DomainModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    @Override
    public final Object get() {
        throw null;
    }
}
