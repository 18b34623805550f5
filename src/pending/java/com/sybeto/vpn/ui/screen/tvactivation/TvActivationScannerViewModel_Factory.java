/*
 * Dagger Factory for TvActivationScannerViewModel; every get() call throws NullPointerException
 * and never returns a view model.
 */
package com.sybeto.vpn.ui.screen.tvactivation;

import dagger.internal.Factory;

public final class TvActivationScannerViewModel_Factory implements Factory<TvActivationScannerViewModel> {
    @Override
    public final TvActivationScannerViewModel get() {
        throw null;
    }
}
