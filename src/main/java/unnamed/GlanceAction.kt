package unnamed

import android.content.Context

/**
 * A tap action of the VPN widget, run with the widget's context.
 */
interface GlanceAction {
    fun onAction(context: Context)
}
