/*
 * Draws a modal bottom sheet that explains where to get a key, built from string resources the
 * caller may swap, with the where-get-key texts as defaults. The caller owns visibility: it passes
 * visible and must set it to false inside onDismiss. The button only forwards to onClickFindKey
 * and does not close the sheet by itself.
 */
package com.sybeto.vpn.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme

/**
 * "Where do I get a key?": a bottom sheet with a short explanation, a button to the get-key link
 * and a footer line.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetWhereGetKey(
    visible: Boolean,
    onDismiss: () -> Unit,
    onClickFindKey: () -> Unit,
    titleRes: Int = R.string.bottom_sheet_where_get_key_title,
    descriptionRes: Int = R.string.bottom_sheet_where_get_key_description,
    buttonRes: Int = R.string.bottom_sheet_where_get_key_button,
    footerRes: Int = R.string.bottom_sheet_where_get_key_footer,
    footerEnabled: Boolean = true,
) {
    // Returning before ModalBottomSheet leaves nothing in composition while hidden, so the sheet's
    // default state is created afresh each time it is shown.
    if (!visible) return
    // A swipe down or a tap on the scrim calls onDismiss; the sheet goes away only if the caller
    // flips visible there.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = AppTheme.colors.dialog) {
        // The 16dp spacing puts equal gaps between title, description, button and, when shown, the
        // footer.
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(titleRes), color = AppTheme.colors.onDialog, style = AppTheme.typography.heading)
            Text(stringResource(descriptionRes), color = AppTheme.colors.onDialog, style = AppTheme.typography.bodyMedium)
            // The button has a fixed 40dp height, and its tap goes straight to the caller.
            AppButton(Modifier.fillMaxWidth().height(40.dp), text = stringResource(buttonRes), onClick = onClickFindKey)
            // With footerEnabled false the column ends at the button, and no gap is added after
            // it.
            if (footerEnabled) {
                Text(stringResource(footerRes), color = AppTheme.colors.textSecondary, style = AppTheme.typography.bodySmall)
            }
        }
    }
}
