/*
 * Dagger factory declared for LimitedRoleConfigUseCase; get raises a NullPointerException, so no
 * use case is supplied.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.LimitedRoleConfigUseCase;

public final class LimitedRoleConfigUseCase_Factory implements Factory<LimitedRoleConfigUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
