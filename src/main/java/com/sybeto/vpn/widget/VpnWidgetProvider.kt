/*
 * Drives the RemoteViews home-screen VPN widget. Each update reads whether a key is configured and
 * whether the VPN is active, then picks a layout from the widget's reported minimum size through
 * the overridable selectLayout. It then sets the icon, logo, status text and background, and
 * attaches a tap broadcast back to this provider. onReceive first lets AppWidgetProvider route the
 * standard widget broadcasts to the lifecycle methods, then handles the two custom actions.
 * onEnabled requests a full refresh on a background coroutine guarded by a shared mutex.
 */
package com.sybeto.vpn.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.sybeto.vpn.R
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.DependencyProvider

/**
 * Provider for the square (3x3) VPN widget; picks a layout that fits the widget size
 */
open class VpnWidgetProvider : AppWidgetProvider() {

    /**
     * Latest refresh job launched by onEnabled on this instance, kept so that onDisabled can
     * cancel it.
     */
    private var job: Job? = null
    
    companion object {
        /**
         * Time in milliseconds of the last refresh request from onEnabled. It lives in the
         * companion, so every instance, subclasses included, shares it.
         */
        var lastUpdate: Long = 0
        /**
         * Shared lock that makes refresh broadcasts from overlapping onEnabled calls run one at a
         * time.
         */
        private val mutex = Mutex()
        /**
         * Created on first use and never cancelled as a whole; its jobs run on
         * Dispatchers.Default, off the main thread.
         */
        private val scope by lazy { CoroutineScope(Dispatchers.Default) }
    }
    
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        FileLogger.d("VpnWidget", "Provider: ${this::class.java.simpleName}, Updating ${appWidgetIds.size} widgets")
        // An empty id array updates nothing. Each widget is rebuilt on its own, and updateWidget
        // catches its own errors, so one failing widget does not stop the rest.
        appWidgetIds.forEach { widgetId ->
            FileLogger.d("VpnWidget", "Updating widget ID: $widgetId")
            updateWidget(context, appWidgetManager, widgetId)
        }
    }
    
    override
    fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: android.os.Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        
        // These sizes are only logged. updateWidget re-reads the options through selectLayout,
        // which is how the layout follows the new size.
        val width = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val height = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        
        FileLogger.d("VpnWidget", "Provider: ${this::class.java.simpleName}, Widget size changed: ${width}dp x ${height}dp, updating layout")
        
        updateWidget(context, appWidgetManager, appWidgetId)
    }
    
    override
    fun onEnabled(context: Context) {
        super.onEnabled(context)
        FileLogger.d("VpnWidget", "Widget enabled")
        // Cancels any earlier refresh from this instance before starting a new one, so at most one
        // is tracked per instance.
        job?.cancel()
        job = scope.launch {
            // Ask the provider to refresh all of its widgets
            mutex.withLock {
                lastUpdate = System.currentTimeMillis()
                val widgetManager = AppWidgetManager.getInstance(context)
                // Looks up the ids bound to the VpnWidgetProvider component itself, and the
                // broadcast below targets that same class.
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(context, VpnWidgetProvider::class.java)
                )
                val updateIntent = Intent(context, VpnWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                }
                // super.onReceive turns this ACTION_APPWIDGET_UPDATE broadcast and its ids into an
                // onUpdate call, which rebuilds every listed widget.
                context.sendBroadcast(updateIntent)
            }
        }
    }
    
    override
    fun onDisabled(context: Context) {
        super.onDisabled(context)
        FileLogger.d("VpnWidget", "Widget disabled")
        job?.cancel()
        job = null
    }
    
    /**
     * Selects the appropriate layout based on the size of the widget
     */
    open fun selectLayout(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): Int {
        // Minimum width and height are in dp, and a missing key reads as 0.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        
        FileLogger.d("VpnWidget", "Provider: ${this::class.java.simpleName}, Widget size: ${minWidth}dp x ${minHeight}dp")
        
        val selectedLayout = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Below Android 12 there is no compact branch, so a 100x100 widget gets ratio 1.0 and
            // the square layout. This branch returns from the method directly, so the closing log
            // runs only on Android 12 and later. A zero height falls back to ratio 1 to avoid
            // dividing by zero.
            val ratio = if (minHeight > 0) minWidth.toFloat() / minHeight else 1f
            return when {
                ratio > 1.3f -> R.layout.widget_vpn_3x1
                ratio < 0.8f -> R.layout.widget_vpn_vertical
                else -> R.layout.widget_vpn_3x3
            }.also {
                FileLogger.d("VpnWidget", "Legacy mode, selected layout: $it")
            }
        } else {
            val ratio = if (minHeight > 0) minWidth.toFloat() / minHeight else 1f
            FileLogger.d("VpnWidget", "Size analysis: ${minWidth}dp x ${minHeight}dp, ratio=$ratio")

            val layout = when {
                // This check comes before the ratio, so a widget under 110dp in both directions is
                // compact whatever its shape. For example, 100x40 is compact, while 120x40 (ratio
                // 3.0) gets the 3x1 layout.
                minWidth < 110 && minHeight < 110 -> {
                    FileLogger.d("VpnWidget", "Selected compact layout - too small")
                    R.layout.widget_vpn_compact
                }

                // Example: 250x110 gives a ratio of about 2.27, which is above 1.3, so it is
                // horizontal. 110x180 gives about 0.61, below 0.8, so it is vertical. Ratios from
                // 0.8 to 1.3 inclusive give the square layout.
                ratio > 1.3f -> {
                    FileLogger.d("VpnWidget", "Selected horizontal layout (3x1) - wide widget")
                    R.layout.widget_vpn_3x1
                }

                ratio < 0.8f -> {
                    FileLogger.d("VpnWidget", "Selected vertical layout - tall widget")
                    R.layout.widget_vpn_vertical
                }

                else -> {
                    FileLogger.d("VpnWidget", "Selected square layout (3x3) - DEFAULT for VpnWidgetProvider")
                    R.layout.widget_vpn_3x3
                }
            }
            layout
        }
        
        FileLogger.d("VpnWidget", "Selected layout: $selectedLayout")
        return selectedLayout
    }
    
    /**
     * Not open, so subclasses share this state rendering and change only the layout through
     * selectLayout. The outer try logs any failure in reading config, building views or creating
     * the PendingIntent, so the broadcast is not aborted.
     */
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        try {
            val configProvider = DependencyProvider.configProvider(context)
            val hasKey = configProvider.hasUuid()
            val isVpnRunning = try {
                // A failed status read counts as not running, so the widget shows disconnected and
                // a tap starts the VPN.
                VpnStatusManager.isVpnActive()
            } catch (e: Exception) {
                FileLogger.e("VpnWidget", e)
                false
            }
            
            // Select layout based on widget size
            val layoutId = selectLayout(context, appWidgetManager, appWidgetId)
            
            FileLogger.d("VpnWidget", "Provider: ${this::class.java.simpleName}, Widget ID: $appWidgetId, Using layout: $layoutId")
            
            val views = RemoteViews(context.packageName, layoutId)
            
            // Update icon and text based on state
            when {
                !hasKey -> {
                    views.setImageViewResource(R.id.widget_icon, R.drawable.img_off_connect_widget_small)
                    views.setTextViewText(R.id.widget_status, context.getString(R.string.widget_disconnected))
                    // Errors while setting the logo are dropped, so the status text and background
                    // are still set.
                    try {
                        views.setImageViewResource(R.id.widget_logo, R.drawable.img_off_widget_logo_small)
                    } catch (e: Exception) {
                    }
                    // RemoteViews applies view methods by name when the host draws the widget, so
                    // the background swap goes through setInt with the method name.
                    views.setInt(R.id.widget_container, "setBackgroundResource", R.drawable.widget_background_inactive)
                }
                isVpnRunning -> {
                    views.setImageViewResource(R.id.widget_icon, R.drawable.img_on_connect_widget_small)
                    try {
                        views.setImageViewResource(R.id.widget_logo, R.drawable.img_on_widget_logo_small)
                    } catch (e: Exception) {
                    }
                    views.setTextViewText(R.id.widget_status, context.getString(R.string.widget_connected))
                    views.setInt(R.id.widget_container, "setBackgroundResource", R.drawable.widget_background_active)
                }
                else -> {
                    views.setImageViewResource(R.id.widget_icon, R.drawable.img_off_connect_widget_small)
                    try {
                        views.setImageViewResource(R.id.widget_logo, R.drawable.img_off_widget_logo_small)
                    } catch (e: Exception) {
                    }
                    views.setTextViewText(R.id.widget_status, context.getString(R.string.widget_disconnected))
                    views.setInt(R.id.widget_container, "setBackgroundResource", R.drawable.widget_background_inactive)
                }
            }
            
            // Set click intent
            val pendingIntent = if (!hasKey) {
                val configureIntent = Intent(context, VpnWidgetProvider::class.java).apply {
                    action = "com.sybeto.vpn.widget.ACTION_OPEN_APP"
                }
                // Using the widget id as the request code keeps a separate PendingIntent per
                // widget, and FLAG_UPDATE_CURRENT reuses an existing one with the same code and
                // action. Android 12 and later require an explicit mutability flag, which is why
                // FLAG_IMMUTABLE is added there.
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    configureIntent,
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                val toggleIntent = Intent(context, VpnWidgetProvider::class.java).apply {
                    action = "com.sybeto.vpn.widget.ACTION_TOGGLE_VPN"
                }
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    toggleIntent,
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            
            // Only the icon view gets the tap intent.
            views.setOnClickPendingIntent(R.id.widget_icon, pendingIntent)
            
            // Try to update widget with proper error handling
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
                FileLogger.d("VpnWidget", "Widget updated successfully: hasKey=$hasKey, isActive=$isVpnRunning, layout=$layoutId")
            } catch (e: SecurityException) {
                // A SecurityException falls back to the compact layout with the off icon and the
                // plain text VPN, and sets no tap intent. If that update also fails, the error is
                // only logged.
                FileLogger.e("VpnWidget", Exception("SecurityException updating widget: ${e.message}", e))
                // Fall back to minimal compact views
                try {
                    val minimalViews = RemoteViews(context.packageName, R.layout.widget_vpn_compact)
                    try {
                        minimalViews.setImageViewResource(R.id.widget_icon, R.drawable.img_off_connect_widget_small)
                        minimalViews.setTextViewText(R.id.widget_status, "VPN")
                    } catch (viewsError: Exception) {
                        FileLogger.e("VpnWidget", Exception("Failed to create minimal views", viewsError))
                    }
                    appWidgetManager.updateAppWidget(appWidgetId, minimalViews)
                } catch (fallbackError: Exception) {
                    FileLogger.e("VpnWidget", Exception("Failed to update even minimal widget", fallbackError))
                }
            } catch (e: RuntimeException) {
                // Handle specific "bad array lengths" error
                if (e.message?.contains("bad array") == true || e.message?.contains("Parcel") == true) {
                    // SecurityException is caught before this branch. Any other RuntimeException
                    // is only logged, with a separate message when its text mentions a bad array
                    // or a Parcel.
                    FileLogger.e("VpnWidget", Exception("Parcel error (bad array lengths) - widget update skipped", e))
                } else {
                    FileLogger.e("VpnWidget", Exception("RuntimeException updating widget", e))
                }
            }
        } catch (error: Exception) {
            FileLogger.e("VpnWidget", Exception("Failed to update widget", error))
        }
    }
    
    override
    fun onReceive(context: Context, intent: Intent) {
        // Must run first, because it dispatches the standard widget broadcasts to onUpdate,
        // onAppWidgetOptionsChanged, onEnabled and onDisabled. The when below acts only on the two
        // custom actions and ignores every other action.
        super.onReceive(context, intent)
        
        when (intent.action) {
            "com.sybeto.vpn.widget.ACTION_TOGGLE_VPN" -> {
                FileLogger.d("VpnWidget", "Toggle VPN action received")
                val configProvider = DependencyProvider.configProvider(context)
                val hasKey = configProvider.hasUuid()
                
                // The key is checked again at tap time, because it may have been removed after the
                // widget last set its tap intent.
                if (!hasKey) {
                    // If no key configured, open main activity
                    FileLogger.d("VpnWidget", "No key configured, opening MainActivity")
                    val intent = Intent(context, com.sybeto.vpn.ui.activity.MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    context.startActivity(intent)
                } else {
                    // Status is read at tap time rather than taken from when the widget was drawn,
                    // so the toggle follows the current state. A failed read counts as stopped.
                    val isVpnRunning = try {
                        VpnStatusManager.isVpnActive()
                    } catch (e: Exception) {
                        FileLogger.e("VpnWidget", e)
                        false
                    }
                    
                    FileLogger.d("VpnWidget", "Toggle VPN, current state: $isVpnRunning")
                    
                    val controller = DependencyProvider.controller(context)
                    if (isVpnRunning) {
                        controller.sendCloseBroadcast()
                    } else {
                        controller.startVpn()
                    }
                }
            }
            "com.sybeto.vpn.widget.ACTION_OPEN_APP" -> {
                FileLogger.d("VpnWidget", "Open app action received")
                // Reached from the tap intent set when no key is configured, and opens
                // MainActivity the same way as the no-key branch above.
                val intent = Intent(context, com.sybeto.vpn.ui.activity.MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                context.startActivity(intent)
            }
        }
    }
}
