/*
 * Registers MainViewModel with Hilt's view-model multibindings. BindsModule adds the instance to a
 * ViewModel map, and KeyModule adds the same lazy class key to a boolean map.
 */
package com.sybeto.vpn.ui.screen.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes MainViewModel as a ViewModel without writing a provider method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      // Acts as a marker entry, so the key's presence is what counts.
      return true;
    }
  }
}
