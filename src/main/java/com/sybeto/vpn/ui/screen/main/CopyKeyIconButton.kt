/*
 * Draws a tinted copy icon as a circular tappable button that runs the given callback; the
 * instance is invoked like a composable function.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton

internal class CopyKeyIconButton(
    private val onClickCopyKey: () -> Unit,
) {
    /**
     * Modifier order matters: the 4 dp padding sits outside the 40 dp circle, clipping comes
     * before asButton so its ripple stays round, and the inner 8 dp padding leaves a 24 dp icon
     * (40 − 2×8).
     */
    @Composable
    operator fun invoke() = Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
        contentDescription = stringResource(R.string.copy),
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(40.dp)
            .clip(CircleShape)
            .asButton(rippleColor = AppTheme.colors.onSurface, onClick = onClickCopyKey)
            .padding(8.dp),
        tint = AppTheme.colors.onSurface,
    )
}
