/*
 * Dagger factory that supplies a ProxyConfigParser built with its no-argument constructor.
 */
package com.sybeto.vpn.usecase;

import dagger.internal.Factory;

import unnamed.ProxyConfigParser;

public final class KeyConfigNormalizer_Factory implements Factory<ProxyConfigParser> {
    @Override
    public final ProxyConfigParser get() {
        // A fresh parser is made per call; no instance is kept between calls.
        ProxyConfigParser parser = new ProxyConfigParser();
        return parser;
    }
}
