/*
 * Dagger factory that supplies a LocalActivationUseCase built with its no-argument constructor,
 * with the return typed as Object.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.LocalActivationUseCase;

public final class LocalActivationUseCase_Factory implements Factory<LocalActivationUseCase> {
    @Override
    public final Object get() {
        // Nothing is cached here, so each get call hands back a distinct use case object.
        LocalActivationUseCase useCase = new LocalActivationUseCase();
        return useCase;
    }
}
