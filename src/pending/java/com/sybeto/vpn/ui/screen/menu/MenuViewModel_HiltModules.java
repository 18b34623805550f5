/*
 * Hilt modules that register MenuViewModel: one binds it into the ViewModel map under its
 * class-name key, the other adds that same key to a string set.
 */
package com.sybeto.vpn.ui.screen.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MenuViewModel_HiltModules {
  private MenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sybeto.vpn.ui.screen.menu.MenuViewModel")
    public abstract ViewModel binds(MenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This string must match the StringKey in BindsModule exactly, or the two registrations would
     * not line up.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.sybeto.vpn.ui.screen.menu.MenuViewModel";
    }
  }
}
