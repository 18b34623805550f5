/*
 * Builds the VPN settings dialog as one Compose lambda type with two branches chosen by kind. Kind
 * 0 registers a back handler, lays out a box and places a rounded card in it. The card's content
 * is a new instance of this same class with kind 1, built from the same fields. Kind 1 reads the
 * shared step state: at step 0 it shows instructions, a QR image and a button whose handler holds
 * step; at any other step it shows a back header, and at step 1 also a code field bound to uiState
 * and an activate button that calls the view model. Focus requesters passed into both constructors
 * link the header button, the field and the action buttons so that each can name its neighbours.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv$ViewModel;

/**
 * Composable lambdas of the VPN settings dialog: kind 0 draws the dialog frame, kind 1 its content.
 */
public final class DialogSettingsVpnContent
implements Function2 {
    /**
     * Set only by the constructors: 0 for the frame branch, 1 for the content branch. invoke sends
     * 0 to the frame and every other value to the content.
     */
    public final int kind;
    public final FocusRequester firstFocus;
    public final DialogSettingsVPNTv$ViewModel viewModel;
    public final FocusRequester activateFocus;
    /**
     * Holds a Number read with intValue(). The content branch reads it twice during composition,
     * so any write to it recomposes that branch. Value 0 selects the instructions, 1 adds the code
     * field, and any other value shows only the back header.
     */
    public final MutableState step;
    /**
     * At step 0 this requester is attached to the header's close button, and the get-code action
     * button's focus properties point back to it.
     */
    public final FocusRequester codeFocus;
    public final Function0 onConfirm;
    /**
     * Attached to the get-code action button at step 0. The close button's remembered focus
     * properties hold it, so the close and action buttons refer to each other.
     */
    public final FocusRequester actionFocus;
    /**
     * At steps other than 0 this requester is attached to the back button. The code field's focus
     * properties also hold it, alongside activateFocus.
     */
    public final FocusRequester closeFocus;
    public final NavigationHandler navigation;
    public final State uiState;
    /**
     * Passed both to the code field's remembered focus-change callback and to its decoration
     * lambda, so the two share one state.
     */
    public final MutableState visibleFlag;

    /**
     * Builds the content branch (kind 1); the frame branch calls it for the card body. Both
     * constructors take eleven arguments, but the types differ by position, so the first parameter
     * type chooses the overload. Swapping two FocusRequester arguments would still compile and
     * would silently rewire focus.
     */
    public DialogSettingsVpnContent(FocusRequester firstFocus, DialogSettingsVPNTv$ViewModel viewModel, FocusRequester activateFocus, MutableState step, FocusRequester codeFocus, Function0 onConfirm, FocusRequester actionFocus, FocusRequester closeFocus, NavigationHandler navigation, State uiState, MutableState visibleFlag) {
        this.kind = 1;
        this.firstFocus = firstFocus;
        this.viewModel = viewModel;
        this.activateFocus = activateFocus;
        this.step = step;
        this.codeFocus = codeFocus;
        this.onConfirm = onConfirm;
        this.actionFocus = actionFocus;
        this.closeFocus = closeFocus;
        this.navigation = navigation;
        this.uiState = uiState;
        this.visibleFlag = visibleFlag;
    }

    /**
     * Builds the frame branch (kind 0). Its five focus requesters arrive in the order first,
     * activate, code, action, close. The frame passes them unchanged to the content instance, and
     * a mix-up here changes which button each requester targets.
     */
    public DialogSettingsVpnContent(NavigationHandler navigation, DialogSettingsVPNTv$ViewModel viewModel, Function0 onConfirm, MutableState step, FocusRequester firstFocus, FocusRequester activateFocus, FocusRequester codeFocus, FocusRequester actionFocus, FocusRequester closeFocus, State uiState, MutableState visibleFlag) {
        this.kind = 0;
        this.navigation = navigation;
        this.viewModel = viewModel;
        this.onConfirm = onConfirm;
        this.step = step;
        this.firstFocus = firstFocus;
        this.activateFocus = activateFocus;
        this.codeFocus = codeFocus;
        this.actionFocus = actionFocus;
        this.closeFocus = closeFocus;
        this.uiState = uiState;
        this.visibleFlag = visibleFlag;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch(this.kind) {
            case 0: {
                Composer composer = (Composer)object;
                int changed = (Integer)object2;
                // Compose skip check. A low-bit pair of 2 means no parameter changed, so
                // shouldExecute may return false and the branch ends in skipToGroupEnd. For
                // example, changed = 2 gives (2 & 3) == 2 and allows skipping, while changed = 1
                // forces the body to run.
                if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace start and end calls appear only while tracing is active. The matching
                    // traceEventEnd sits at the end of the branch, so an early return between them
                    // would leave a trace section open.
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1881674086, changed, -1, "com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv.Companion.Dialog.<anonymous> (DialogSettingsVPNTv.kt:192)");
                    }
                    NavigationHandler navigation = this.navigation;
                    boolean navigationChanged = composer.changedInstance(navigation);
                    DialogSettingsVPNTv$ViewModel viewModel = this.viewModel;
                    // The changed and changedInstance results are combined with | rather than ||,
                    // so every check runs on each pass. Each of these calls reads a slot, and
                    // skipping one would shift later remembered values.
                    boolean viewModelChanged = navigationChanged | composer.changedInstance(viewModel);
                    Function0 onConfirm = this.onConfirm;
                    boolean invalid = viewModelChanged | composer.changed(onConfirm);
                    Object backAction = composer.rememberedValue();
                    MutableState step = this.step;
                    // The back action is rebuilt on the first composition, when the slot is empty,
                    // or when the navigation handler, view model or onConfirm changed. Otherwise
                    // the remembered instance is reused, so the back handler keeps one stable
                    // lambda.
                    if(invalid || backAction == Composer.Companion_2.getEmpty()) {
                        backAction = new DeferredAction(navigation, viewModel, onConfirm, step, 1);
                        composer.updateRememberedValue(backAction);
                    }
                    // Registers the remembered action as an always-enabled back handler for the
                    // whole dialog.
                    AppComposablesKt.BackHandler(true, ((Function0)backAction), composer, 6);
                    FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
                    pj4 boxPolicy = v90.d(m03.Y, false);
                    // The current composite key hash is captured before the node starts. It is
                    // written to the node further down only when it differs.
                    int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = rq9.f(composer, fillMaxSize);
                    f51.i.getClass();
                    vc nodeFactory = e51.b;
                    // Fails fast if no applier is present, before any node is created.
                    if(composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // A new node is created on the first composition (inserting), and the existing
                    // one is reused on recomposition. This start is paired with the endNode after
                    // MenuTopPadding.
                    composer.startReusableNode();
                    if(composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    Composer boxComposer = Updater.constructor_impl(composer);
                    // Sets the measure policy and composition locals on the box node before the
                    // key hash and modifier.
                    Updater.set_impl_2(boxComposer, boxPolicy, e51.e);
                    Updater.set_impl_2(boxComposer, localMap, e51.d);
                    qg setKeyHash = e51.f;
                    // The key hash is written only when the node is new or when the stored value
                    // does not match the current hash, which avoids redundant updates on
                    // recomposition.
                    if(boxComposer.getInserting() || !vg3.a(boxComposer.rememberedValue(), keyHash)) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, boxComposer, keyHash, setKeyHash);
                    }
                    Updater.set_impl_2(boxComposer, boxModifier, e51.c);
                    // Card shape built from the value 16; the content branch uses the same helper
                    // with 12 and 16 for its buttons and image.
                    d56 shape = e56.a(16);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // Reads the theme colors from the LocalColors composition local. The card's
                    // background color comes from here, so a theme change recomposes this branch.
                    AppColors appColors = (AppColors)composer.consume(ThemeKt.LocalColors);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long backgroundColor = appColors.backgroundColor;
                    Modifier cardModifier = androidx.compose.foundation.layout.c.c(f99.d(np4.X), 1.0F);
                    s60 center = m03.d0;
                    // The card content is a remembered composable lambda under a fixed key. A new
                    // content instance carrying this branch's fields is handed to it on each run,
                    // so both branches always see the same step, uiState, view model and focus
                    // requesters.
                    o67.a(androidx.compose.foundation.layout.b.a.a(cardModifier, center), shape, backgroundColor, 0L, 0.0F, 0.0F, null, ComposableLambdaKt.rememberComposableLambda(-312940775, true, new DialogSettingsVpnContent(this.firstFocus, viewModel, this.activateFocus, step, this.codeFocus, onConfirm, this.actionFocus, this.closeFocus, navigation, this.uiState, this.visibleFlag), composer, 54), composer, 12582912, 120);
                    // Emitted inside the box after the card, before the box node is closed.
                    MenuTopPaddingKt.INSTANCE.MenuTopPadding(composer, 0);
                    composer.endNode();
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    // Nothing changed and skipping is allowed, so the previous output stays as it
                    // is.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                int changed = (Integer)object2;
                // Resource id shared by both switch items: the get-code action button and the
                // activate button.
                Integer doneIcon = R.drawable.ic_done_small;
                s60 center = m03.d0;
                r60 centerVertically = m03.j0;
                // Same skip rule as the frame branch. The values read above it are plain static
                // lookups and have no effect on composition.
                if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-312940775, changed, -1, "com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv.Companion.Dialog.<anonymous>.<anonymous>.<anonymous> (DialogSettingsVPNTv.kt:215)");
                    }
                    q60 centerHorizontally = m03.m0;
                    np4 modifierCompanion = np4.X;
                    Modifier columnModifier = ed3.f(androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F), ed3.c(composer));
                    mp4 top = qq.c;
                    // Outer column for all content. The node factory and the setters below are
                    // reused for every nested row, box and column in this branch.
                    c11 columnPolicy = a11.a(top, centerHorizontally, composer, 48);
                    int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = rq9.f(composer, columnModifier);
                    f51.i.getClass();
                    vc nodeFactory = e51.b;
                    if(composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the outer column node. It stays open through both step branches and is
                    // closed by the endNode just before the final trace end.
                    composer.startReusableNode();
                    if(composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    Composer columnComposer = Updater.constructor_impl(composer);
                    qg setMeasurePolicy = e51.e;
                    Updater.set_impl_2(columnComposer, columnPolicy, setMeasurePolicy);
                    qg setLocals = e51.d;
                    Updater.set_impl_2(columnComposer, columnLocals, setLocals);
                    qg setKeyHash = e51.f;
                    if(columnComposer.getInserting() || !vg3.a(columnComposer.rememberedValue(), columnKeyHash)) {
                        ComposeOutlines.updateCompositeKeyHash(columnKeyHash, columnComposer, columnKeyHash, setKeyHash);
                    }
                    qg setModifier = e51.c;
                    Updater.set_impl_2(columnComposer, columnMaterialized, setModifier);
                    MutableState step = this.step;
                    // First read of step, which selects the header. Step is read again for the
                    // code-field section, and both reads subscribe this lambda to step changes.
                    int currentStep = ((Number)step.getValue()).intValue();
                    a23 rectangle = qt8.a;
                    FocusRequester firstFocus = this.firstFocus;
                    DialogSettingsVPNTv$ViewModel viewModel = this.viewModel;
                    FocusRequester closeFocus = this.closeFocus;
                    // Assigned firstFocus in both header branches before use, so the code field
                    // and the activate button's focus properties always get firstFocus.
                    FocusRequester fieldFocus;
                    // Step 0 explains how to get a code; any other step shows the back header.
                    if(currentStep == 0) {
                        // Each step branch runs inside its own replace group with a distinct key.
                        // When step changes, Compose drops the other branch's slots instead of
                        // trying to reuse them.
                        composer.startReplaceGroup(89739880);
                        float padding16 = 16;
                        float padding24 = 24;
                        Modifier headerModifier = androidx.compose.foundation.layout.a.m(modifierCompanion, padding24, padding16, padding16, 0.0F, 8);
                        p66 rowPolicy = o66.a(qq.a, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = rq9.f(composer, headerModifier);
                        if(composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if(composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        // Opens the header row node. The helper applies the measure policy and
                        // locals that the other nodes set through Updater.
                        Composer rowComposer = ComposeOutlines.startNode(composer, rowPolicy, setMeasurePolicy, rowLocals, setLocals);
                        if(rowComposer.getInserting() || !vg3.a(rowComposer.rememberedValue(), rowKeyHash)) {
                            ComposeOutlines.updateCompositeKeyHash(rowKeyHash, rowComposer, rowKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(rowComposer, rowMaterialized, setModifier);
                        String title = qr8.a(composer, R.string.di_get_code_title);
                        long titleColor = d89.b(composer).k;
                        jh7 titleStyle = d89.d(composer).a;
                        Modifier titleModifier = androidx.compose.foundation.layout.c.o(modifierCompanion);
                        // The weight is the constant 1.0, so this check always passes. The
                        // weighted title takes the row space that the close box does not use.
                        if(!(1.0F > 0.0)) {
                            ob3.a("invalid weight; must be greater than zero");
                        }
                        og7.b(title, titleModifier.then(new LayoutWeightElement(1.0F, true)), titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064);
                        FocusRequester codeFocus = this.codeFocus;
                        // The close button takes the codeFocus requester. Its focus properties,
                        // remembered once when the slot is empty, hold actionFocus.
                        Modifier closeModifier = androidx.compose.ui.focus.a.b(modifierCompanion, codeFocus);
                        Object closeFocusProperties = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion_2;
                        Object empty = companion.getEmpty();
                        FocusRequester actionFocus = this.actionFocus;
                        if(closeFocusProperties == empty) {
                            closeFocusProperties = new FocusRequestAction(actionFocus, 3);
                            composer.updateRememberedValue(closeFocusProperties);
                        }
                        Modifier closeSized = androidx.compose.foundation.layout.c.i(androidx.compose.ui.focus.a.a(closeModifier, ((Function1)closeFocusProperties)), 40);
                        float cornerRadius = 12;
                        // Clips and borders the 40-sized button with the same 12-radius shape,
                        // using color a from the d89 palette.
                        Modifier closeBordered = qq9.c(dq9.d(closeSized, e56.a(cornerRadius)), d89.b(composer).a, e56.a(cornerRadius), composer, 48, 0);
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        Function0 onConfirm = this.onConfirm;
                        // As in the frame branch, the checks are combined with | so both slot
                        // reads happen. The close click action is rebuilt only when the view model
                        // or onConfirm changes.
                        boolean invalid = viewModelChanged | composer.changed(onConfirm);
                        Object closeAction = composer.rememberedValue();
                        if(invalid || closeAction == companion.getEmpty()) {
                            closeAction = new ConfirmAction(viewModel, onConfirm, 0);
                            composer.updateRememberedValue(closeAction);
                        }
                        // Makes the bordered button clickable with the remembered close action.
                        // The following box centers the close icon inside it.
                        Modifier closeClickable = qq9.a(closeBordered, null, false, false, ((Function0)closeAction), composer, 384, 5);
                        pj4 boxPolicy = v90.d(center, false);
                        int boxKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier boxMaterialized = rq9.f(composer, closeClickable);
                        if(composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if(composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        Composer boxComposer = LayoutOutlines.prepareNode(composer, boxPolicy, setMeasurePolicy, boxLocals, setLocals);
                        if(boxComposer.getInserting() || !vg3.a(boxComposer.rememberedValue(), boxKeyHash)) {
                            ComposeOutlines.updateCompositeKeyHash(boxKeyHash, boxComposer, boxKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(boxComposer, boxMaterialized, setModifier);
                        x83 closeIcon = m69.e(R.drawable.ic_close, 6, composer);
                        String closeLabel = qr8.a(composer, R.string.close);
                        long closeTint = d89.b(composer).k;
                        x63.a(closeIcon, closeLabel, androidx.compose.foundation.layout.c.i(modifierCompanion, padding24), closeTint, composer, 384, 0);
                        // The first endNode closes the icon box and the second closes the header
                        // row. The body column that follows is therefore a sibling of the header
                        // inside the outer column.
                        composer.endNode();
                        composer.endNode();
                        Modifier bodyModifier = androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F);
                        c11 bodyPolicy = a11.a(top, centerHorizontally, composer, 48);
                        int bodyKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                        Modifier bodyMaterialized = rq9.f(composer, bodyModifier);
                        if(composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        // Opens the body column that holds the two messages, the QR image and the
                        // action button; it is closed just before the replace group ends.
                        composer.startReusableNode();
                        if(composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        Composer bodyComposer = Updater.constructor_impl(composer);
                        Updater.set_impl_2(bodyComposer, bodyPolicy, setMeasurePolicy);
                        Updater.set_impl_2(bodyComposer, bodyLocals, setLocals);
                        if(bodyComposer.getInserting() || !vg3.a(bodyComposer.rememberedValue(), bodyKeyHash)) {
                            ComposeOutlines.updateCompositeKeyHash(bodyKeyHash, bodyComposer, bodyKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(bodyComposer, bodyMaterialized, setModifier);
                        String firstMessage = qr8.a(composer, R.string.di_get_code_message_1);
                        long firstMessageColor = d89.b(composer).k;
                        jh7 firstMessageStyle = d89.d(composer).e;
                        // First instruction text, padded with the 24 and 16 values and given an
                        // fd7(5) argument. The second message below passes the same fd7 value and
                        // style slot e.
                        og7.b(firstMessage, androidx.compose.foundation.layout.c.p(androidx.compose.foundation.layout.a.m(modifierCompanion, padding24, padding16, padding24, 0.0F, 8), 3), firstMessageColor, 0L, null, null, 0L, null, new fd7(5), 0L, 0, false, 0, 0, null, firstMessageStyle, composer, 0, 0, 130040);
                        x83 qrCode = m69.e(R.drawable.img_qr_code_get, 6, composer);
                        // QR image modifier: padded with 16, then clipped to a 16-radius shape.
                        // The image is then given a background color and further padding.
                        Modifier qrModifier = dq9.d(androidx.compose.foundation.layout.a.m(modifierCompanion, 0.0F, padding16, 0.0F, 0, 5), e56.a(padding16));
                        int ignored = l01.i;
                        kw8.a(qrCode, "", androidx.compose.foundation.layout.a.i(androidx.compose.foundation.a.b(qrModifier, l01.d, rectangle), 6), composer, 48);
                        String secondMessage = qr8.a(composer, R.string.di_get_code_message_2);
                        long secondMessageColor = d89.b(composer).k;
                        jh7 secondMessageStyle = d89.d(composer).e;
                        og7.b(secondMessage, androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F), padding24, padding16, padding24, padding16), secondMessageColor, 0L, null, null, 0L, null, new fd7(5), 0L, 0, false, 0, 0, null, secondMessageStyle, composer, 0, 0, 130040);
                        String actionLabel = qr8.a(composer, R.string.di_get_code_action);
                        long actionColor = d89.b(composer).b;
                        // The full-width action button takes the actionFocus requester. Its focus
                        // properties, created once, hold codeFocus, the requester on the close
                        // button.
                        Modifier actionModifier = androidx.compose.ui.focus.a.b(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.i(modifierCompanion, padding16), 1.0F), actionFocus);
                        Object actionFocusProperties = composer.rememberedValue();
                        if(actionFocusProperties == companion.getEmpty()) {
                            actionFocusProperties = new FocusRequestAction(codeFocus, 1);
                            composer.updateRememberedValue(actionFocusProperties);
                        }
                        Modifier actionFocused = androidx.compose.ui.focus.a.a(actionModifier, ((Function1)actionFocusProperties));
                        Object nextStepAction = composer.rememberedValue();
                        // The click handler is remembered without keys and holds the shared step
                        // state. Within this branch it is the only handler given step.
                        if(nextStepAction == companion.getEmpty()) {
                            nextStepAction = new StepAction(step, 3);
                            composer.updateRememberedValue(nextStepAction);
                        }
                        // Switch-style button with the done icon and color b from the palette; its
                        // seventh argument is false, where the activate button passes inProgress.
                        SwitchComposableKt.switchItem(actionFocused, actionLabel, doneIcon, actionColor, 0L, 0.0F, false, false, ((Function0)nextStepAction), composer, 100663296, 240);
                        composer.endNode();
                        composer.endReplaceGroup();
                        // Set before the group ends so the code-field section can attach
                        // firstFocus.
                        fieldFocus = firstFocus;
                    }
                    else {
                        // Header for all non-zero steps. It reuses the row layout of step 0, but
                        // the title shows di_get_code_message_2 in style f.
                        composer.startReplaceGroup(96288785);
                        float padding16 = 16;
                        float padding24 = 24;
                        Modifier headerModifier = androidx.compose.foundation.layout.a.m(modifierCompanion, padding24, padding16, padding16, 0.0F, 8);
                        p66 rowPolicy = o66.a(qq.a, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = rq9.f(composer, headerModifier);
                        if(composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if(composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        Composer rowComposer = ComposeOutlines.startNode(composer, rowPolicy, setMeasurePolicy, rowLocals, setLocals);
                        if(rowComposer.getInserting() || !vg3.a(rowComposer.rememberedValue(), rowKeyHash)) {
                            ComposeOutlines.updateCompositeKeyHash(rowKeyHash, rowComposer, rowKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(rowComposer, rowMaterialized, setModifier);
                        String title = qr8.a(composer, R.string.di_get_code_message_2);
                        long titleColor = d89.b(composer).k;
                        jh7 titleStyle = d89.d(composer).f;
                        Modifier titleModifier = androidx.compose.foundation.layout.c.o(modifierCompanion);
                        if(!(1.0F > 0.0)) {
                            ob3.a("invalid weight; must be greater than zero");
                        }
                        og7.b(title, titleModifier.then(new LayoutWeightElement(1.0F, true)), titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064);
                        // The back button takes the closeFocus requester. Its focus properties,
                        // remembered once, hold firstFocus, the requester on the code field.
                        Modifier backModifier = androidx.compose.ui.focus.a.b(modifierCompanion, closeFocus);
                        Object backFocusProperties = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion_2;
                        if(backFocusProperties == companion.getEmpty()) {
                            backFocusProperties = new FocusRequestAction(firstFocus, 2);
                            composer.updateRememberedValue(backFocusProperties);
                        }
                        fieldFocus = firstFocus;
                        Modifier backSized = androidx.compose.foundation.layout.c.i(androidx.compose.ui.focus.a.a(backModifier, ((Function1)backFocusProperties)), 40);
                        float cornerRadius = 12;
                        Modifier backBordered = qq9.c(dq9.d(backSized, e56.a(cornerRadius)), d89.b(composer).a, e56.a(cornerRadius), composer, 48, 0);
                        NavigationHandler navigation = this.navigation;
                        // Both checks run on every pass. The back action is rebuilt when the
                        // navigation handler or view model changes, and it also holds the step
                        // state.
                        boolean invalid = composer.changedInstance(navigation) | composer.changedInstance(viewModel);
                        Object backAction = composer.rememberedValue();
                        if(invalid || backAction == companion.getEmpty()) {
                            backAction = new MultiLambda4(navigation, viewModel, step, 3);
                            composer.updateRememberedValue(backAction);
                        }
                        // Applies the remembered back action as the click handler of the 40-sized
                        // bordered button, using the same 12-radius shape as step 0's close
                        // button.
                        Modifier backClickable = qq9.a(backBordered, null, false, false, ((Function0)backAction), composer, 384, 5);
                        pj4 boxPolicy = v90.d(center, false);
                        int boxKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier boxMaterialized = rq9.f(composer, backClickable);
                        if(composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if(composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        }
                        else {
                            composer.useNode();
                        }
                        Composer boxComposer = LayoutOutlines.prepareNode(composer, boxPolicy, setMeasurePolicy, boxLocals, setLocals);
                        if(boxComposer.getInserting() || !vg3.a(boxComposer.rememberedValue(), boxKeyHash)) {
                            ComposeOutlines.updateCompositeKeyHash(boxKeyHash, boxComposer, boxKeyHash, setKeyHash);
                        }
                        Updater.set_impl_2(boxComposer, boxMaterialized, setModifier);
                        x83 backIcon = m69.e(R.drawable.ic_back, 6, composer);
                        String backLabel = qr8.a(composer, R.string.back);
                        long backTint = d89.b(composer).k;
                        x63.a(backIcon, backLabel, androidx.compose.foundation.layout.c.i(modifierCompanion, padding24), backTint, composer, 384, 0);
                        // Closes the icon box and then the header row; this branch opens no body
                        // column, so the code-field section becomes the next child of the outer
                        // column.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                    // Step 1 shows the code field and the activate button.
                    if(((Number)step.getValue()).intValue() == 1) {
                        // The field and activate button are composed only at step 1. For any other
                        // non-zero step, only the back header appears.
                        composer.startReplaceGroup(99609815);
                        State uiState = this.uiState;
                        // Reading uiState here subscribes this lambda to it, so each change to the
                        // input or progress flag recomposes the field and the button.
                        String input = ((SettingsUiState)uiState.getValue()).input;
                        Modifier fieldModifier = androidx.compose.ui.focus.a.b(modifierCompanion, fieldFocus);
                        Object fieldFocusProperties = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion_2;
                        Object empty = companion.getEmpty();
                        FocusRequester activateFocus = this.activateFocus;
                        if(fieldFocusProperties == empty) {
                            // The field's focus properties hold both closeFocus (the back button)
                            // and activateFocus. Together with the back and activate buttons
                            // pointing at firstFocus, this links back, field and activate.
                            fieldFocusProperties = new NavigationFocusAction(closeFocus, activateFocus, 0);
                            composer.updateRememberedValue(fieldFocusProperties);
                        }
                        Modifier fieldFocused = androidx.compose.ui.focus.a.a(fieldModifier, ((Function1)fieldFocusProperties));
                        float padding24 = 24;
                        float padding16 = 16;
                        // Field padding uses 14 for the first value, where the other rows use 24.
                        Modifier fieldPadded = androidx.compose.foundation.layout.a.m(fieldFocused, 14, padding16, padding24, 0.0F, 8);
                        Object focusChanged = composer.rememberedValue();
                        Object emptyValue = companion.getEmpty();
                        MutableState visibleFlag = this.visibleFlag;
                        if(focusChanged == emptyValue) {
                            // The focus-change callback is created once and holds visibleFlag. It
                            // is attached after the padding, so it observes the padded field.
                            focusChanged = new MutableStateHolder(visibleFlag, 7);
                            composer.updateRememberedValue(focusChanged);
                        }
                        Modifier fieldObserved = androidx.compose.ui.focus.a.c(fieldPadded, ((Function1)focusChanged));
                        iu3 keyboardOptions = new iu3(123);
                        boolean doneChanged = composer.changedInstance(viewModel);
                        Object doneAction = composer.rememberedValue();
                        // The keyboard done action and the value-change action are both
                        // ViewModelAction instances, with selectors 0 and 1. Each is rebuilt only
                        // when the view model instance changes.
                        if(doneChanged || doneAction == companion.getEmpty()) {
                            doneAction = new ViewModelAction(viewModel, 0);
                            composer.updateRememberedValue(doneAction);
                        }
                        Function1 onDone = (Function1)doneAction;
                        hu3 keyboardActions = new hu3(onDone, 62);
                        boolean valueChanged = composer.changedInstance(viewModel);
                        Object valueChange = composer.rememberedValue();
                        if(valueChanged || valueChange == companion.getEmpty()) {
                            valueChange = new ViewModelAction(viewModel, 1);
                            composer.updateRememberedValue(valueChange);
                        }
                        // Text field fed with the current input and the value-change action. Its
                        // decoration is a remembered composable lambda built from visibleFlag and
                        // uiState, so it redraws when either changes.
                        n50.a(input, ((Function1)valueChange), fieldObserved, false, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1822769822, true, new DecorationLambda(0, visibleFlag, uiState), composer, 54), composer, 102236160, 196608, 32312);
                        // Divider line below the field, full width with 24 padding, drawn as a box
                        // whose background is the theme's dividerColor.
                        Modifier dividerModifier = androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.m(modifierCompanion, 0.0F, padding24, 0.0F, 0.0F, 13), 1.0F), 1);
                        if(ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        ProvidableCompositionLocal localColors = ThemeKt.LocalColors;
                        // The theme colors are read twice through the same local, once for the
                        // divider and once for the button container color.
                        AppColors dividerColors = (AppColors)composer.consume(localColors);
                        if(ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        v90.a(androidx.compose.foundation.a.b(dividerModifier, dividerColors.dividerColor, rectangle), composer, 0);
                        String activateLabel = qr8.a(composer, R.string.di_vpn_settings_activate);
                        if(ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        AppColors buttonColors = (AppColors)composer.consume(localColors);
                        if(ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        long containerColor = buttonColors.containerColor;
                        // The activate button receives uiState's inProgress flag, so its look
                        // follows the view model's progress state on each recomposition.
                        boolean inProgress = ((SettingsUiState)uiState.getValue()).inProgress;
                        boolean activateChanged = composer.changedInstance(viewModel);
                        Object activateAction = composer.rememberedValue();
                        if(activateChanged || activateAction == companion.getEmpty()) {
                            // A function reference to the view model's activate() method, rebuilt
                            // when the view model instance changes. It is stored as KFunction and
                            // then passed as the button's Function0 click handler.
                            activateAction = new FieldParser(0, viewModel, DialogSettingsVPNTv$ViewModel.class, "activate", "activate()V", 0, 4);
                            composer.updateRememberedValue(activateAction);
                        }
                        KFunction activate = (KFunction)activateAction;
                        Modifier activateModifier = androidx.compose.ui.focus.a.b(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.a.i(modifierCompanion, padding16), 1.0F), activateFocus);
                        Object activateFocusProperties = composer.rememberedValue();
                        if(activateFocusProperties == companion.getEmpty()) {
                            // The activate button's focus properties hold fieldFocus, which closes
                            // the chain back to the code field.
                            activateFocusProperties = new FocusRequestAction(fieldFocus, 4);
                            composer.updateRememberedValue(activateFocusProperties);
                        }
                        SwitchComposableKt.switchItem(androidx.compose.ui.focus.a.a(activateModifier, ((Function1)activateFocusProperties)), activateLabel, doneIcon, containerColor, 0L, 0.0F, inProgress, false, ((Function0)activate), composer, 0, 176);
                    }
                    else {
                        // Outside step 1, an empty group under its own key is opened, so the
                        // single endReplaceGroup below always has a group to close.
                        composer.startReplaceGroup(80315539);
                    }
                    // Closes whichever replace group was opened, the code-field group or the empty
                    // one.
                    composer.endReplaceGroup();
                    // Closes the outer column opened at the start of the content branch.
                    composer.endNode();
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    // No input changed and skipping is allowed, so the card content from the last
                    // composition stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
