/*
 * Dagger factory declared for CoroutineScope2; calling get throws a NullPointerException, so no
 * scope is supplied.
 */
package com.sybeto.vpn.di;

import dagger.internal.Factory;

import unnamed.CoroutineScope2;

public final class DomainModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope2> {
    @Override
    public final Object get() {
        throw null;
    }
}
