/*
 * Draws one traffic readout as a small frosted panel: an icon and a one-line label side by side,
 * with a larger one-line value centred beneath them. The panel blurs and tints what lies behind it
 * through the shared haze state in AppBlur.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybeto.vpn.ui.theme.AppBlur
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.tvSelectable

import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeChild

/**
 * The caller's modifier is the only input that sizes or places the panel. The icon must be a
 * vector drawable, because it is loaded with ImageVector.vectorResource. Name and value are shown
 * exactly as passed in.
 */
@Composable
fun TrafficView(
    modifier: Modifier,
    @DrawableRes icon: Int,
    name: String,
    value: String
) {
    // hazeChild comes before padding, so the grey tint at 40% alpha and the 10 dp blur cover the
    // full panel, including the 12 dp inset around the content.
    Column(
        modifier = modifier
            .tvSelectable(false)
            .hazeChild(
                state = AppBlur.state,
                style = HazeStyle.Unspecified.copy(
                    tints = listOf(HazeTint(Color(0xFF444444).copy(alpha = 0.4f))),
                    blurRadius = 10.dp,
                    noiseFactor = 0.0f
                )
            )
            .padding(12.dp, 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row wraps its content, so the icon and label are centred together as one unit by the
        // column.
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = "",
                tint = AppTheme.colors.onSurface
            )

            // A long label stays on one line and ends in an ellipsis.
            Text(
                text = name,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .wrapContentSize(),
                color = AppTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodyMedium
            )
        }

        // The value uses the heading style with a fixed 28 sp line height, and is also cut to one
        // ellipsized line.
        Text(
            text = value,
            modifier = Modifier.wrapContentWidth(),
            color = AppTheme.colors.onSurface,
            lineHeight = 28.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.heading
        )
    }
}
