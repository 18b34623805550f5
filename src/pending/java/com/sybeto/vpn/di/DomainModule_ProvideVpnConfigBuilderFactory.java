/*
 * Dagger factory declared for VpnConfigBuilder; every get call ends in a NullPointerException.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.VpnConfigBuilder;

public final class DomainModule_ProvideVpnConfigBuilderFactory implements Factory<VpnConfigBuilder> {
    @Override
    public final Object get() {
        throw null;
    }
}
