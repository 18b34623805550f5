/*
 * Declares the app's preferences DataStore and a package-info lookup that chooses the flags
 * overload on API 33 and later, or the older int overload below that. JvmName sets the class name
 * that Java callers use.
 */
@file:JvmName("ContextExtKt")

package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's settings store, "vpn_settings". */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "vpn_settings")

fun Context.getPackageInfoCompat(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }
