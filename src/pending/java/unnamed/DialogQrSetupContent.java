/*
 * Renders a QR setup dialog as two composable bodies sharing one class, and switchId picks which
 * body invoke runs. Mode 0 comes from the first constructor. It emits a box that holds a themed
 * surface and then an overlay, and when selectPhoneEnabled is false, taps on the box and on the
 * surface get click handlers. The surface's content is a new mode 1 instance. That instance emits
 * a column with a header row (title and close box), a message, and then either two phone choice
 * buttons or the QR image with a hint and an optional action button. Texts and controls are chosen
 * from mode, the phone choice feature check and the flags passed in.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

/**
 * Both constructors fill the same fields but take their arguments in different orders, so which
 * field a value lands in depends on the constructor used. Invoke reads every field by name.
 */
public final class DialogQrSetupContent implements TwoArgFunction {
    /**
     * A value of 0 selects the outer box body and 1 the inner column body; any other value also
     * runs the column body, because that is the default branch.
     */
    public final int switchId;
    /**
     * Compared against NOT_SELECTED and ANDROID to choose texts and controls; any other value gets
     * the general QR texts and the action button.
     */
    public final KeyInfo mode;
    /**
     * In mode 0 it decides whether the background and the surface get click handlers; in mode 1 it
     * decides whether the phone choice buttons replace the QR content.
     */
    public final boolean selectPhoneEnabled;
    /**
     * In mode 1 it goes on whichever button is shown first (the Android choice or the action
     * button) and is wrapped in the close box's FocusChangeHandler.
     */
    public final DialogOption focusRequester;
    /**
     * Mode 0 passes this as the background click callback and hands it to the inner instance as
     * onClose, so the background tap and the close box share it; mode 1 passes it to the Android
     * choice button.
     */
    public final ActionCallback onAndroidSelected;
    /**
     * Mode 0 forwards this as the inner onAndroidSelected; mode 1 passes it to the iPhone choice
     * button.
     */
    public final ActionCallback onIphoneSelected;
    /**
     * Drawn only in mode 1 and only when the phone choice buttons are not shown.
     */
    public final BitmapImage qrBitmap;
    /**
     * While true, the action button shows the polling label and receives false as its flag.
     */
    public final boolean isPolling;
    /**
     * Mode 0 forwards this as the inner onIphoneSelected; mode 1 passes it to the action button.
     */
    public final ActionCallback onPollingAction;
    /**
     * Read only in mode 1, where it is applied to the close box's modifier chain.
     */
    public final DialogOption phoneFocusRequester;
    /**
     * Mode 0 forwards this as the inner onPollingAction; mode 1 passes it as the close box click
     * callback.
     */
    public final ActionCallback onClose;

    /**
     * Builds the outer box body. The argument order differs from the other constructor: here the
     * second argument becomes onAndroidSelected and the third becomes mode.
     */
    public DialogQrSetupContent(boolean z, ActionCallback actionCallback, KeyInfo keyInfo, DialogOption dialogOption, ActionCallback actionCallback2, ActionCallback actionCallback3, BitmapImage bitmapImage, boolean z2, ActionCallback actionCallback4, DialogOption dialogOption2) {
        this.switchId = 0;
        this.selectPhoneEnabled = z;
        this.onAndroidSelected = actionCallback;
        this.mode = keyInfo;
        this.focusRequester = dialogOption;
        this.onIphoneSelected = actionCallback2;
        this.onPollingAction = actionCallback3;
        this.qrBitmap = bitmapImage;
        this.isPolling = z2;
        this.onClose = actionCallback4;
        this.phoneFocusRequester = dialogOption2;
    }

    /**
     * Builds the inner column body. Invoke's mode 0 branch calls this with its own
     * onIphoneSelected, onPollingAction, onClose and onAndroidSelected in the four callback slots.
     * Those end up here as onAndroidSelected, onIphoneSelected, onPollingAction and onClose
     * respectively.
     */
    public DialogQrSetupContent(KeyInfo keyInfo, boolean z, DialogOption dialogOption, ActionCallback actionCallback, ActionCallback actionCallback2, BitmapImage bitmapImage, boolean z2, ActionCallback actionCallback3, DialogOption dialogOption2, ActionCallback actionCallback4) {
        this.switchId = 1;
        this.mode = keyInfo;
        this.selectPhoneEnabled = z;
        this.focusRequester = dialogOption;
        this.onAndroidSelected = actionCallback;
        this.onIphoneSelected = actionCallback2;
        this.qrBitmap = bitmapImage;
        this.isPolling = z2;
        this.onPollingAction = actionCallback3;
        this.phoneFocusRequester = dialogOption2;
        this.onClose = actionCallback4;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.switchId) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int changed = (Integer) p1;
                    // The composer decides from the low change bits whether this body has to run;
                    // otherwise skipToGroupEnd keeps the previous output.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Trace calls come in matched start and end pairs and run only while a
                        // trace is active.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1335328764, changed, -1,
                                    "com.sybeto.vpn.ui.dialog.DialogQrSetup.<anonymous> (DialogQrSetup.kt:90)");
                        }
                        // Wraps the branch below so that its two alternative groups always sit at
                        // the same slot position.
                        composer.startReplaceGroup(-944274488);
                        UiModifier boxModifier = androidx.compose.foundation.layout.c.c;
                        boolean selectPhone = this.selectPhoneEnabled;
                        ActionCallback dismissAction = this.onAndroidSelected;
                        // Tapping outside the dialog dismisses it unless a phone type must be chosen
                        if (!selectPhone) {
                            composer.startReplaceGroup(1100985766);
                            // Replaces the box's modifier chain with one carrying the dismiss
                            // callback as its click handler.
                            boxModifier = ModifierExtensions.clickable(boxModifier, null, false, false, dismissAction, composer, 48, 6);
                            composer.endReplaceGroup();
                        } else {
                            // The empty group keeps the slot structure parallel to the other
                            // branch, so flipping selectPhone swaps the group instead of
                            // misaligning remembered slots.
                            composer.startReplaceGroup(1101204285);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                        LayoutPolicy boxPolicy = Boxes.measurePolicy(Alignments.TOP_START, false);
                        // The composite key hash identifies this node's position in the
                        // composition and is written to the node below.
                        int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        // Resolves composed modifier elements against this composer before they
                        // are stored on the node.
                        UiModifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = UiNodeCompanion.CONSTRUCTOR;
                        // Fails fast when there is no applier to attach nodes to.
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        // On first composition a node is created from the factory; later
                        // compositions reuse the node already at this slot.
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // Node properties are written through the updater, which only writes on
                        // insertion or when a value changed.
                        Composer updater = Updater.constructor_impl(composer);
                        Updater.set_impl_2(updater, boxPolicy, UiNodeCompanion.SET_MEASURE_POLICY);
                        Updater.set_impl_2(updater, localMap, UiNodeCompanion.SET_LOCAL_MAP);
                        NodeSetter setKeyHash = UiNodeCompanion.SET_KEY_HASH;
                        // The key hash is written only on insertion or when it differs from the
                        // remembered one, so it is not rewritten on every recomposition.
                        if (updater.getInserting() || !NullChecks.isEqual(updater.rememberedValue(), keyHash)) {
                            ComposeNodes.setKeyHash(keyHash, updater, keyHash, setKeyHash);
                        }
                        Updater.set_impl_2(updater, materialized, UiNodeCompanion.SET_MODIFIER);
                        // Corners are rounded to 16 percent of the shape's size.
                        RoundedShape surfaceShape = RoundedShapes.ofPercent(16);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1,
                                    "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        // Colors come from a composition local, so the nearest provided theme
                        // decides the surface color.
                        AppColors colors = (AppColors) composer.consume(ThemeLocals.LOCAL_COLORS);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        long surfaceColor = colors.dialogBackground;
                        composer.startReplaceGroup(928302400);
                        UiModifier fullWidth = androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 1.0F);
                        BoxAlignment surfaceAlignment = Alignments.CENTER;
                        UiModifier surfaceModifier = androidx.compose.foundation.layout.b.a.a(fullWidth, surfaceAlignment);
                        // Swallows taps on the dialog itself so they do not reach the dismissing background
                        if (!selectPhone) {
                            composer.startReplaceGroup(1129648395);
                            // On first composition the slot holds the empty marker, so a
                            // SimpleAction(29) is created and stored. Later compositions reuse the
                            // same instance, which keeps the click modifier's input stable.
                            Object remembered = composer.rememberedValue();
                            if (remembered == Composer.Companion_2.getEmpty()) {
                                remembered = new SimpleAction(29);
                                composer.updateRememberedValue(remembered);
                            }
                            surfaceModifier = ModifierExtensions.clickable(surfaceModifier, null, false, false, (ActionCallback) remembered, composer, 24624, 6);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1129880616);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                        // Draws the surface with a mode 1 instance as its content.
                        // rememberComposableLambda with key 1354519739 keeps one lambda wrapper
                        // across recompositions and updates the instance it holds.
                        Surfaces.surface(surfaceModifier, surfaceShape, surfaceColor, 0L, 0.0F, 0.0F, null,
                                ComposableLambdaKt.rememberComposableLambda(1354519739, true,
                                new DialogQrSetupContent(this.mode, selectPhone, this.focusRequester, this.onIphoneSelected, this.onPollingAction, this.qrBitmap, this.isPolling, this.onClose, this.phoneFocusRequester, dismissAction), composer, 54), composer,
                                12582912, 120);
                        // Called while the box node is still open, after the surface.
                        DialogOverlay.INSTANCE.content(composer, 0);
                        // Closes the box node opened by startReusableNode above.
                        composer.endNode();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    int changed = (Integer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1354519739, changed, -1,
                                    "com.sybeto.vpn.ui.dialog.DialogQrSetup.<anonymous>.<anonymous>.<anonymous> (DialogQrSetup.kt:123)");
                        }
                        HorizontalAlignment columnAlignment = Alignments.CENTER_HORIZONTALLY;
                        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                        UiModifier columnModifier = androidx.compose.foundation.layout.c.c(modifier, 1.0F);
                        // Column layout with a top arrangement and horizontally centered children.
                        ColumnPolicy columnPolicy = Columns.measurePolicy(Arrangements.TOP, columnAlignment, composer, 48);
                        int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = UiNodeCompanion.CONSTRUCTOR;
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        // Opens the column node. It stays open until the last endNode, so the
                        // header, texts and buttons all become its children.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Composer updater = Updater.constructor_impl(composer);
                        NodeSetter setMeasurePolicy = UiNodeCompanion.SET_MEASURE_POLICY;
                        Updater.set_impl_2(updater, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocalMap = UiNodeCompanion.SET_LOCAL_MAP;
                        Updater.set_impl_2(updater, localMap, setLocalMap);
                        NodeSetter setKeyHash = UiNodeCompanion.SET_KEY_HASH;
                        if (updater.getInserting() || !NullChecks.isEqual(updater.rememberedValue(), keyHash)) {
                            ComposeNodes.setKeyHash(keyHash, updater, keyHash, setKeyHash);
                        }
                        NodeSetter setModifier = UiNodeCompanion.SET_MODIFIER;
                        Updater.set_impl_2(updater, materialized, setModifier);
                        VerticalAlignment rowAlignment = Alignments.CENTER_VERTICALLY;
                        // 16 and 24 are reused as spacing values in the modifiers below, and 24 is
                        // also passed with the close icon's modifier.
                        float smallSpace = 16;
                        float largeSpace = 24;
                        UiModifier headerModifier = androidx.compose.foundation.layout.a.m(modifier, largeSpace, smallSpace, smallSpace, 0.0F, 8);
                        RowPolicy rowPolicy = Rows.measurePolicy(Arrangements.START, rowAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                        UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, headerModifier);
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        // Opens the header row node inside the column; the second of the two
                        // consecutive endNode calls closes it.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // Passes the row policy, its locals and their setters to
                        // ComposeNodes.initNode, which returns the updater used for the remaining
                        // writes.
                        Composer rowUpdater = ComposeNodes.initNode(composer, rowPolicy, setMeasurePolicy, rowLocalMap, setLocalMap);
                        if (rowUpdater.getInserting() || !NullChecks.isEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                            ComposeNodes.setKeyHash(rowKeyHash, rowUpdater, rowKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(rowUpdater, rowMaterialized, setModifier);
                        boolean phoneChoice = Features.phoneChoiceEnabled();
                        KeyInfo currentMode = this.mode;
                        int titleGroup;
                        int titleRes;
                        // The selection prompt title appears only when the feature check passes
                        // and no phone type is chosen; for example, mode ANDROID always gets the
                        // general setup title.
                        if (phoneChoice && currentMode == KeyInfo.NOT_SELECTED) {
                            titleGroup = 975923649;
                            titleRes = R.string.di_qr_setup_select_phone_title;
                        } else {
                            titleGroup = 976068078;
                            titleRes = R.string.di_qr_setup_title;
                        }
                        // Each text choice is loaded with its own group key, so switching texts
                        // between recompositions replaces that group.
                        String title = ComposeHelpers.groupString(composer, titleGroup, titleRes, composer);
                        long titleColor = ThemeAccess.colors(composer).textPrimary;
                        TextAppearance titleStyle = ThemeAccess.typography(composer).title;
                        UiModifier titleModifier = androidx.compose.foundation.layout.c.o(modifier);
                        if (!(1.0F > 0.0)) {
                            Errors.illegalArgument("invalid weight; must be greater than zero");
                        }
                        // A weight of 1 with fill set to true lets the title take the row's
                        // leftover width, which pushes the close box to the end.
                        Texts.text(title, titleModifier.then(new LayoutWeightElement(1.0F, true)), titleColor, 0L, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064);
                        BoxAlignment closeAlignment = Alignments.CENTER;
                        UiModifier closeFocus = androidx.compose.ui.focus.a.b(modifier, this.phoneFocusRequester);
                        // Remembered once, so the same FocusChangeHandler wrapping focusRequester
                        // is reused across recompositions.
                        Object focusHandler = composer.rememberedValue();
                        Object empty = Composer.Companion_2.getEmpty();
                        DialogOption focusRequester = this.focusRequester;
                        if (focusHandler == empty) {
                            focusHandler = new FocusChangeHandler(focusRequester, 0);
                            composer.updateRememberedValue(focusHandler);
                        }
                        UiModifier closeSized = androidx.compose.foundation.layout.c.i(androidx.compose.ui.focus.a.a(closeFocus, (ResultCallback) focusHandler),
                                40);
                        // 12 rounds the close box corners and is later reused as a spacing value
                        // for the iPhone button and the divider.
                        float cornerSize = 12;
                        // The clip and the background use the same 12 rounded shape, and onClose
                        // becomes the box's click callback.
                        UiModifier closeModifier = ModifierExtensions.clickable(ModifierExtensions.background(Clips.clip(closeSized, RoundedShapes.ofSize(cornerSize)), ThemeAccess.colors(composer).controlBackground, RoundedShapes.ofSize(cornerSize), composer, 48, 0),
                                null, false, false, this.onClose, composer, 384, 5);
                        LayoutPolicy closePolicy = Boxes.measurePolicy(closeAlignment, false);
                        int closeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap closeLocalMap = composer.getCurrentCompositionLocalMap();
                        UiModifier closeMaterialized = ModifierMaterializer.materialize(composer, closeModifier);
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        // Opens the close box node inside the header row.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Composer closeUpdater = ComposeHelpers.initNode(composer, closePolicy, setMeasurePolicy, closeLocalMap, setLocalMap);
                        if (closeUpdater.getInserting() || !NullChecks.isEqual(closeUpdater.rememberedValue(), closeKeyHash)) {
                            ComposeNodes.setKeyHash(closeKeyHash, closeUpdater, closeKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(closeUpdater, closeMaterialized, setModifier);
                        // The icon's content description comes from the close string resource.
                        IconPainter closeIcon = Painters.resource(R.drawable.ic_close, 6, composer);
                        String closeLabel = Strings.resource(composer, R.string.close);
                        long closeTint = ThemeAccess.colors(composer).textPrimary;
                        IconComposables.icon(closeIcon, closeLabel, androidx.compose.foundation.layout.c.i(modifier, largeSpace), closeTint, composer, 384, 0);
                        // The first endNode closes the close box and the second closes the header
                        // row; the column stays open.
                        composer.endNode();
                        composer.endNode();
                        int messageGroup;
                        int messageRes;
                        // The message follows the title's rule for the selection prompt and then
                        // separates ANDROID from every other mode. For example, with the feature
                        // off and mode NOT_SELECTED, the general QR message is used.
                        if (Features.phoneChoiceEnabled() && currentMode == KeyInfo.NOT_SELECTED) {
                            messageGroup = 1303998667;
                            messageRes = R.string.di_qr_setup_select_phone_message;
                        } else if (currentMode == KeyInfo.ANDROID) {
                            messageGroup = 1304192944;
                            messageRes = R.string.di_qr_setup_local_message_1;
                        } else {
                            messageGroup = 1304326678;
                            messageRes = R.string.di_qr_setup_message_1;
                        }
                        String message = ComposeHelpers.groupString(composer, messageGroup, messageRes, composer);
                        long messageColor = ThemeAccess.colors(composer).textPrimary;
                        TextAppearance messageStyle = ThemeAccess.typography(composer).body;
                        Texts.text(message,
                                androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(modifier, largeSpace,
                                smallSpace, largeSpace, 0.0F, 8), 3), messageColor, 0L, null, null, 0L, null, new TextAlignment(5), 0L, 0, false, 0, 0,
                                null, messageStyle, composer, 0, 0, 130040);
                        // The buttons depend on the selectPhoneEnabled flag, not on the feature
                        // check used for the title and message.
                        if (this.selectPhoneEnabled && currentMode == KeyInfo.NOT_SELECTED) {
                            composer.startReplaceGroup(1305011375);
                            String androidLabel = Strings.resource(composer, R.string.di_qr_setup_select_phone_android);
                            long androidColor = ThemeAccess.colors(composer).accent;
                            // The Android button gets focusRequester and onAndroidSelected.
                            Buttons.action(androidx.compose.ui.focus.a.b(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifier,
                                    largeSpace, smallSpace, largeSpace, 0.0F, 8), 1.0F), focusRequester), androidLabel, null, androidColor, 0L, 0.0F, false, false, this.onAndroidSelected,
                                    composer, 0, 244);
                            String iphoneLabel = Strings.resource(composer, R.string.di_qr_setup_select_phone_iphone);
                            long iphoneColor = ThemeAccess.colors(composer).accent;
                            // The iPhone button also receives secondaryAccent as a second color
                            // and gets onIphoneSelected.
                            Buttons.action(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.l(modifier, largeSpace,
                                    cornerSize, largeSpace, largeSpace), 1.0F), iphoneLabel, null, iphoneColor, ThemeAccess.colors(composer).secondaryAccent, 0.0F, false, false, this.onIphoneSelected,
                                    composer, 0, 228);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1306352528);
                            UiModifier qrClip = Clips.clip(androidx.compose.foundation.layout.a.m(modifier, 0.0F, smallSpace, 0.0F, 0, 5),
                                    RoundedShapes.ofSize(smallSpace));
                            // White comes from a fixed base color rather than the theme and is
                            // drawn inside the rounded clip behind the QR image.
                            long qrBackground = BaseColors.WHITE;
                            OutlineShape rectangle = BasicShapes.RECTANGLE;
                            UiModifier qrModifier = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.a.b(qrClip, qrBackground,
                                    rectangle), 6);
                            // "QR Code" is the image's content description.
                            Images.image(this.qrBitmap, "QR Code", qrModifier, composer, 48, 248);
                            // Emits a box filled with the theme divider color between the QR image
                            // and the hint text.
                            Boxes.emptyBox(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifier,
                                    0.0F, cornerSize, 0.0F, 0.0F, 13), 1.0F), 1), ThemeAccess.colors(composer).divider, rectangle), composer, 0);
                            KeyInfo android = KeyInfo.ANDROID;
                            int hintGroup;
                            int hintRes;
                            // ANDROID gets the local hint text; every other mode gets the general
                            // one.
                            if (currentMode == android) {
                                hintGroup = 1307363624;
                                hintRes = R.string.di_qr_setup_local_message_2;
                            } else {
                                hintGroup = 1307505294;
                                hintRes = R.string.di_qr_setup_message_2;
                            }
                            String hint = ComposeHelpers.groupString(composer, hintGroup, hintRes, composer);
                            long hintColor = ThemeAccess.colors(composer).textPrimary;
                            TextAppearance hintStyle = ThemeAccess.typography(composer).body;
                            Texts.text(hint,
                                    androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(modifier,
                                    largeSpace, smallSpace, largeSpace, 0.0F, 8), 3), hintColor, 0L, null, null, 0L, null, new TextAlignment(5), 0L, 0, false, 0,
                                    0, null, hintStyle, composer, 0, 0, 130040);
                            // ANDROID mode emits an empty box instead of the action button.
                            if (currentMode == android) {
                                composer.startReplaceGroup(1308190797);
                                Boxes.emptyBox(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.a.m(modifier,
                                        0.0F, largeSpace, 0.0F, 0.0F, 13), largeSpace), composer, 6);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1308571663);
                                boolean polling = this.isPolling;
                                int actionGroup;
                                int actionRes;
                                // While polling, the label switches to the polling text and the
                                // button receives !polling, which is false, as its flag.
                                if (polling) {
                                    actionGroup = 1308654433;
                                    actionRes = R.string.di_qr_setup_action_polling;
                                } else {
                                    actionGroup = 1308802985;
                                    actionRes = R.string.di_qr_setup_action;
                                }
                                String actionLabel = ComposeHelpers.groupString(composer, actionGroup, actionRes, composer);
                                long actionColor = ThemeAccess.colors(composer).accent;
                                // The action button gets focusRequester; it only appears when the
                                // Android choice button does not, so the two never compete for it.
                                Buttons.action(androidx.compose.ui.focus.a.b(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.j(modifier,
                                        largeSpace, largeSpace), 1.0F), focusRequester), actionLabel, null, actionColor, 0L, 0.0F, false, !polling, this.onPollingAction, composer, 0, 116);
                                composer.endReplaceGroup();
                            }
                            composer.endReplaceGroup();
                        }
                        // Closes the column node opened at the start of this body.
                        composer.endNode();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.INSTANCE;
                }
        }
    }
}
