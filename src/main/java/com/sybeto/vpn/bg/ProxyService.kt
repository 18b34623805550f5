/*
 * Android service that passes each lifecycle callback and each log message to one BoxService. That
 * BoxService is built when this object is constructed, from the service itself, a
 * vpnConfigBuilder() result and the app's vpnConfig.
 */
package com.sybeto.vpn.bg

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.sybeto.vpn.App
import unnamed.vpnConfigBuilder

class ProxyService : Service(), PlatformInterfaceWrapper {


    private val service = BoxService(this, this, vpnConfigBuilder(), App.instance.vpnConfig)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // BoxService's return value becomes the restart mode Android applies to this service.
        return service.onStartCommand(startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return service.onBind()
    }

    override fun onDestroy() {
        service.onDestroy()
    }

    override fun writeLog(message: String) {
        service.writeLog(message)
    }

}
