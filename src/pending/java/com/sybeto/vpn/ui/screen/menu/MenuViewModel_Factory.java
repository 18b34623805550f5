/*
 * Dagger factory that builds a new MenuViewModel on every get call, while create hands out one
 * shared factory instance.
 */
package com.sybeto.vpn.ui.screen.menu;

import dagger.internal.Factory;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  @Override
  public MenuViewModel get() {
    return newInstance();
  }

  public static MenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuViewModel newInstance() {
    return new MenuViewModel();
  }

  /**
   * Loaded only on first use, so the shared factory is built lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final MenuViewModel_Factory INSTANCE = new MenuViewModel_Factory();
  }
}
