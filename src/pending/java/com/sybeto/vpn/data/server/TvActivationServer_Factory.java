/*
 * Dagger factory declared for LocalActivationServer whose get throws a NullPointerException on
 * each call.
 */
package com.sybeto.vpn.data.server;

import dagger.internal.Factory;

import unnamed.LocalActivationServer;

public final class TvActivationServer_Factory implements Factory<LocalActivationServer> {
    @Override
    public final Object get() {
        throw null;
    }
}
