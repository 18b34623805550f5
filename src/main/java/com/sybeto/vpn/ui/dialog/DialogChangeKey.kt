/*
 * Shows a modal dialog for entering, pasting, clearing or deleting a key, while the caller owns
 * the key text and every action. The caller passes key and isSavedKey, and receives edits through
 * onKeyChanged and taps through the onClick callbacks, so the dialog only reflects the state it is
 * handed. Two pieces of local state are remembered above the visibility check: the field's focus
 * and the chosen trailing action. They therefore persist while DialogChangeKey stays in
 * composition, even when the dialog is hidden. A saved key is displayed read-only and shortened,
 * while an unsaved one stays editable in full.
 */
package com.sybeto.vpn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.sybeto.vpn.R
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.toDp

/**
 * Nothing is composed when isVisible is false. onCancel is reached three ways: the window's
 * dismiss request, a tap on the backdrop and the close icon.
 */
@Composable
fun DialogChangeKey(
    isVisible: Boolean,
    isSavedKey: Boolean,
    key: String,
    onKeyChanged: (String) -> Unit,
    onClickSave: () -> Unit,
    onClickPaste: () -> Unit,
    onClickClear: () -> Unit,
    onClickDelete: () -> Unit,
    onCancel: () -> Unit,
) {
    // True while the text field has focus. It is set by the field's onFocusChanged and is read
    // only to decide whether an empty field offers Paste.
    var isInput by remember { mutableStateOf(false) }

    // Starts as NULL, so the first frame shows no trailing control until the effect below has run
    // and picked one.
    var trailingType by remember { mutableStateOf(ChangeKeyTrailingType.NULL) }

    // A saved key is shown shortened with an ellipsis
    val shownKey = remember(isSavedKey, key) {
        // Example: a saved 40-character key becomes its first 25 characters plus one ellipsis
        // character, 26 in all. A saved key of 25 or fewer characters, or any unsaved key, is
        // shown unchanged, so editing always works on the full text.
        if (isSavedKey && 25 < key.length) key.take(25) + "\u2026" else key
    }

    // Picks the action shown at the end of the text field
    LaunchedEffect(key, isInput, isSavedKey) {
        // Checked in priority order. A saved key always gets Delete, even when it is empty.
        // Otherwise any text gets Clear. An empty field gets Paste only while focused, and nothing
        // when unfocused. The effect reruns whenever key, focus or saved state changes.
        trailingType = if (isSavedKey)
            ChangeKeyTrailingType.DELETE
        else if (0 < key.length)
            ChangeKeyTrailingType.CLEAR
        else if (isInput)
            ChangeKeyTrailingType.PASTE
        else
            ChangeKeyTrailingType.NULL
    }

    if (isVisible)
        // Dismiss requests from the dialog window, such as the back action, go straight to
        // onCancel.
        Dialog(onDismissRequest = onCancel) {
            // The full-size backdrop also calls onCancel when tapped, so a tap anywhere outside
            // the card cancels the dialog.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .asButton(null, onClick = onCancel),
                contentAlignment = Alignment.TopStart
            ) {
                // The card carries an empty click handler, so a tap on it runs nothing rather than
                // reaching the backdrop's onCancel. imePadding keeps the card above the on-screen
                // keyboard.
                Surface(
                    modifier = Modifier
                        .imePadding()
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .asButton(
                            null,
                            onClick = {}),
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.dialog
                ) {
                    // Vertical scrolling keeps the content reachable when the keyboard leaves less
                    // room than the card needs.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weight 1 lets the title take the row's remaining width, pushing the
                            // close button to the end.
                            Text(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .weight(1f),
                                text = stringResource(R.string.di_change_key_title),
                                style = AppTheme.typography.heading,
                                color = AppTheme.colors.onDialog
                            )

                            // A 40 dp touch area around a 24 dp icon; it cancels just as the
                            // backdrop does.
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .asButton(rippleEnabled = false, onClick = onCancel),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    modifier = Modifier.size(24.dp),
                                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                                    contentDescription = stringResource(R.string.close),
                                    tint = AppTheme.colors.onDialog
                                )
                            }
                        }

                        // Edits go to onKeyChanged without being stored here, so the field shows
                        // new text only after the caller passes it back as key. For a saved key
                        // the field is disabled, so the shortened shownKey can never be edited and
                        // sent back through onKeyChanged.
                        OutlinedTextField(
                            modifier = Modifier
                                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                                .height(64.sp.toDp())
                                .onFocusChanged { isInput = it.isFocused },
                            value = shownKey,
                            onValueChange = onKeyChanged,
                            enabled = !isSavedKey,
                            label = {
                                Text(
                                    text = if (isSavedKey)
                                        stringResource(R.string.di_change_key_hint_saved_key)
                                    else
                                        stringResource(R.string.di_change_key_hint_enter_key)
                                )
                            },
                            trailingIcon = {
                                when (trailingType) {
                                    ChangeKeyTrailingType.PASTE -> {
                                        // Clipping comes before the click modifier so its feedback
                                        // is bounded by the rounded shape. The inner 12 dp padding
                                        // widens the tappable area around the label.
                                        Text(
                                            modifier = Modifier
                                                .padding(horizontal = 4.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .asButton(
                                                    onClick = onClickPaste
                                                )
                                                .padding(12.dp),
                                            text = stringResource(R.string.di_vpn_settings_paste),
                                            style = AppTheme.typography.bodySmall,
                                            color = AppTheme.colors.textPrimary
                                        )
                                    }

                                    ChangeKeyTrailingType.CLEAR -> {
                                        // Clear only calls onClickClear. The field empties once
                                        // the caller passes an empty key, which in turn switches
                                        // the trailing action to Paste or to nothing, depending on
                                        // focus.
                                        Icon(
                                            modifier = Modifier
                                                .padding(horizontal = 4.dp)
                                                .size(40.dp)
                                                .clip(CircleShape)
                                                .asButton(
                                                    rippleEnabled = true,
                                                    onClick = onClickClear
                                                )
                                                .padding(8.dp),
                                            imageVector = ImageVector.vectorResource(R.drawable.ic_close_1),
                                            contentDescription = stringResource(R.string.clear),
                                            tint = AppTheme.colors.onDialog
                                        )
                                    }

                                    ChangeKeyTrailingType.DELETE -> {
                                        // Shown only for a saved key and tinted with the error
                                        // color. As with Clear, the dialog changes only through
                                        // the new key and isSavedKey the caller supplies.
                                        Icon(
                                            modifier = Modifier
                                                .padding(horizontal = 4.dp)
                                                .size(40.dp)
                                                .clip(CircleShape)
                                                .asButton(
                                                    rippleEnabled = true,
                                                    onClick = onClickDelete
                                                )
                                                .padding(8.dp),
                                            imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
                                            contentDescription = stringResource(R.string.delete),
                                            tint = AppTheme.colors.error
                                        )
                                    }

                                    else -> {}
                                }
                            },
                            singleLine = true,
                            colors = if (isSavedKey)
                                OutlinedTextFieldDefaults.colors(
                                    disabledBorderColor = AppTheme.colors.onDialog,
                                    disabledLabelColor = AppTheme.colors.onDialog
                                )
                            else OutlinedTextFieldDefaults.colors(),
                            visualTransformation = VisualTransformation.None,
                        )
                        // A 1 dp full-width divider separates the field from the save button.
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(AppTheme.colors.outlineSecondary)
                        )
                        // Save only calls onClickSave. Reading or checking the key is left to the
                        // caller, which holds the current value.
                        AppButton(
                            modifier = Modifier
                                .padding(16.dp)
                                .wrapContentWidth()
                                .height(40.dp),
                            text = stringResource(R.string.di_change_key_save),
                            iconStart = R.drawable.ic_done_small,
                            onClick = onClickSave
                        )
                    }
                }

                // Composed last inside the dialog's box, so whatever Alerts draws is placed above
                // the card within the dialog window.
                Alerts.Draw()
            }
        }
}
