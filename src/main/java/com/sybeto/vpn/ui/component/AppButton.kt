/*
 * Draws a pill-shaped button with a label and an optional leading icon. The caller's modifier gets
 * clipping, a fill colour, the tvSelectable focus treatment using focusColor, a click handler and
 * horizontal padding. The result wraps a centred row that holds the optional vector icon and the
 * label text, both coloured with the theme's onPrimary.
 */
package com.sybeto.vpn.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.tvSelectable

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconStart: Int? = null,
    focusColor: Color = Color.White,
    buttonColor: Color = AppTheme.colors.primary,
    iconSize: Dp = 24.dp,
    onClick: () -> Unit
) {
    // The same 24.dp value sets the corner radius and the horizontal padding, so the content
    // always starts at least as far in as the curve of the corner.
    val cornerRadius = 24.dp
    val shape = RoundedCornerShape(cornerRadius)

    // Order matters here: clip comes before background so the fill is rounded, and padding comes
    // after clickable so the padded edges also take clicks.
    val buttonModifier = modifier
        .clip(RoundedCornerShape(cornerRadius))
        .background(buttonColor)
        .tvSelectable(true, shape = shape, focusBorderColor = focusColor)
        .clickable(onClick = onClick)
        .padding(horizontal = cornerRadius)

    Row(
        modifier = buttonModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // A null iconStart shows only the text, and the icon reuses text as its content
        // description.
        if (iconStart != null) {
            Icon(
                imageVector = ImageVector.vectorResource(iconStart),
                contentDescription = text,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(iconSize),
                tint = AppTheme.colors.onPrimary
            )
        }

        Text(
            text = text,
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.button
        )
    }
}
