/*
 * Holds at most one in-app alert in a MutableStateFlow and draws it as a tappable banner. show
 * replaces any current alert and hide clears it. Draw must sit in a composition for anything to
 * appear. It removes the alert after its duration or on tap.
 */
package com.sybeto.vpn.ui.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.theme.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.MessageStyle

/**
 * The in-app message banner: one message at a time, shown at the top of the screen until it times
 * out or is tapped.
 */
object Alerts {
    /**
     * A plain class with identity equality, so two show calls with the same content still count as
     * different alerts and restart the timer.
     */
    class AlertInfo(
        val message: String?,
        val iconRes: Int?,
        val style: MessageStyle,
        val durationSec: Long,
    )

    /**
     * Public and mutable, so writers can bypass show; Draw reacts to any value set here.
     */
    val current = MutableStateFlow<AlertInfo?>(null)

    fun show(message: String?, icon: Int? = null, style: MessageStyle = MessageStyle.INFO, durationSec: Long = 5L) {
        current.value = AlertInfo(message, icon, style, durationSec)
    }

    fun hide() {
        current.value = null
    }

    @Composable
    fun Draw() {
        val alert by current.collectAsState()
        val info = alert ?: return
        // Keyed on the alert, so a new one cancels the old timer. durationSec 5 waits 5000 ms.
        LaunchedEffect(info) {
            delay(info.durationSec * 1000)
            // The identity check keeps a finishing timer from hiding a newer alert shown in the
            // meantime.
            if (current.value === info) hide()
        }
        val background = when (info.style) {
            MessageStyle.ERROR -> AppTheme.colors.error
            MessageStyle.WARNING -> AppTheme.colors.warning
            MessageStyle.SUCCESS -> AppTheme.colors.accent
            MessageStyle.INFO -> AppTheme.colors.panelBackground
        }
        // Warning uses black text; every other style uses the theme's primary text color.
        val content = if (info.style == MessageStyle.WARNING) Color.Black else AppTheme.colors.textPrimary
        Row(
            Modifier
                .padding(start = 36.dp, top = 24.dp, end = 36.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(background)
                .clickable { hide() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            info.iconRes?.let {
                Icon(painterResource(it), null, Modifier.padding(end = 8.dp).size(24.dp), tint = content)
            }
            // A null message draws as empty text.
            Text(buildAnnotatedString { append(info.message.orEmpty()) }, color = content, style = AppTheme.typography.bodyLarge)
        }
    }
}
