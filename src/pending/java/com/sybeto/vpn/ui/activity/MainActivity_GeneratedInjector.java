/*
 * Declares the hook through which Hilt injects dependencies into MainActivity.
 */
package com.sybeto.vpn.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
