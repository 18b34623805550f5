package com.sybeto.vpn.ui.screen.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sybeto.vpn.utils.UserSettingsHelper

/**
 * Updates both the convenient list as well as the user setting.
 */
internal class SelectedAppsUpdate(
    private val context: Context,
    private val selectedApps: MutableState<List<String>>
) : (List<String>) -> Unit {
    /**
     * The state updates before the setting is saved, so the list changes even if saving throws.
     */
    override operator fun invoke(newList: List<String>) {
        selectedApps.value = newList
        UserSettingsHelper.setEnabledApps(context, newList)
    }
}
