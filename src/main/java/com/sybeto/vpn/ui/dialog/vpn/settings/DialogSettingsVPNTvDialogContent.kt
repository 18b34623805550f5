/*
 * Draws the content of a TV dialog for entering a code. The top part is one of two views: an
 * instruction view with a title, a close button, two messages and a QR image, or a compact view
 * with only the second message and a back button. Below it there is a single-line code field, a
 * divider and an activate button. The caller owns hideInstruction and isInput, and this composable
 * both reads and writes them. The field shows state.value.key and sends each edit to
 * viewModel.onInput, so the view model decides what text appears.
 */
package com.sybeto.vpn.ui.dialog.vpn.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton

/**
 * hideInstruction acts as a view switch. Typing in the field or focusing it sets it to 1, and the
 * back button sets it to 0. Any value other than 0 selects the compact view, not only 1. isInput
 * mirrors the field's focus and drives its colours.
 */
@Composable
internal fun DialogSettingsVPNTvDialogContent(
    viewModel: DialogSettingsVPNTv.ViewModel,
    hideInstruction: MutableState<Int>,
    onCancel: () -> Unit,
    state: State<DialogSettingsVPNTv.State>,
    isInput: MutableState<Boolean>
) {
    // The column scrolls so the taller instruction view stays reachable when it does not fit in
    // the dialog's height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The instruction block is shown while hideInstruction is 0
        if (hideInstruction.value == 0) {
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the title all the width the fixed 40dp close box does not use,
                // which keeps the close box at the row's end.
                Text(
                    text = stringResource(R.string.di_get_code_title),
                    style = AppTheme.typography.heading,
                    color = AppTheme.colors.onDialog,
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                )
                // focusTarget lets the close box take focus, so it can be selected without
                // touching the screen. The click calls onCancel.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .asButton(onClick = onCancel)
                        .focusTarget(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier.size(24.dp),
                        tint = AppTheme.colors.onDialog
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.di_get_code_message_1),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colors.onDialog,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                        .wrapContentSize()
                )
                // The modifier order matters. The first padding adds space above and outside the
                // image. clip and background then paint a rounded white backing, and the inner 6dp
                // padding leaves a white margin between that backing and the QR graphic.
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.img_qr_code_get),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 0.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .padding(6.dp)
                )
                Text(
                    text = stringResource(R.string.di_get_code_message_2),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colors.onDialog,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                )
            }

        } else {

            Row(
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The compact header reuses the second instruction message as its title, in the
                // larger bodyLarge style.
                Text(
                    text = stringResource(R.string.di_get_code_message_2),
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colors.onDialog,
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                )
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .asButton { hideInstruction.value = 0 }
                        .focusTarget(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                        contentDescription = stringResource(R.string.back),
                        modifier = Modifier.size(24.dp),
                        tint = AppTheme.colors.onDialog
                    )
                }
            }

        }
        // The field is controlled: it shows the key from state on each recomposition, not its own
        // text.
        val key = state.value.key
        val inputColor = if (isInput.value) AppTheme.colors.onPrimary else AppTheme.colors.onDialog
        BasicTextField(
            value = key,
            onValueChange = { newText ->
                hideInstruction.value = 1
                viewModel.onInput(newText)
            },
            modifier = Modifier
                .padding(start = 14.dp, top = 16.dp, end = 24.dp)
                .onFocusChanged {
                    // isInput follows focus in both directions, so the colours switch back as soon
                    // as the field loses focus.
                    isInput.value = it.isFocused
                    // Only gaining focus collapses the instructions. Losing focus leaves the
                    // compact view in place until the back button is used.
                    if (it.isFocused) hideInstruction.value = 1
                },
            // The typed code and the cursor: dark on the light focused highlight, else the dialog's
            // text colour.
            textStyle = AppTheme.typography.bodyLarge.copy(color = inputColor),
            cursorBrush = SolidColor(inputColor),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            keyboardActions = KeyboardActions(
                onDone = { viewModel.onDone() }
            ),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.background(
                        color = if (isInput.value) AppTheme.colors.outlineSecondary else Color.Transparent
                    ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // innerTextField is called exactly once inside the decoration Box. The Box's
                    // background shows the outlineSecondary highlight only while the field is
                    // focused and is transparent otherwise.
                    innerTextField()
                }
            }
        )
        // A full-width 1dp line in outlineSecondary separates the code field from the activate
        // button.
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(color = AppTheme.colors.outlineSecondary)
        )
        // The button calls viewModel.onActivate directly. It reads no code here, so any check of
        // the entered key belongs to the view model.
        AppButton(
            Modifier
                .padding(16.dp)
                .wrapContentWidth()
                .height(40.dp),
            stringResource(R.string.di_vpn_settings_activate),
            R.drawable.ic_done_small,
            AppTheme.colors.primaryDark,
            onClick = viewModel::onActivate
        )
    }
}
