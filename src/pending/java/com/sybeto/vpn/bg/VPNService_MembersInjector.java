/*
 * Injects the AppRepo field of an already constructed VPNService. Each injectMembers call pulls a
 * value from the stored provider and assigns it straight to the instance field.
 */
package com.sybeto.vpn.bg;

import com.sybeto.vpn.data.repository.AppRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VPNService_MembersInjector implements MembersInjector<VPNService> {
  private final Provider<AppRepo> appRepoProvider;

  public VPNService_MembersInjector(Provider<AppRepo> appRepoProvider) {
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<VPNService> create(Provider<AppRepo> appRepoProvider) {
    return new VPNService_MembersInjector(appRepoProvider);
  }

  @Override
  public void injectMembers(VPNService instance) {
    injectAppRepo(instance, appRepoProvider.get());
  }

  /**
   * Static, so callers can set the field without a provider; it writes whatever value it is given.
   */
  public static void injectAppRepo(VPNService instance, AppRepo appRepo) {
    instance.appRepo = appRepo;
  }
}
