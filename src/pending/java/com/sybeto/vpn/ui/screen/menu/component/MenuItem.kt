/*
 * Renders one tappable menu row with a leading icon, a label that fills the remaining width, and
 * an optional trailing composable from the caller. The enabled flag and onClick are passed to
 * asButton. The same flag switches the icon and text between the primary and secondary on-primary
 * colours.
 */
package com.sybeto.vpn.ui.screen.menu.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton

@Composable
fun MenuItem(
    @DrawableRes icon: Int,
    name: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    end: (@Composable () -> Unit)? = null
){
    // Background and asButton come before padding, so the fill and click area cover the full 56 dp
    // row while only the content is shifted 28 dp from the start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppTheme.colors.primary)
            .asButton(
                color = AppTheme.colors.onPrimary,
                enabled = enabled,
                onClick = onClick
            )
            .padding(start = 28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon id must point to a vector drawable, because it is loaded through
        // ImageVector.vectorResource.
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = "",
            tint = if (enabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimarySecondary
        )
        // weight(1f) gives the label all the width left after the icon and trailing slot, which
        // pushes any end content to the row's right edge.
        Text(
            modifier = Modifier.weight(1f).padding(start = 12.dp, end = 16.dp),
            text = name,
            style = AppTheme.typography.menu,
            color = if (enabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimarySecondary,
            textAlign = TextAlign.Start
        )
        // Trailing content is drawn only when end is non-null, and it gets no padding of its own.
        end?.invoke()
    }
}
