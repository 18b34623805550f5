/*
 * Renders one 56dp menu row on the theme's primary background, with an icon, a label and an
 * optional trailing slot. The enabled flag goes to both the focus and click modifiers and also
 * picks the tint that the icon and label share.
 */
package com.sybeto.vpn.ui.menu.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.sybeto.vpn.utils.ext.tvSelectable

@Composable
fun MenuItem(
    modifier: Modifier,
    icon: Int,
    name: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    end: (@Composable () -> Unit)? = null
) {

    // Background comes first and padding last, so the focus styling and click ripple cover the
    // whole row, including its 28dp start inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppTheme.colors.primary)
            .tvSelectable(
                enabled = enabled,
                focusedColor = AppTheme.colors.secondary,
                shape = RoundedCornerShape(0.dp)
            )
            .asButton(
                ripple = AppTheme.colors.onPrimary,
                enabled = enabled,
                onClick = onClick
            )
            .padding(start = 28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val tint = if (enabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimarySecondary

        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = tint
        )

        // weight(1f) gives the label all leftover width, which pushes end to the right edge; the
        // gap after the 24dp icon is 16 - 4 = 12dp.
        Text(
            name, modifier = Modifier.weight(1f).padding(start = 16.dp - 4.dp, end = 16.dp),
            color = tint,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.menu
        )

        // A null end draws nothing, so the label's 16dp end padding becomes the row's right
        // margin.
        end?.invoke()
    }
}
