/*
 * Dagger factory declared for KeyDisplayUseCase whose get throws a NullPointerException on every
 * call instead of returning one.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.usecase.KeyDisplayUseCase;

import dagger.internal.Factory;

public final class DomainModule_ProvideKeyDisplayUseCaseFactory implements Factory<KeyDisplayUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
