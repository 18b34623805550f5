/*
 * Dagger Factory for WebViewModel; get() always throws NullPointerException.
 */
package com.sybeto.vpn.ui.screen.web;

import dagger.internal.Factory;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
    @Override
    public final WebViewModel get() {
        throw null;
    }
}
