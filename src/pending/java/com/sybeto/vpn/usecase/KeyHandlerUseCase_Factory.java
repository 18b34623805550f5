/*
 * Dagger factory declared for KeyHandlerUseCase whose get throws a NullPointerException instead of
 * returning one.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.KeyHandlerUseCase;

public final class KeyHandlerUseCase_Factory implements Factory<KeyHandlerUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
