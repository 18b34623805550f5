/*
 * Renders a row with a planet icon, a "your IP" label and the given ip text over a blurred,
 * translucent, rounded background. Tapping it calls onClick except on TV devices, and isWide
 * decides whether the ip sits next to the label or at the row's trailing edge.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppBlur
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeChild

/**
 * Only isWide == true gives the compact layout. Both null and false push the ip to the far end.
 */
@Composable
fun IpView(
    modifier: Modifier = Modifier,
    ip: String,
    onClick: () -> Unit,
    isWide: Boolean? = null,
) {
    // Modifier order matters here: clip comes before asButton and padding, so anything asButton
    // draws is clipped to the rounded shape. On TV the asButton step is skipped entirely, so
    // onClick is never called from this view.
    Row(
        modifier = modifier
            .hazeChild(
                state = AppBlur.state,
                style = HazeStyle.Unspecified.copy(
                    tints = listOf(HazeTint(Color(0xFF444444).copy(alpha = .4f))),
                    blurRadius = 10.dp,
                    noiseFactor = 0f
                )
            )
            .clip(shape = RoundedCornerShape(12.dp))
            .then(if (!isDeviceTv()) Modifier.asButton(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_planet),
            contentDescription = "",
            tint = AppTheme.colors.primary,
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(R.string.scr_main_your_ip),
            color = AppTheme.colors.textMain,
            style = AppTheme.typography.bodyMedium
        )
        // isWide is a Boolean?, so it is compared to true. A null value falls through to the
        // weighted spacer, the same as false.
        if (isWide == true) {
            Spacer(Modifier.width(8.dp))
        } else {
            // The weight takes all leftover width, so the ip Text lands at the row's end. This
            // assumes the row gets a bounded width from its modifier.
            Spacer(Modifier.weight(1f))
        }
        // The ip string is shown unchanged. An empty string leaves the trailing slot blank.
        Text(
            text = ip,
            color = AppTheme.colors.textMain,
            style = AppTheme.typography.headingSmall
        )
    }
}
