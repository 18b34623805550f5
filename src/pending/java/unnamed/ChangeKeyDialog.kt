/*
 * Shows a modal bottom sheet for entering, pasting, clearing, deleting or saving a key, plus an
 * outlined secondary button and helpers that throw standard exceptions. DialogChangeKey keeps an
 * edited flag and a KeyDialogMode locally, and a LaunchedEffect derives the mode from the key,
 * that flag and the saved state. The key text itself belongs to the caller and comes back through
 * the key parameter.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import java.util.NoSuchElementException

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogChangeKey(
  visible: Boolean,
  isKeySaved: Boolean,
  key: String,
  keyNotSet: Boolean,
  onKeyChanged: (String) -> Unit,
  onClickSave: () -> Unit,
  onClickPaste: () -> Unit,
  onClickClear: () -> Unit,
  onClickDelete: () -> Unit,
  onClickGetKey: () -> Unit,
  onCancel: () -> Unit,
) {
  // Set by typing and reset by paste or clear; while false, the mode shows the stored state rather
  // than the current input.
  val isEdited = remember { mutableStateOf(false) }
  val mode = remember { mutableStateOf(KeyDialogMode.NULL) }
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  // Only a saved key is shortened: a 30-character saved key shows as its first 25 characters
  // followed by an ellipsis, while an unsaved key is shown in full.
  val formattedKey = remember(isKeySaved, key) {
    if (isKeySaved && key.length > 25) key.take(25) + "…" else key
  }

  // For example, a saved key with no edits gives SAVED_KEY, typing a non-empty key gives CONFIRM,
  // and erasing it all gives CLEAR_ALL, or PASTE_FROM_CLIPBOARD when nothing is saved.
  LaunchedEffect(key, isEdited.value, isKeySaved) {
    when {
      !isEdited.value -> mode.value = if (isKeySaved) KeyDialogMode.SAVED_KEY else KeyDialogMode.ENTER_KEY
      key.isEmpty() -> mode.value = if (isKeySaved) KeyDialogMode.CLEAR_ALL else KeyDialogMode.PASTE_FROM_CLIPBOARD
      else -> mode.value = KeyDialogMode.CONFIRM
    }
  }

  val showButtons = shouldShowButtons()
  val enterKey = stringResource(R.string.di_change_key_hint_enter_key)
  val savedKey = stringResource(R.string.di_change_key_hint_saved_key)
  val hint = if (isKeySaved) savedKey else enterKey

  // The state and effect above are created before this return, so they persist while the sheet is
  // hidden.
  if (!visible) return

  // Without a key the dialog cannot be dismissed.
  val onDismiss: () -> Unit = if (keyNotSet) remember { {} } else onCancel

  // When keyNotSet is true the handler is disabled, so this composable does not consume back
  // presses.
  BackHandler(enabled = !keyNotSet) { onDismiss() }

  ModalBottomSheet(
    onDismissRequest = onDismiss,
    sheetState = sheetState,
    containerColor = Color.Transparent,
    contentColor = AppTheme.colors.onSurface,
    dragHandle = null,
  ) {
    // Delete sets the mode to NULL, and it stays NULL until the key, the edited flag or the saved
    // state changes and the effect runs again.
    ChangeKeyContent(
      isKeySaved = isKeySaved,
      hint = hint,
      key = formattedKey,
      showButtons = showButtons,
      onKeyChanged = {
        isEdited.value = true
        onKeyChanged(it)
      },
      onClickDelete = {
        mode.value = KeyDialogMode.NULL
        onClickDelete()
      },
      onClickClear = {
        isEdited.value = false
        onClickClear()
      },
      onClickPaste = {
        isEdited.value = false
        onClickPaste()
      },
      mode = mode.value,
      onClickGetKey = onClickGetKey,
      keyNotSet = keyNotSet,
      onClickSave = onClickSave,
      onCancel = onDismiss,
    )
  }
}

@Composable
fun SecondaryActionButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  // The Int overload gives a corner radius of 24 percent of the shorter side.
  val veryRoundButtonShape = RoundedCornerShape(24)
  Surface(
    modifier = modifier
      .defaultMinSize(minHeight = 40.dp)
      .clickableAsButton(onClick = onClick),
    shape = veryRoundButtonShape,
    color = Color.Transparent,
    border = BorderStroke(1.dp, SolidColor(AppTheme.colors.outline)),
  ) {
    Text(
      text = text,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(6.dp),
    )
  }
}

/**
 * Each helper always throws its exception with the given message and never returns normally.
 */
fun throwIllegalArgument(message: String) {
  throw IllegalArgumentException(message)
}

fun throwIndexOutOfBounds(message: String) {
  throw IndexOutOfBoundsException(message)
}

fun throwNoSuchElement(message: String) {
  throw NoSuchElementException(message)
}
