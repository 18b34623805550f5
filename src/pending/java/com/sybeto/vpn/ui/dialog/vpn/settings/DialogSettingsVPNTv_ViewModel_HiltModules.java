/*
 * Registers DialogSettingsVPNTv.ViewModel in Hilt's view-model maps under one shared lazy class
 * key. BindsModule supplies the instance, and KeyModule marks the class as injectable.
 */
package com.sybeto.vpn.ui.dialog.vpn.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DialogSettingsVPNTv_ViewModel_HiltModules {
  private DialogSettingsVPNTv_ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a plain ViewModel entry in the class-keyed map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DialogSettingsVPNTv.ViewModel.class)
    public abstract ViewModel binds(DialogSettingsVPNTv.ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DialogSettingsVPNTv.ViewModel.class)
    public static boolean provide() {
      // Only the key's presence counts, so the value is always true.
      return true;
    }
  }
}
