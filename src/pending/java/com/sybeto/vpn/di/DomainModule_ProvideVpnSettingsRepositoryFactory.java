/*
 * Dagger factory declared for VpnSettingsRepository whose get throws a NullPointerException on
 * each call, so no repository ever leaves it.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.utils.vpn.VpnSettingsRepository;

import dagger.internal.Factory;

public final class DomainModule_ProvideVpnSettingsRepositoryFactory implements Factory<VpnSettingsRepository> {
    @Override
    public final Object get() {
        throw null;
    }
}
