/*
 * Dagger Factory for Request; get() throws NullPointerException on every call.
 */
package com.sybeto.vpn.api;

import dagger.internal.Factory;

public final class Request_Factory implements Factory<Request> {
    @Override
    public final Request get() {
        throw null;
    }
}
