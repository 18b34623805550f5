/*
 * Dagger factory that supplies a SelectorSwitchUseCase created with its no-argument constructor,
 * returned as Object.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.SelectorSwitchUseCase;

public final class SelectorSwitchUseCase_Factory implements Factory<SelectorSwitchUseCase> {
    @Override
    public final Object get() {
        // A new use case is made on every call; the factory keeps no reference to earlier ones.
        SelectorSwitchUseCase useCase = new SelectorSwitchUseCase();
        return useCase;
    }
}
