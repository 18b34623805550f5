/*
 * Dagger factory declared for VpnConnectionHandler whose get throws a NullPointerException instead
 * of returning a handler.
 */
package com.sybeto.vpn.ui.screen.main;

import dagger.internal.Factory;

import unnamed.VpnConnectionHandler;

public final class VpnConnectionHandler_Factory implements Factory<VpnConnectionHandler> {
    @Override
    public final Object get() {
        throw null;
    }
}
