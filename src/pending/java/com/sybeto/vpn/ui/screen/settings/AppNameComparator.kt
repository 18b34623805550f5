package com.sybeto.vpn.ui.screen.settings

import kotlin.comparisons.compareValues

/**
 * Compares AppInfo based on app name.
 */
internal class AppNameComparator : Comparator<AppInfo> {
    /**
     * Names use natural ordering, so the comparison is case-sensitive.
     */
    override fun compare(a: AppInfo, b: AppInfo): Int = compareValues(a.name, b.name)
}
