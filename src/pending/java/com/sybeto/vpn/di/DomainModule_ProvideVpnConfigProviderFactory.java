/*
 * Dagger factory declared for ConfigProvider whose get throws a NullPointerException instead of
 * returning a provider.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.ConfigProvider;

public final class DomainModule_ProvideVpnConfigProviderFactory implements Factory<ConfigProvider> {
    @Override
    public final Object get() {
        throw null;
    }
}
