/*
 * Dagger factory declared for VpnHealthChecker; calling get throws a NullPointerException rather
 * than returning a checker.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.VpnHealthChecker;

public final class CheckConnectionUseCase_Factory implements Factory<VpnHealthChecker> {
    @Override
    public final Object get() {
        throw null;
    }
}
