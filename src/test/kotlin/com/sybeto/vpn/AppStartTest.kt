package com.sybeto.vpn

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import com.sybeto.vpn.ui.activity.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsThroughHiltOnTheSplashScreen() {
        val app = compose.activity.application as App
        assertNotNull(app.vpnSettingsRepository)
        assertNotNull(app.vpnConfig)
        assertNotNull(app.serviceHolder)
        assertNotNull(app.networkState)
        compose.onNodeWithContentDescription(app.getString(R.string.app_name)).assertIsDisplayed()
    }
}
