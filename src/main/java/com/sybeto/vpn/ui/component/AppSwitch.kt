/*
 * Draws a toggle switch: a 52 by 32 dp rounded track holding a 24 dp white circular thumb. When
 * checked or enabled changes, an effect animates the track colour and thumb position toward new
 * targets. Taps go to onCheckedChange through asButton, and the caller owns the checked state.
 */
package com.sybeto.vpn.ui.component

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.pxToDp
import com.sybeto.vpn.utils.ext.toPx

/**
 * Length of each tween in milliseconds. The two tweens run one after the other, so a full toggle
 * takes twice this.
 */
private const val ANIMATION_DURATION = 200

@Composable
fun AppSwitch(modifier: Modifier = Modifier, checked: Boolean, enabled: Boolean = true, onCheckedChange: () -> Unit) {
    val trackColorTarget = when {
        checked -> Color.Black.copy(alpha = 1f)
        else -> Color.Black.copy(alpha = 0.5f)
    }

    // The 20 dp travel comes from 52 dp width minus 4 dp start padding minus the 24 dp thumb,
    // which leaves a 4 dp gap on the right.
    val thumbHorizontalTarget: Float = when {
        checked -> 20.dp.toPx()
        else -> 0.dp.toPx()
    }

    // remember keeps only the first target, so later targets reach these holders only through the
    // effect below.
    val trackAnimatedColor = remember { Animatable(trackColorTarget) }
    val thumbAnimatedHorizontal = remember { Animatable(thumbHorizontalTarget) }

    LaunchedEffect(checked, enabled) {
        // animateTo suspends until the animation ends, so the thumb starts moving only after the
        // colour fade finishes.
        trackAnimatedColor.animateTo(targetValue = trackColorTarget, animationSpec = tween(ANIMATION_DURATION))
        thumbAnimatedHorizontal.animateTo(targetValue = thumbHorizontalTarget, animationSpec = tween(ANIMATION_DURATION))
    }

    Box(
        modifier = modifier
            .width(52.dp)
            .height(32.dp)
            .asButton(Color.Black, false, enabled, onCheckedChange)
            .clip(RoundedCornerShape(16.dp))
            .alpha(if (enabled) 1f else 0.5f)
            .background(trackAnimatedColor.value)
            .padding(start = 4.dp, top = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        //thumb
        Box(
            modifier = Modifier
                .offset(x = thumbAnimatedHorizontal.value.pxToDp())
                .size(24.dp)
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}
