/*
 * Declares the hook through which Hilt injects dependencies into a VPNService.
 */
package com.sybeto.vpn.bg;

public interface VPNService_GeneratedInjector {
  void injectVPNService(VPNService vPNService);
}
