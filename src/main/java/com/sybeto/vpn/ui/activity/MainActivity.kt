/*
 * Hosts the app's Compose UI and, while the activity is started, binds to the running VPN service
 * so the service can report back through a callback. The base context is wrapped by LocaleManager
 * before anything else reads resources, then onCreate sets ComposeApp as the content. onStart
 * binds and onStop unregisters the callback, drops the binder and unbinds, so the binding exists
 * only between those two calls. ComposeApp nests the theme, alert, navigation, menu and blur
 * scopes around the navigation graph, then draws the snackbar host and push overlay over it.
 */
package com.sybeto.vpn.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.alerts.LocalAlertsScope
import com.sybeto.vpn.ui.component.OptimizedBackgroundImage
import com.sybeto.vpn.ui.menu.AppMenuScope
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.GlobalNavigationScope
import com.sybeto.vpn.ui.theme.AppBlur
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.LocaleManager
import dagger.hilt.android.AndroidEntryPoint
import com.sybeto.vpn.push.PushOverlayHost
import com.sybeto.vpn.bg.VPNService
import unnamed.ServiceBinder
import unnamed.ServiceCallbackStub

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Wrapping here, before onCreate, means every resource lookup the activity makes already sees
     * the locale chosen by LocaleManager.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposeApp() }
    }

    /**
     * Created on first use and then reused, so onStop unregisters the very object that
     * onServiceConnected registered.
     */
    private val serviceCallback by lazy { ServiceCallbackStub(this) }
    private var serviceBinder: ServiceBinder? = null

    /** While the app is seen, the running VPN service's status changes and alerts reach it. */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The safe cast gives null for any binder that is not a ServiceBinder, in which case
            // no callback is registered and the field stays null.
            serviceBinder = (binder as? ServiceBinder)?.also { it.registerCallback(serviceCallback) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The binding itself stays in place, so onServiceConnected can fire again if the
            // service comes back while the activity is started.
            serviceBinder = null
        }
    }

    override fun onStart() {
        super.onStart()
        // No auto-create: the binding connects whenever the service runs.
        bindService(Intent(this, VPNService::class.java), serviceConnection, 0)
    }

    override fun onStop() {
        // Unregistering comes before unbinding so the service stops calling into this activity
        // while the connection still exists; the null check covers a service that never ran.
        serviceBinder?.unregisterCallback(serviceCallback)
        serviceBinder = null
        unbindService(serviceConnection)
        super.onStop()
    }
}

@Composable
fun ComposeApp() {
    // The dark-theme flag is passed as false whatever the system setting is.
    AppTheme(darkTheme = false) {
        Surface(Modifier.fillMaxSize(), color = AppTheme.colors.background) {
            // Remembered so the same host survives recomposition; LocalAlertsScope sends messages
            // to it and the SnackbarHost below draws them.
            val snackbarHostState = remember { SnackbarHostState() }
            LocalAlertsScope(snackbarHostState) {
                GlobalNavigationScope {
                    AppMenuScope {
                        AppBlur {
                            Box(Modifier.fillMaxSize()) {
                                OptimizedBackgroundImage(Modifier.fillMaxSize())
                                // Only the navigation content is inset by the system bars, so the
                                // background image still extends under them.
                                Box(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
                                    AppNavigation.RootNavGraph()
                                }
                            }
                        }
                    }
                }
            }
            // Placed after the navigation tree so it draws on top of it; the bottom padding keeps
            // snackbars 16 dp clear of the system-bar inset.
            SnackbarHost(
                snackbarHostState,
                Modifier.windowInsetsPadding(WindowInsets.systemBars).padding(bottom = 16.dp),
            )
            // As the last child it draws above both the app content and the snackbars.
            PushOverlayHost()
        }
    }
}
