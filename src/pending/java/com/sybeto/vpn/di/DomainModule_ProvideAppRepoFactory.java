/*
 * Supplies AppRepo values by calling the module's provideAppRepo method on each get call. A null
 * result is rejected rather than handed on to the classes that depend on it.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.data.repository.AppRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_ProvideAppRepoFactory implements Factory<AppRepo> {
  private final DomainModule module;

  public DomainModule_ProvideAppRepoFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public AppRepo get() {
    return provideAppRepo(module);
  }

  public static DomainModule_ProvideAppRepoFactory create(DomainModule module) {
    return new DomainModule_ProvideAppRepoFactory(module);
  }

  public static AppRepo provideAppRepo(DomainModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppRepo());
  }
}
