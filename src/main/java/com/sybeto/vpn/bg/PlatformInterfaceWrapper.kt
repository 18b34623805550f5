package com.sybeto.vpn.bg

import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.TunOptions
import unnamed.DefaultNetworkMonitor

/**
 * The engine's callbacks a service answers the same way whether it has a tun or not: the default
 * interface is watched by DefaultNetworkMonitor. Only the VPN service can open a tun.
 */
interface PlatformInterfaceWrapper : PlatformInterface {
    override fun openTun(options: TunOptions): Int {
        error("invalid argument")
    }

    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultNetworkMonitor.interfaceListener = listener
    }

    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultNetworkMonitor.interfaceListener = null
    }
}
