/*
 * Checks that AppChangeReceiver drops a removed package from the enabled apps only when the
 * removal is not part of an update. Of two enabled apps, org.example.two is removed with
 * EXTRA_REPLACING true and stays. org.example.one is removed without that extra and leaves, so the
 * list ends as org.example.two alone.
 */
package com.sybeto.vpn.bg

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.UserSettingsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppChangeReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun anUninstalledAppLeavesTheSelectedAppsButAnUpdatedOneStays() {
        UserSettingsHelper.setEnabledApps(app, listOf("org.example.one", "org.example.two"))

        val receiver = AppChangeReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.two"))
            .putExtra(Intent.EXTRA_REPLACING, true))
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.one")))

        assertEquals(listOf("org.example.two"), UserSettingsHelper.getEnabledApps(app))
    }
}
