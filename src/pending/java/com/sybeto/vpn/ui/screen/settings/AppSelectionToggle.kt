package com.sybeto.vpn.ui.screen.settings

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Stores the app's checked state and reports the packages that are currently selected.
 */
internal class AppSelectionToggle(
    private val selectionMap: SnapshotStateMap<String, Boolean>,
    private val app: AppInfo,
    private val onSelectionChange: (List<String>) -> Unit,
) : (Boolean) -> Unit {
    /**
     * Sets this app's entry, then reports every package whose value is true, not only the changed
     * one.
     */
    override operator fun invoke(it: Boolean) {
        selectionMap[app.packageName] = it
        // Unchecked apps stay in the map as false and are left out of the reported list.
        onSelectionChange(selectionMap.filterValues { selected -> selected }.keys.toList())
    }
}
