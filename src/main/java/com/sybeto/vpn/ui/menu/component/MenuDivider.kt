/*
 * Draws a full-width 1dp menu separator in black at 10% opacity.
 */
package com.sybeto.vpn.ui.menu.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MenuDivider() {
    // Padding precedes background, so only the area inside the 28dp side insets is filled,
    // matching MenuItem's 28dp start inset.
    Box(
        modifier = Modifier.fillMaxWidth().height(1.dp)
            .padding(start = 28.dp, end = 28.dp)
            .background(Color.Black.copy(.1f))
    )
}
