/*
 * Draws an icon-only button: the caller's modifier gains a 12.dp rounded clip, the theme surface
 * fill, the tvSelectable focus treatment and asButton click handling. A Box then centres one 24.dp
 * vector icon tinted with the theme primary colour.
 */
package com.sybeto.vpn.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.tvSelectable

@Composable
fun AppIconButton(
    modifier: Modifier,
    @DrawableRes icon: Int,
    description: String? = null,
    onClick: () -> Unit
) {
    val cornerRadius = 12.dp
    val shape = RoundedCornerShape(cornerRadius)

    // No size is set here, so unless the caller's modifier gives one the box just wraps the 24.dp
    // icon. The modifier parameter has no default, so each caller must pass one.
    val buttonModifier = modifier
        .clip(RoundedCornerShape(cornerRadius))
        .background(AppTheme.colors.surface)
        .tvSelectable(true, shape = shape)
        .asButton(onClick = onClick)

    Box(
        modifier = buttonModifier,
        contentAlignment = Alignment.Center
    ) {
        // A null description is passed straight to contentDescription, which leaves the icon with
        // no spoken label.
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.primary,
        )
    }
}
