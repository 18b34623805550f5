/*
 * Supplies ShareLinkUseCase to Dagger by calling DomainModule's provider method. Both get and the
 * static create-then-provide path go through provideShareLinkUseCase, so every get asks the module
 * again rather than reusing an earlier result.
 */
package com.sybeto.vpn.di;

import com.sybeto.vpn.usecase.ShareLinkUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DomainModule_ProvideShareLinkUseCaseFactory implements Factory<ShareLinkUseCase> {
  private final DomainModule module;

  public DomainModule_ProvideShareLinkUseCaseFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public ShareLinkUseCase get() {
    return provideShareLinkUseCase(module);
  }

  public static DomainModule_ProvideShareLinkUseCaseFactory create(DomainModule module) {
    return new DomainModule_ProvideShareLinkUseCaseFactory(module);
  }

  public static ShareLinkUseCase provideShareLinkUseCase(DomainModule instance) {
    // Throws if the module method returns null, because a provider method may not yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideShareLinkUseCase());
  }
}
