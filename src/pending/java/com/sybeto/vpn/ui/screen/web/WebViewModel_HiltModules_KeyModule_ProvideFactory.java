/*
 * Dagger factory with no inputs; each get call returns the same Boolean.TRUE constant.
 */
package com.sybeto.vpn.ui.screen.web;

import dagger.internal.Factory;

public final class WebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public final Boolean get() {
        return Boolean.TRUE;
    }
}
