/*
 * Drives dragging of the text cursor handle in a clipboard view model through TimerListener
 * callbacks. onTimeUpdated anchors the drag at the layout position of the cursor handle. onSeek
 * adds each delta and moves the selection to the text offset under the new position. onStart and
 * onPause clear the dragging handle and the drag position. All drag state lives in fields of the
 * shared view model, so onTimeUpdated must run before onSeek or the start position is stale.
 */
package unnamed;

public final class TextSelectionDragHandler implements TimerListener {
    public final ClipboardViewModel state;

    public TextSelectionDragHandler(ClipboardViewModel clipboardViewModel) {
        this.state = clipboardViewModel;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPause() {
        ClipboardViewModel clipboardViewModel = this.state;
        clipboardViewModel.draggingHandle.setValue(null);
        clipboardViewModel.currentDragPosition.setValue(null);
    }

    @Override
    public final void onSeek(long j) {
        ClipboardViewModel clipboardViewModel = this.state;
        // The delta is added before the layout checks, so the distance keeps growing even while no
        // layout is available.
        clipboardViewModel.dragDistance = PackedOffset.plus(clipboardViewModel.dragDistance, j);
        TextFieldState textFieldState = clipboardViewModel.fieldState;
        if (textFieldState != null) {
            TextLayoutInfo layout = textFieldState.getTextLayout();
            if (layout != null) {
                long position = PackedOffset.plus(clipboardViewModel.dragStartPosition, clipboardViewModel.dragDistance);
                clipboardViewModel.currentDragPosition.setValue(new PackedOffset(position));
                OffsetTranslator translator = clipboardViewModel.offsetTranslator;
                PackedOffset current = clipboardViewModel.getCurrentDragPosition();
                ViewUtils.checkNotNull(current);
                // The layout offset under the pointer is mapped back to an offset in the original
                // text, and the selection collapses to that point; offset 7 becomes the range 7 to
                // 7.
                int offset = translator.toOriginal(layout.offsetForPosition(current.value, true));
                long range = RangeUtil.packRange(offset, offset);
                // Only a changed selection triggers haptics and a value update, so moves that land
                // on the same offset do nothing.
                if (!SelectionRange.rangesEqual(range, clipboardViewModel.currentValue().selection)) {
                    TextFieldState latestState = clipboardViewModel.fieldState;
                    // Haptic feedback plays when there is no field state or when the field has
                    // focus.
                    if (latestState == null || (Boolean) latestState.getHasFocus().getValue()) {
                        HapticFeedbackHandler haptics = clipboardViewModel.hapticFeedback;
                        if (haptics != null) {
                            haptics.performHapticFeedback_CdsT49E(9);
                        }
                    }
                    clipboardViewModel.onValueChange.invoke(ClipboardViewModel.createValue(clipboardViewModel.currentValue().text, range));
                    clipboardViewModel.previousSelection = new SelectionRange(range);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        ClipboardViewModel clipboardViewModel = this.state;
        clipboardViewModel.draggingHandle.setValue(null);
        clipboardViewModel.currentDragPosition.setValue(null);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onTimeUpdated(long j) {
        ClipboardViewModel clipboardViewModel = this.state;
        long offsetMinusOne = SelectionHandles.offsetMinusOne(clipboardViewModel.handlePosition(true));
        TextFieldState textFieldState = clipboardViewModel.fieldState;
        if (textFieldState != null) {
            TextLayoutInfo layout = textFieldState.getTextLayout();
            if (layout != null) {
                clipboardViewModel.dragStartPosition = layout.toLayoutPosition(offsetMinusOne);
                clipboardViewModel.currentDragPosition.setValue(new PackedOffset(clipboardViewModel.dragStartPosition));
                // Resetting the distance makes the next onSeek measure from the new anchor.
                clipboardViewModel.dragDistance = 0L;
                clipboardViewModel.draggingHandle.setValue(HandleKind.Cursor);
                clipboardViewModel.setToolbarShown(false);
            }
        }
    }
}
