/*
 * Builds KeyHandlerUseCase objects from an AppRepo and a ValidateKeyUseCase. Both are pulled from
 * their providers on every get call and passed to the constructor in that order. Whether those
 * dependencies are shared or fresh is up to the providers given to create.
 */
package com.sybeto.vpn.domain.usecase;

import com.sybeto.vpn.data.repository.AppRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyHandlerUseCase_Factory implements Factory<KeyHandlerUseCase> {
  private final Provider<AppRepo> appRepoProvider;

  private final Provider<ValidateKeyUseCase> validateKeyUseCaseProvider;

  public KeyHandlerUseCase_Factory(Provider<AppRepo> appRepoProvider,
      Provider<ValidateKeyUseCase> validateKeyUseCaseProvider) {
    this.appRepoProvider = appRepoProvider;
    this.validateKeyUseCaseProvider = validateKeyUseCaseProvider;
  }

  @Override
  public KeyHandlerUseCase get() {
    // The AppRepo provider is queried before the ValidateKeyUseCase provider.
    return newInstance(appRepoProvider.get(), validateKeyUseCaseProvider.get());
  }

  public static KeyHandlerUseCase_Factory create(Provider<AppRepo> appRepoProvider,
      Provider<ValidateKeyUseCase> validateKeyUseCaseProvider) {
    return new KeyHandlerUseCase_Factory(appRepoProvider, validateKeyUseCaseProvider);
  }

  public static KeyHandlerUseCase newInstance(AppRepo appRepo,
      ValidateKeyUseCase validateKeyUseCase) {
    return new KeyHandlerUseCase(appRepo, validateKeyUseCase);
  }
}
