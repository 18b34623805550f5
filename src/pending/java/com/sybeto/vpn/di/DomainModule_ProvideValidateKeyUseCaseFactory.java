/*
 * Dagger factory declared for ValidateKeyUseCase whose get throws a NullPointerException each time
 * rather than returning a validator.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.usecase.ValidateKeyUseCase;

import dagger.internal.Factory;

public final class DomainModule_ProvideValidateKeyUseCaseFactory implements Factory<ValidateKeyUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
