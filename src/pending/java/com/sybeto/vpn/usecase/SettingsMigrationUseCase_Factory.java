/*
 * Dagger factory declared for SettingsMigrationUseCase whose get throws a NullPointerException on
 * every call.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

public final class SettingsMigrationUseCase_Factory implements Factory<SettingsMigrationUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
