/*
 * Draws a rounded warning card for a connection that fails, with a message and buttons that depend
 * on whether the config was already refreshed. Before a refresh it offers both checking the key
 * and changing key and server; after one, it offers only the change. The same button set is laid
 * out side by side on wide phones and stacked otherwise.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme

/**
 * The card shown while the tunnel is up but nothing gets through: what is wrong, and the two ways
 * out. Once the config has been refreshed and it still fails, the key itself must change.
 */
@Composable
fun BadConnectionView(
    modifier: Modifier,
    configRefreshed: Boolean,
    onClickCheckKey: () -> Unit,
    onClickChangeKey: () -> Unit,
    isWideMobile: Boolean = false,
) {
    // Clip comes before background so the fill takes the rounded corners; padding comes last, so
    // it sits inside the fill.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.panelBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.ic_warning), null, Modifier.padding(end = 8.dp).size(24.dp), tint = AppTheme.colors.warning)
            Text(
                stringResource(if (configRefreshed) R.string.scr_main_bad_connection_change_key_required else R.string.scr_main_bad_connection),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyMedium,
            )
        }
        // The button set takes its modifier from the caller, so one definition serves both layouts
        // below.
        val buttons: @Composable (Modifier) -> Unit = { buttonModifier ->
            if (!configRefreshed) {
                AppButton(buttonModifier, text = stringResource(R.string.scr_main_check_your_key), onClick = onClickCheckKey)
            }
            AppButton(buttonModifier, text = stringResource(R.string.scr_main_change_key_and_server), buttonColor = AppTheme.colors.accent, onClick = onClickChangeKey)
        }
        if (isWideMobile) {
            // Each button gets weight 1, so two buttons split the row equally; after a refresh the
            // single remaining button fills the whole row.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) { buttons(Modifier.weight(1f)) }
        } else {
            // In the stacked layout each button takes the full width, and the column's 12dp
            // spacing separates them.
            buttons(Modifier.fillMaxWidth())
        }
    }
}
