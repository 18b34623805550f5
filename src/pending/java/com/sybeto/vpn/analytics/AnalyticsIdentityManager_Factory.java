/*
 * Dagger Factory for IdentityManager whose get() never produces an instance.
 */
package com.sybeto.vpn.analytics;

import dagger.internal.Factory;

import unnamed.IdentityManager;

public final class AnalyticsIdentityManager_Factory implements Factory<IdentityManager> {
    @Override
    public final IdentityManager get() {
        // Throwing null raises NullPointerException.
        throw null;
    }
}
