/*
 * Widget provider for the wide 3x1 variant. It inherits all of VpnWidgetProvider's rendering, tap
 * handling and refresh logic, and overrides only selectLayout, which ignores both the aspect ratio
 * and the Android version.
 */
package com.sybeto.vpn.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sybeto.vpn.R
import com.sybeto.vpn.utils.FileLogger

class VpnWidgetProvider3x1 : VpnWidgetProvider() {
    
    override fun selectLayout(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): Int {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        
        // The ratio is only logged; the sole test is size. A widget under 110dp in both directions
        // gets the compact layout, and anything else, even a tall 110x300 widget, gets the 3x1
        // layout.
        val ratio = if (minHeight > 0) minWidth.toFloat() / minHeight else 1f
        FileLogger.d("VpnWidget3x1", "Provider: VpnWidgetProvider3x1, Size: ${minWidth}dp x ${minHeight}dp, ratio=$ratio")
        
        val layout3x1 = when {
            minWidth < 110 && minHeight < 110 -> {
                FileLogger.d("VpnWidget3x1", "Selected compact layout - too small")
                R.layout.widget_vpn_compact
            }
            else -> {
                FileLogger.d("VpnWidget3x1", "Selected horizontal layout (3x1) - DEFAULT for VpnWidgetProvider3x1")
                R.layout.widget_vpn_3x1
            }
        }
        
        FileLogger.d("VpnWidget3x1", "Final selected layout: $layout3x1")
        return layout3x1
    }
}
