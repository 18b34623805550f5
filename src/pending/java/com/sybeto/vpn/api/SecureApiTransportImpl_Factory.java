/*
 * Dagger Factory for SecureApiTransport whose get() never returns an instance.
 */
package com.sybeto.vpn.api;

import dagger.internal.Factory;

import unnamed.SecureApiTransport;

public final class SecureApiTransportImpl_Factory implements Factory<SecureApiTransport> {
    @Override
    public final SecureApiTransport get() {
        // Throwing null raises NullPointerException.
        throw null;
    }
}
