/*
 * Dagger factory that supplies a Gson by delegating to the held DataModule's Gson method, never
 * returning null.
 */
package com.sybeto.vpn.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_GsonFactory implements Factory<Gson> {
  private final DataModule module;

  public DataModule_GsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Gson(module);
  }

  public static DataModule_GsonFactory create(DataModule module) {
    return new DataModule_GsonFactory(module);
  }

  public static Gson Gson(DataModule instance) {
    // Throws if the module method returns null, so get never hands out a null Gson.
    return Preconditions.checkNotNullFromProvides(instance.Gson());
  }
}
