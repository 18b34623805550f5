/*
 * Dagger factory declared for KeyDisplayUseCase; every get call throws a NullPointerException.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

public final class KeyDisplayUseCase_Factory implements Factory<KeyDisplayUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
