package com.sybeto.vpn.ui.screen.settings

import android.app.Activity

/**
 * Calls [onBack] when given, otherwise the activity's back handling.
 */
internal class BackAction(
    private val onBack: (() -> Unit)?,
    private val activity: Activity?,
) : () -> Unit {
    /**
     * onBack takes precedence; with neither onBack nor an activity, nothing happens.
     */
    override operator fun invoke() {
        if (onBack != null) {
            onBack.invoke()
        } else {
            activity?.onBackPressed()
        }
    }
}
