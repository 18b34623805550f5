/*
 * Dagger factory that supplies an ApiDomainRepository built with its no-argument constructor.
 */
package com.sybeto.vpn.data.repository;

import dagger.internal.Factory;

import unnamed.ApiDomainRepository;

public final class ApiDomainRepository_Factory implements Factory<ApiDomainRepository> {
    @Override
    public final ApiDomainRepository get() {
        // Nothing is cached, so two get calls return two separate repository objects.
        ApiDomainRepository repository = new ApiDomainRepository();
        return repository;
    }
}
