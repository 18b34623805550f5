package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.LocalActivationUseCase2;

public final class LocalActivationUseCase_Factory implements Factory<LocalActivationUseCase2> {
    @Override
    public final Object get() {
        // Each call constructs a separate use case with no arguments, so nothing is shared between
        // callers.
        LocalActivationUseCase2 useCase = new LocalActivationUseCase2();
        return useCase;
    }
}
