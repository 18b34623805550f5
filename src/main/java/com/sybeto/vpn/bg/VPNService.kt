/*
 * Android VpnService that forwards start, bind, destroy, revoke and log calls to a BoxService. It
 * also builds the tun when the engine calls openTun. openTun turns the engine's TunOptions into a
 * VpnService.Builder and establishes it. It then stores the descriptor in
 * BoxService.fileDescriptor and returns its raw fd number to the engine.
 */
package com.sybeto.vpn.bg

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.IBinder
import com.sybeto.vpn.App
import com.sybeto.vpn.data.repository.AppRepo
import com.sybeto.vpn.utils.FileLogger
import dagger.hilt.android.AndroidEntryPoint
import io.nekohasekai.libbox.TunOptions
import javax.inject.Inject
import unnamed.vpnConfigBuilder

/**
 * The VPN service: BoxService runs the engine, and the engine's tun is opened here through
 * VpnService.Builder.
 */
@AndroidEntryPoint(VpnService::class)
class VPNService : Hilt_VPNService(), PlatformInterfaceWrapper {

    @Inject
    lateinit var appRepo: AppRepo

    /**
     * Passes this service in both of the first two parameters, together with the config builder
     * and the app's current vpnConfig.
     */
    private val service = BoxService(this, this, vpnConfigBuilder(), App.instance.vpnConfig)

    var systemProxyAvailable = false
    var systemProxyEnabled = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int =
        service.onStartCommand(startId)

    override fun onBind(intent: Intent): IBinder {
        // The system binds with the android.net.VpnService action; any other bind is a client.
        val binder = super.onBind(intent)
        // super.onBind is non-null only for the system's VpnService bind, which must reach the
        // platform binder.
        if (binder != null) return binder
        return service.onBind()
    }

    override fun onDestroy() {
        service.onDestroy()
        super.onDestroy()
    }

    override fun onRevoke() {
        service.onRevoke()
    }

    override fun openTun(options: TunOptions): Int {
        // prepare returns an intent while user consent is missing or was revoked, so the tun
        // cannot be opened then.
        if (prepare(this) != null) error("android: the application is not prepared or is revoked")
        val builder = Builder()
            .setSession("sing-box")
            .setMtu(options.mtu)
        val inet4Address = options.inet4Address
        while (inet4Address.hasNext()) {
            val address = inet4Address.next()
            builder.addAddress(address.address(), address.prefix())
        }
        val inet6Address = options.inet6Address
        // Tracks whether any IPv6 address was added, so the IPv6 default route is added only in
        // that case.
        var hasInet6 = false
        while (inet6Address.hasNext()) {
            val address = inet6Address.next()
            builder.addAddress(address.address(), address.prefix())
            hasInet6 = true
        }
        // Routes, DNS and the app list are applied only when autoRoute is set.
        if (options.autoRoute) {
            if (options.dnsServerAddress.isNotEmpty()) builder.addDnsServer(options.dnsServerAddress)
            // A /0 route sends all IPv4 traffic into the tun; IPv6 is captured only when the tun
            // has an IPv6 address.
            builder.addRoute("0.0.0.0", 0)
            if (hasInet6) builder.addRoute("::", 0)
            val includePackage = options.includePackage
            while (includePackage.hasNext()) {
                val packageName = includePackage.next()
                try {
                    // Once any allowed app is added, only listed apps use the VPN. A package that
                    // is not installed is logged and skipped rather than failing the tun.
                    builder.addAllowedApplication(packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    FileLogger.w("VPNService", "openTun: package not installed: $packageName")
                }
            }
        }
        // establish returns null when the app is not prepared, which is treated like the check
        // above.
        val pfd = builder.establish() ?: error("android: the application is not prepared or is revoked")
        // BoxService keeps the ParcelFileDescriptor, and only the int descriptor goes back to the
        // engine.
        service.fileDescriptor = pfd
        return pfd.fd
    }

    override fun writeLog(message: String) {
        service.writeLog(message)
    }
}
