/*
 * Dagger factory declared for Controller; get raises a NullPointerException, so no controller is
 * produced.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.Controller;

public final class DomainModule_ProvideVpnControllerFactory implements Factory<Controller> {
    @Override
    public final Object get() {
        throw null;
    }
}
