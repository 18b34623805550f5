/*
 * Draws a 180 dp circular toggle button whose fill fades between full primary colour when the VPN
 * is enabled and primary at 10% alpha when it is not. The caller owns the state and click
 * handling; only the animated fill colour lives here.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.tvSelectable

@Composable
fun MainButton(modifier: Modifier, vpnEnabled: Boolean, onClick: () -> Unit) {
    val primaryColor = if (vpnEnabled) AppTheme.colors.primary else AppTheme.colors.primary.copy(
        alpha = 0.1f
    )
    // The icon colour switches at once rather than animating.
    val iconColor = if (vpnEnabled) Color.White else AppTheme.colors.primary
    // remember seeds the Animatable once, with the first colour; later state changes reach it only
    // through the effect below.
    val colorBg = remember { Animatable(primaryColor) }
    // Animate the background towards the colour for the current VPN state
    LaunchedEffect(vpnEnabled) {
        // The effect restarts on each vpnEnabled change, cancelling any running fade, so a toggle
        // mid-fade tweens from the current colour.
        colorBg.animateTo(primaryColor, tween(300))
    }
    // Clipping comes before background and the click modifiers so the fill and touch area stay
    // circular.
    Box(
        modifier = modifier
            .size(180.dp)
            .clip(CircleShape)
            .background(colorBg.value)
            .tvSelectable(true, Color.White, CircleShape)
            .asButton(rippleColor = Color.Black, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_on),
            contentDescription = "", modifier = Modifier.size(98.dp),
            tint = iconColor
        )
    }
}
