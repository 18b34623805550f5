/*
 * Dagger factory declared for ApiDomainRepository whose get always throws a NullPointerException
 * rather than building one.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.ApiDomainRepository;

public final class DomainModule_ProvideApiDomainRepositoryFactory implements Factory<ApiDomainRepository> {
    @Override
    public final Object get() {
        throw null;
    }
}
