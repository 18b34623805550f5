/*
 * Builds a new AppRepo through its no-argument constructor on every get or newInstance call.
 */
package com.sybeto.vpn.data.repository;

import dagger.internal.Factory;

public final class AppRepo_Factory implements Factory<AppRepo> {
  @Override
  public AppRepo get() {
    return newInstance();
  }

  public static AppRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppRepo newInstance() {
    return new AppRepo();
  }

  /**
   * This class loads on the first create call, so the shared factory is built once and only when
   * needed.
   */
  private static final class InstanceHolder {
    private static final AppRepo_Factory INSTANCE = new AppRepo_Factory();
  }
}
