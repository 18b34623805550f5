/*
 * Dagger factory declared for ShareLinkUseCase; get raises a NullPointerException instead of
 * returning a use case.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.ShareLinkUseCase;

public final class ShareLinkUseCase_Factory implements Factory<ShareLinkUseCase> {
    @Override
    public final Object get() {
        throw null;
    }
}
