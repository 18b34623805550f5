/*
 * Builds a new ShareLinkUseCase through its no-argument constructor on each get or newInstance
 * call. Create returns one shared factory.
 */
package com.sybeto.vpn.domain.usecase;

import dagger.internal.Factory;

public final class ShareLinkUseCase_Factory implements Factory<ShareLinkUseCase> {
  @Override
  public ShareLinkUseCase get() {
    return newInstance();
  }

  public static ShareLinkUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareLinkUseCase newInstance() {
    return new ShareLinkUseCase();
  }

  /**
   * Initialized on the first create call.
   */
  private static final class InstanceHolder {
    private static final ShareLinkUseCase_Factory INSTANCE = new ShareLinkUseCase_Factory();
  }
}
