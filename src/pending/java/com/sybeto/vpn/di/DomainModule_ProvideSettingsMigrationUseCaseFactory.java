/*
 * Dagger factory declared for SettingsMigrationUseCase; get throws a NullPointerException, so
 * callers receive no use case and must expect the exception.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.usecase.SettingsMigrationUseCase;

import dagger.internal.Factory;

public final class DomainModule_ProvideSettingsMigrationUseCaseFactory implements Factory<SettingsMigrationUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
