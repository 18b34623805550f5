/*
 * Registers PresetsViewModel with Hilt's view-model maps. Both nested modules use the same lazy
 * class key: one maps it to the instance, the other to a boolean flag.
 */
package com.sybeto.vpn.ui.screen.presets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PresetsViewModel_HiltModules {
  private PresetsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is typed as ViewModel, so callers look it up by class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PresetsViewModel.class)
    public abstract ViewModel binds(PresetsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PresetsViewModel.class)
    public static boolean provide() {
      // Always true, since only the key's presence in the boolean map matters.
      return true;
    }
  }
}
