/*
 * Draws the push message held in PushOverlayStore over the app, and clears the store when the user
 * closes or acts on it. PushOverlayHost reads the store, builds the dismiss and action callbacks
 * and picks one of two layouts. Header, Body and ActionButton are shared building blocks for those
 * layouts. Nothing is drawn while the store holds null.
 */
package com.sybeto.vpn.push

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.openUrl

/**
 * Shows the stored push message over the app: a full-screen card for critical messages that open
 * the app or a URL, a banner under the system bars for the rest.
 */
@Composable
fun PushOverlayHost() {
    val state by PushOverlayStore.state.collectAsState()
    // Returns early with nothing drawn; collecting the flow recomposes this as soon as a message
    // is stored.
    val current = state ?: return
    val push = current.message
    val context = LocalContext.current
    // Remembered once, since dismissing never depends on which message is shown.
    val onDismiss = remember { { PushOverlayStore.dismiss() } }
    // Keyed on current, so each new message gets a callback that captures its own action and URL.
    val onAction = remember(current) {
        {
            // OPEN_URL with a null or blank URL only dismisses, as OPEN_APP does.
            if (push.action == PushAction.OPEN_URL && !push.url.isNullOrBlank()) openUrl(context, push.url)
            PushOverlayStore.dismiss()
        }
    }
    // Both PushAction values are listed, so with the current enum the level alone picks the
    // layout.
    if (push.level == PushLevel.CRITICAL && (push.action == PushAction.OPEN_APP || push.action == PushAction.OPEN_URL)) {
        // A missing action label falls back to the literal "Action".
        CriticalOpenAppPushOverlay(push.title, push.body, push.actionLabel ?: "Action", onDismiss, onAction)
    } else {
        InfoOpenAppPushOverlay(push.title, push.body, onDismiss, onAction)
    }
}

@Composable
fun CriticalOpenAppPushOverlay(title: String, message: String, actionText: String, onDismiss: () -> Unit, onAction: () -> Unit) {
    // Covers the screen with black at alpha 0x8A (138 of 255, about 54%) behind a centred white
    // card.
    Box(
        Modifier.fillMaxSize().background(Color(0x8A000000)).padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).padding(16.dp),
        ) {
            Header(title, onDismiss)
            Spacer(Modifier.height(8.dp))
            Body(message)
            Spacer(Modifier.height(14.dp))
            ActionButton(actionText, AppTheme.colors.surface, AppTheme.colors.onSurface, onAction)
        }
    }
}

@Composable
fun InfoOpenAppPushOverlay(title: String, message: String, onDismiss: () -> Unit, onOpenApp: () -> Unit) {
    // Adds the system bar inset so the banner sits below the status bar.
    val top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
    Box(Modifier.fillMaxSize().padding(start = 10.dp, top = top + 8.dp, end = 10.dp, bottom = 12.dp)) {
        val shape = RoundedCornerShape(18.dp)
        Column(
            Modifier.fillMaxWidth().clip(shape).background(Color(0xFF1E2318))
                .border(1.dp, Color(0xFF8FAA32), shape)
                .clickable(onClick = onOpenApp)
                .padding(horizontal = 14.dp, vertical = 10.dp),
        ) {
            Header(title, onDismiss, white = true)
            Spacer(Modifier.height(2.dp))
            Text(message, color = Color(0xFFB3C656), style = AppTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium))
        }
    }
}

@Composable
fun Header(title: String, onClose: () -> Unit, white: Boolean = false) {
    val tint = if (white) Color.White else AppTheme.colors.onPrimary
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The weight lets long titles wrap while leaving room for the close glyph.
        Text(title, Modifier.weight(1f), color = tint, style = AppTheme.typography.headingSmall)
        Spacer(Modifier.width(8.dp))
        // This clickable is nested inside the banner's, so tapping it only dismisses and does not
        // run the action.
        Text("×", Modifier.clickable(onClick = onClose), color = tint, style = AppTheme.typography.headingSmall)
    }
}

@Composable
fun Body(text: String) {
    // Fixed dark gray, used only on the critical layout's white card.
    Text(text, color = Color(0xFF4B4B4B), style = AppTheme.typography.bodyMedium)
}

@Composable
fun ActionButton(text: String, background: Color, textColor: Color, onClick: () -> Unit) {
    // A 34 dp tall, full-width rounded box; the whole area is tappable, not just the text.
    Box(
        Modifier.fillMaxWidth().height(34.dp).clip(RoundedCornerShape(10.dp)).background(background).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = textColor, style = AppTheme.typography.button)
    }
}
