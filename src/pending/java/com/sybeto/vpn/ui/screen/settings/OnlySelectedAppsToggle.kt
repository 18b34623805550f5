package com.sybeto.vpn.ui.screen.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sybeto.vpn.utils.UserSettingsHelper

/**
 * Updates both the convenient boolean as well as the user setting.
 */
internal class OnlySelectedAppsToggle(
    private val context: Context,
    private val proxyEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * The state updates before the setting is saved, so it changes even if saving throws.
     */
    override operator fun invoke(it: Boolean) {
        proxyEnabled.value = it
        UserSettingsHelper.setOnlySelectedApps(context, it)
    }
}
