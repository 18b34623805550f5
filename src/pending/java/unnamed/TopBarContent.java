/*
 * Composable content for a top bar laid out in a constraint layout, holding a menu button, an
 * optional title, a logo and, on phones, a share button. Each non-skipped run clears the scope's
 * references and counter, then creates the title, logo and share references in that fixed order.
 * Constraint blocks and the click handler are cached in the composer's remembered slots, and the
 * logo and share constraints are rebuilt whenever titleShown changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.screen.main.MainState;

public final class TopBarContent extends LambdaBase implements SuspendFunction2 {
    public final MutableState contentTracker;
    public final ConstraintScope scope;
    public final DeviceType deviceType;
    public final ActionCallback onMenuClick;
    public final boolean titleEnabled;
    public final boolean titleShown;
    public final String title;
    public final boolean highlightTitle;
    public final boolean animateTitle;
    public final MainState mainState;
    public final ActionCallback onShareClick;

    // The third callback is accepted but not used by this content.
    public TopBarContent(MutableState contentTracker, ConstraintScope scope, ActionCallback callback, DeviceType deviceType, ActionCallback onMenuClick, boolean titleEnabled, boolean titleShown, String title, boolean highlightTitle, boolean animateTitle, MainState mainState, ActionCallback onShareClick) {
        super(2);
        this.contentTracker = contentTracker;
        this.scope = scope;
        this.deviceType = deviceType;
        this.onMenuClick = onMenuClick;
        this.titleEnabled = titleEnabled;
        this.titleShown = titleShown;
        this.title = title;
        this.highlightTitle = highlightTitle;
        this.animateTitle = animateTitle;
        this.mainState = mainState;
        this.onShareClick = onShareClick;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        // When the low two flag bits equal 2 and the composer allows skipping, the group is
        // skipped and none of the body below runs.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1200550679, flags, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)");
            }
            this.contentTracker.setValue(unit);
            ConstraintScope constraintScope = this.scope;
            // The references and count are reset before any createRef call below, so this run's
            // three references are created from an empty state.
            constraintScope.layoutState.references.clear();
            constraintScope.count = 0;
            composer.startReplaceGroup(528110100);
            ViewAnchor viewAnchor = constraintScope.anchor;
            // The anchor is created once and cached on the scope, so later runs reuse it and the
            // scope held in its value.
            if (viewAnchor == null) {
                viewAnchor = new ViewAnchor(constraintScope, 18);
                constraintScope.anchor = viewAnchor;
            }
            ConstraintScope refScope = (ConstraintScope) viewAnchor.value;
            ConstraintReference titleRef = refScope.createRef();
            ConstraintReference logoRef = refScope.createRef();
            ConstraintReference shareRef = refScope.createRef();
            float padding = 16;
            DeviceType deviceType = this.deviceType;
            // Only a TV gets a nonzero second padding value for the menu button: 16 instead of 0.
            float topPadding = deviceType == DeviceType.TV ? padding : 0;
            Modifier2 menuModifier = androidx.compose.foundation.layout.a.m(ModifierCompanion.INSTANCE, padding, topPadding, 0.0f, 0.0f, 12);
            float buttonSize = 48;
            UiHelpers.AppIconButton(androidx.compose.foundation.layout.c.i(menuModifier, buttonSize), R.drawable.ic_menu, this.onMenuClick, composer, 0);
            boolean titleShown = this.titleShown;
            // The title appears only when titleEnabled and titleShown are both true; its
            // constraint block and click handler are stored on first composition and reused
            // afterwards.
            if (this.titleEnabled && titleShown) {
                composer.startReplaceGroup(528742251);
                String text = StringFormatting.formatTitle(this.title);
                Modifier2 titleModifier = androidx.compose.foundation.layout.c.o(androidx.compose.foundation.layout.c.q(ModifierCompanion.INSTANCE));
                Object titleConstraints = composer.rememberedValue();
                Composer.Companion companion = Composer.Companion;
                if (titleConstraints == companion.getEmpty()) {
                    titleConstraints = ConstrainBlocks.titleConstraints;
                    composer.updateRememberedValue(titleConstraints);
                }
                Modifier2 constrainedTitle = ConstraintScope.constrainAs(titleModifier, titleRef, (ValueFunction) titleConstraints);
                Object titleClick = composer.rememberedValue();
                if (titleClick == companion.getEmpty()) {
                    titleClick = ClickHandlers.titleClick;
                    composer.updateRememberedValue(titleClick);
                }
                TitleTextKt.TitleText(constrainedTitle, text, (ActionCallback) titleClick, this.highlightTitle, true, this.animateTitle, composer, 24960, 0);
            } else {
                // Both empty branches use the same group key 519785328, and each branch opens
                // exactly one group, so the endReplaceGroup that follows stays balanced.
                composer.startReplaceGroup(519785328);
            }
            composer.endReplaceGroup();
            ImagePainter painter = ImageResources.load(R.drawable.img_logo_small, 6, composer);
            Modifier2 logoModifier = androidx.compose.foundation.layout.c.p(ModifierCompanion.INSTANCE, 3);
            // The logo constraints are rebuilt when titleShown differs from the last composition
            // or nothing is remembered yet; TopBarConstraints takes kind 0 here and kind 1 for the
            // share button.
            boolean changed = composer.changed(titleShown);
            Object logoConstraints = composer.rememberedValue();
            if (changed || logoConstraints == Composer.Companion.getEmpty()) {
                logoConstraints = new TopBarConstraints(0, titleShown);
                composer.updateRememberedValue(logoConstraints);
            }
            ImageComposables.Image(painter, "Logo", ConstraintScope.constrainAs(logoModifier, logoRef, (ValueFunction) logoConstraints), composer, 48);
            // The share button needs a PHONE device and a non-empty main state key, and its
            // padding follows the title: with the title shown it gets 8 as its first padding value
            // and 0 as its third, and without it 0 and 16.
            if (deviceType == DeviceType.PHONE && this.mainState.getKey().length() > 0) {
                composer.startReplaceGroup(530516443);
                Modifier2 shareModifier = androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.a.m(ModifierCompanion.INSTANCE, titleShown ? (float) 8 : 0, 0.0f, titleShown ? 0 : padding, 0.0f, 10), buttonSize);
                boolean changed1 = composer.changed(titleShown);
                Object shareConstraints = composer.rememberedValue();
                if (changed1 || shareConstraints == Composer.Companion.getEmpty()) {
                    shareConstraints = new TopBarConstraints(1, titleShown);
                    composer.updateRememberedValue(shareConstraints);
                }
                UiHelpers.AppIconButton(ConstraintScope.constrainAs(shareModifier, shareRef, (ValueFunction) shareConstraints), R.drawable.ic_share, this.onShareClick, composer, 0);
            } else {
                composer.startReplaceGroup(519785328);
            }
            composer.endReplaceGroup();
            // This second end closes the group opened with key 528110100, after the title and
            // share groups have each been closed.
            composer.endReplaceGroup();
            // The trace end is emitted only while tracing is in progress, matching the start check
            // above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return unit;
    }
}
