/*
 * Dagger factory declared for DialogSettingsVPNTv.ViewModel; get throws a NullPointerException
 * rather than building the view model.
 */
package com.sybeto.vpn.ui.dialog.vpn.settings;

import dagger.internal.Factory;

public final class DialogSettingsVPNTv_ViewModel_Factory implements Factory<DialogSettingsVPNTv.ViewModel> {
    @Override
    public final Object get() {
        throw null;
    }
}
