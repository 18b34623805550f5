/*
 * Dagger factory declared for ConfigManagerUseCase whose get always throws a NullPointerException.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

public final class ConfigManagerUseCase_Factory implements Factory<ConfigManagerUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
