package com.sybeto.vpn.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import unnamed.AppContextProvider

/**
 * Whether the app may post notifications; the permission exists from Android 13 on.
 */
object NotificationsHelper {
    fun checkPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(AppContextProvider.get(), Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
}
