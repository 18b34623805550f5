/*
 * Dagger factory with no dependencies whose get never returns a value, because throwing a null
 * reference raises a NullPointerException.
 */
package com.sybeto.vpn.api;

import dagger.internal.Factory;

public final class SecureApiProbe_Factory implements Factory<Object> {
    @Override
    public final Object get() {
        throw null;
    }
}
