/*
 * Dagger factory that builds a PublicIpUseCase with its no-argument constructor on each get call.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.PublicIpUseCase;

public final class PublicIpUseCase_Factory implements Factory<PublicIpUseCase> {
    @Override
    public final Object get() {
        // No instance is stored, so repeated calls yield separate objects.
        PublicIpUseCase useCase = new PublicIpUseCase();
        return useCase;
    }
}
