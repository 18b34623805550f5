/*
 * Dagger factory declared for LinksRepository; every get call ends in a NullPointerException, so
 * none is produced.
 */
package com.sybeto.vpn.data.repository;

import dagger.internal.Factory;

import unnamed.LinksRepository;

public final class LinksRepository_Factory implements Factory<LinksRepository> {
    @Override
    public final Object get() {
        throw null;
    }
}
