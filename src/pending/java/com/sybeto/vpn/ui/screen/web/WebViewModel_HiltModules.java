/*
 * Registers WebViewModel with Hilt's view-model maps. Its lazy class key links the instance
 * binding in BindsModule to the boolean marker in KeyModule.
 */
package com.sybeto.vpn.ui.screen.web;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebViewModel_HiltModules {
  private WebViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes WebViewModel as a ViewModel entry under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WebViewModel.class)
    public abstract ViewModel binds(WebViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WebViewModel.class)
    public static boolean provide() {
      // A marker value, so only the key's presence matters.
      return true;
    }
  }
}
