/*
 * Builds the accessibility description of an editable text field and offers a helper that pushes
 * replacement text into a field's controller. applySemantics reads this node's fields and writes
 * the text, title, selection, role, editable flag and maximum length into a receiver. It also
 * registers text actions as MergeableConfig wrappers around small lambda objects tied to this
 * node. Focus, read-only state and whether a selection is specified decide which actions are
 * offered. sendTextChange either routes the new text through the controller's processor and input
 * session, or invokes the value-change callback directly.
 */
package unnamed;

import java.util.List;

/**
 * Publishes a text field's accessibility semantics and text actions. Descendant semantics are
 * merged into this node.
 */
public final class TextFieldSemantics extends SemanticsNodeBase implements SemanticsProvider {
    public TitleState titleState;
    /**
     * Supplies the text and the packed selection that applySemantics publishes; an unspecified
     * selection suppresses the cursor actions.
     */
    public EditValue textState;
    public TextFieldController contentState;
    public boolean isReadOnly;
    public boolean isFocused;
    public DialogOption focusManager;
    public ClipboardViewModel layoutResult;
    /**
     * Only maxLength is read here, and it is published under MAX_LENGTH.
     */
    public FieldOptions fieldOptions;
    public OffsetMapper offsetMapping;

    /**
     * Does nothing when the field is read-only or disabled.
     */
    public static void sendTextChange(TextFieldController textFieldState, String str, boolean readOnly, boolean enabled) {
        if (!readOnly && enabled) {
            InputSessionHandle inputSession = textFieldState.inputSession;
            Callback onValueChange = textFieldState.onValueChange;
            // With an input session, the edit goes through the processor so the session and the
            // callback see the same processed value.
            if (inputSession != null) {
                // DeleteAllTransformation is listed before the transformation built from str, so
                // the processor empties the old content before str is applied.
                List transforms = CollectionHelper.listOf(new TextTransformation[]{new DeleteAllTransformation(), new TextTransformationImpl(str, 1)});
                EditValue newValue = textFieldState.processor.apply(transforms);
                // The session gets the processed value before the callback does, so both receive
                // the same EditValue.
                inputSession.updateState(null, newValue);
                onValueChange.invoke(newValue);
                // Returning here keeps the fallback below from sending a second change for the
                // same call.
                return;
            }
            int length = str.length();
            // Without a session, the value is replaced and the cursor collapses at the end. For
            // example, "abc" gives a selection of (3,3).
            onValueChange.invoke(new EditValue(4, TextRangeFactory.create(length, length), str));
        }
    }

    /**
     * The receiver is also cast to ValueStore further down, so any receiver that is not a
     * ValueStore makes this method throw ClassCastException partway through.
     */
    @Override
    public final void applySemantics(SemanticsReceiver semanticsReceiver) {
        StyledText text = this.textState.text;
        ValueKey valueKey = SettingsKeys.TEXT;
        valueKey.set(semanticsReceiver, text);
        ValueKey valueKey2 = SettingsKeys.TITLE;
        valueKey2.set(semanticsReceiver, this.titleState.title);
        ValueKey valueKey3 = SettingsKeys.SELECTION;
        valueKey3.set(semanticsReceiver, new PackedSize(this.textState.selection));
        ValueKey valueKey4 = SettingsKeys.ROLE;
        valueKey4.set(semanticsReceiver, EmptyResult2.DEFAULT);
        boolean isEditable = false;
        // Each lambda object holds this node plus an integer that selects its behaviour, and
        // MergeableConfig pairs it with a null first argument.
        SemanticsLambda semanticsAction = new SemanticsLambda(this, 0);
        ValueKey valueKey5 = TextActions.SET_TEXT;
        // SET_TEXT is registered in every state, before focus or read-only flags are checked.
        MergeableConfig semanticsAction2 = new MergeableConfig(null, semanticsAction);
        ValueStore valueStore = (ValueStore) semanticsReceiver;
        valueStore.set(valueKey5, semanticsAction2);
        // DISABLED is set whenever the field is unfocused, no matter whether it is read-only.
        if (!this.isFocused) {
            valueStore.set(SettingsKeys.DISABLED, UnitValue.INSTANCE);
        }
        // The field is editable only when it is both focused and not read-only. SET_SELECTION,
        // COPY, EXTEND_SELECTION and SCROLL_TO_CURSOR depend on this.
        if (this.isFocused && !this.isReadOnly) {
            isEditable = true;
        }
        ValueKey valueKey6 = SettingsKeys.IS_EDITABLE;
        valueKey6.set(semanticsReceiver, isEditable);
        // This action is applied whatever the editable state turns out to be.
        SemanticsKeys.applyAction(semanticsReceiver, new SemanticsLambda(this, 1));
        if (isEditable) {
            ValueKey valueKey7 = TextActions.SET_SELECTION;
            SemanticsLambda semanticsAction3 = new SemanticsLambda(this, 2);
            MergeableConfig semanticsAction4 = new MergeableConfig(null, semanticsAction3);
            valueStore.set(valueKey7, semanticsAction4);
            ValueKey valueKey8 = TextActions.COPY;
            // Unlike the other actions, COPY's lambda captures the receiver itself instead of an
            // integer.
            SemanticsLambda semanticsAction5 = new SemanticsLambda(this, semanticsReceiver);
            MergeableConfig semanticsAction6 = new MergeableConfig(null, semanticsAction5);
            valueStore.set(valueKey8, semanticsAction6);
        }
        // CLEAR_TEXT, PASTE, CUT and SELECT_ALL are registered whether or not the field is
        // editable.
        ValueKey valueKey9 = TextActions.CLEAR_TEXT;
        ContentLambda semanticsAction7 = new ContentLambda(this, 2);
        MergeableConfig semanticsAction8 = new MergeableConfig(null, semanticsAction7);
        valueStore.set(valueKey9, semanticsAction8);
        int maxLength = this.fieldOptions.maxLength;
        FieldLambda semanticsAction9 = new FieldLambda(this, 6);
        // maxLength is copied from fieldOptions when this method runs, so later option changes
        // need another applySemantics call.
        valueStore.set(SettingsKeys.MAX_LENGTH, new MaxLengthValue(maxLength));
        ValueKey valueKey10 = TextActions.PASTE;
        MergeableConfig semanticsAction10 = new MergeableConfig(null, semanticsAction9);
        valueStore.set(valueKey10, semanticsAction10);
        ValueKey valueKey11 = TextActions.CUT;
        FieldLambda semanticsAction11 = new FieldLambda(this, 7);
        MergeableConfig semanticsAction12 = new MergeableConfig(null, semanticsAction11);
        valueStore.set(valueKey11, semanticsAction12);
        ValueKey valueKey12 = TextActions.SELECT_ALL;
        FieldLambda semanticsAction13 = new FieldLambda(this, 1);
        MergeableConfig semanticsAction14 = new MergeableConfig(null, semanticsAction13);
        valueStore.set(valueKey12, semanticsAction14);
        // Cursor actions are offered only when a selection is specified.
        if (!PackedSize.isUnspecified(this.textState.selection)) {
            ValueKey valueKey13 = TextActions.MOVE_CURSOR;
            FieldLambda cursorMovement = new FieldLambda(this, 2);
            MergeableConfig semanticsAction15 = new MergeableConfig(null, cursorMovement);
            valueStore.set(valueKey13, semanticsAction15);
            // EXTEND_SELECTION needs both a specified selection and an editable field, while
            // MOVE_CURSOR above needs only the selection.
            if (this.isFocused && !this.isReadOnly) {
                ValueKey valueKey14 = TextActions.EXTEND_SELECTION;
                FieldLambda semanticsAction16 = new FieldLambda(this, 3);
                MergeableConfig semanticsAction17 = new MergeableConfig(null, semanticsAction16);
                valueStore.set(valueKey14, semanticsAction17);
            }
        }
        // SCROLL_TO_CURSOR ignores the selection, so an editable field offers it even when the
        // selection is unspecified.
        if (this.isFocused && !this.isReadOnly) {
            ValueKey valueKey15 = TextActions.SCROLL_TO_CURSOR;
            FieldLambda scroll = new FieldLambda(this, 5);
            MergeableConfig semanticsAction18 = new MergeableConfig(null, scroll);
            valueStore.set(valueKey15, semanticsAction18);
        }
    }

    @Override
    public final boolean getShouldMergeDescendantSemantics() {
        // The result is constant, independent of focus, read-only state or content.
        return true;
    }
}
