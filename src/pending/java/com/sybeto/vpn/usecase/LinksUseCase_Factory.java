/*
 * Dagger factory declared for LinkGenerator whose get throws a NullPointerException on each call.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.LinkGenerator;

public final class LinksUseCase_Factory implements Factory<LinkGenerator> {
    @Override
    public final Object get() {
        throw null;
    }
}
