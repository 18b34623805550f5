/*
 * Builds the content of a VPN key settings dialog in Compose. The content is an outer layout node
 * holding a title row, a subtitle, a key text field, a button shown under the field while it has
 * focus, a divider, and an action area with a get-key button and an activate switch. invoke emits
 * these top to bottom, and each layout node goes through the same start, configure and end
 * sequence, so every startReusableNode needs its own endNode. Inputs are final fields, while
 * actionState and the three animated States are read during composition. focusable decides whether
 * focus modifiers and remembered handlers wrap each control, and showActions picks one of two
 * action layouts.
 */
package unnamed;

import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.c;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.sybeto.vpn.R;

/**
 * Holds one snapshot of the dialog's inputs; every field is final and set only by the constructor,
 * so a changed input needs a new instance.
 */
public final class VpnKeySettingsContent implements ComposableFunction {

	public final boolean hasFocus;
	public final boolean hasKeyEntered;
	public final long keyId;
	public final boolean isBusy;
	public final String value;
	/**
	 * Read only in the layout used when showActions is false: animatedWidth's value becomes the
	 * get-key button's weight, animatedHeight's goes to KeyWeights.withAlpha, and
	 * animatedSpacing's sizes the spacer.
	 */
	public final State animatedWidth;
	public final State animatedHeight;
	public final State animatedSpacing;
	public final long fieldColor;
	/**
	 * When false, each control skips its focus calls and remembered handler and uses base instead.
	 */
	public final boolean focusable;
	public final String subtitle;
	public final boolean showActions;
	/**
	 * None of these callbacks is invoked here; each is passed to a child composable or captured by
	 * a remembered handler.
	 */
	public final ValueFunction onValueChange;
	public final ActionCallback onClear;
	public final DialogOption onFocusChange;
	public final ActionCallback onPaste;
	public final DialogOption onSubmit;
	public final ActionCallback onGetKey;
	public final DialogOption onKeyFocus;
	public final ActionCallback onActivate;
	public final DialogOption onBlur;
	/**
	 * actionState's value is cast to ValueState, and its ordinal picks the label and callback of
	 * the button under the field; it also goes to ContentLambda. textState is only captured by the
	 * remembered MutableStateHolder.
	 */
	public final MutableState actionState;
	public final MutableState textState;

	public VpnKeySettingsContent(
			String subtitle,
			long fieldColor,
			boolean focusable,
			DialogOption onFocusChange,
			boolean hasFocus,
			boolean hasKeyEntered,
			String value,
			ValueFunction onValueChange,
			ActionCallback onPaste,
			ActionCallback onClear,
			DialogOption onKeyFocus,
			boolean showActions,
			DialogOption onSubmit,
			DialogOption onBlur,
			MutableState textState,
			long keyId,
			MutableState actionState,
			ActionCallback onGetKey,
			boolean isBusy,
			ActionCallback onActivate,
			State animatedWidth,
			State animatedHeight,
			State animatedSpacing) {
		this.subtitle = subtitle;
		this.fieldColor = fieldColor;
		this.focusable = focusable;
		this.onFocusChange = onFocusChange;
		this.hasFocus = hasFocus;
		this.hasKeyEntered = hasKeyEntered;
		this.value = value;
		this.onValueChange = onValueChange;
		this.onPaste = onPaste;
		this.onClear = onClear;
		this.onKeyFocus = onKeyFocus;
		this.showActions = showActions;
		this.onSubmit = onSubmit;
		this.onBlur = onBlur;
		this.textState = textState;
		this.keyId = keyId;
		this.actionState = actionState;
		this.onGetKey = onGetKey;
		this.isBusy = isBusy;
		this.onActivate = onActivate;
		this.animatedWidth = animatedWidth;
		this.animatedHeight = animatedHeight;
		this.animatedSpacing = animatedSpacing;
	}

	/**
	 * The Compose runtime calls this with a Composer and an Integer of change flags; it emits or
	 * skips the body and returns UnitValue.INSTANCE either way.
	 */
	@Override
	public Object invoke(Object composerObj, Object flagsObj) {
		Composer composer = (Composer) composerObj;
		int flags = (Integer) flagsObj;
		// Boxed so it can sit beside null: the activate switch gets this icon only when
		// hasKeyEntered is true, and null otherwise.
		Integer ic_done_small = R.drawable.ic_done_small;
		// If the low two flag bits equal 2, the first argument is false and the composer may skip
		// this body by jumping to the group end; for example, flags 6 gives 6 & 3 = 2.
		if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
			composer.skipToGroupEnd();
			return UnitValue.INSTANCE;
		}

		// Opened here and closed only after the outer node ends, with both steps guarded by
		// isTraceInProgress.
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-232670401, flags, -1,
					"com.sybeto.vpn.ui.dialog.DialogSettingsVPN.<anonymous>.<anonymous> (DialogSettingsVPN.kt:138)");
		}

		HorizontalAlignment alignCh = HorizontalArrangement.CENTER_HORIZONTAL;
		ModifierCompanion base = ModifierCompanion.INSTANCE;
		Modifier2 rootFill = c.c(base, 1.0f);
		ColumnPolicy colPolicy = RowMeasure.measurePolicy(ArrangementObject.TOP, alignCh, composer, 48);
		// Long.hashCode folds the 64-bit composite key into an int by XOR-ing its high and low
		// halves; for example, 0x0000000100000002 becomes 1 ^ 2 = 3.
		int rootKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
		CompositionLocalMap rootMap = composer.getCurrentCompositionLocalMap();
		Modifier2 rootMod = ModifierMaterializer.materialize(composer, rootFill);
		ComposeNodeFactory ctor = ComposeUiNodes.nodeFactory;
		// invalidApplier is called when no applier is attached, before any node is started; every
		// layout node below repeats this check.
		if (composer.getApplier() == null) {
			ComposablesKt.invalidApplier();
		}
		// A new node is created while inserting, and the existing one is reused otherwise; this
		// outer node stays open until the endNode near the end of invoke.
		composer.startReusableNode();
		if (composer.getInserting()) {
			composer.createNode(ctor);
		} else {
			composer.useNode();
		}
		// Node properties are written in a fixed order: measure policy, composition locals,
		// composite key hash, then modifier.
		Composer colComposer = Updater.constructor_impl(composer);
		ComposeSetter setLayout = ComposeUiNodes.setMeasurePolicy;
		Updater.set_impl_2(colComposer, colPolicy, setLayout);
		ComposeSetter setMap = ComposeUiNodes.setLocalMap;
		Updater.set_impl_2(colComposer, rootMap, setMap);
		ComposeSetter setKey = ComposeUiNodes.setCompositeKeyHash;
		// The key hash is written only when the node is new or the remembered value differs from
		// rootKey, so an unchanged key costs no write on recomposition.
		if (colComposer.getInserting() || !ViewUtils.equalsNullSafe(colComposer.rememberedValue(), rootKey)) {
			CollectionUtils.setCompositeKeyHash(rootKey, colComposer, rootKey, setKey);
		}
		ComposeSetter setModifier = ComposeUiNodes.setModifier;
		Updater.set_impl_2(colComposer, rootMod, setModifier);

		VerticalAlignment alignLeft = HorizontalArrangement.CENTER_VERTICAL;
		Modifier2 rowMod = a.m(base, 24, 24, 16, 0, 8);
		HorizontalArrangement arrCenter = ArrangementObject.START;
		MeasurePolicyHolder rowPolicy = MeasurePolicyFactory.rememberMeasurePolicy(arrCenter, alignLeft, composer, 48);
		int rowKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
		CompositionLocalMap rowMap = composer.getCurrentCompositionLocalMap();
		Modifier2 rowModifier = ModifierMaterializer.materialize(composer, rowMod);
		if (composer.getApplier() == null) {
			ComposablesKt.invalidApplier();
		}
		composer.startReusableNode();
		if (composer.getInserting()) {
			composer.createNode(ctor);
		} else {
			composer.useNode();
		}
		// createNodeLayout takes the policy and local-map setters together, where the outer node
		// set them one by one; the key hash and modifier follow in the same order.
		Composer rowComposer = CollectionUtils.createNodeLayout(composer, rowPolicy, setLayout, rowMap, setMap);
		if (rowComposer.getInserting() || !ViewUtils.equalsNullSafe(rowComposer.rememberedValue(), rowKey)) {
			CollectionUtils.setCompositeKeyHash(rowKey, rowComposer, rowKey, setKey);
		}
		Updater.set_impl_2(rowComposer, rowModifier, setModifier);

		String title = StringResources.getString(composer, R.string.di_vpn_settings_title);
		long titleColor = ThemeAccess.getColors(composer).textColor;
		TextStyleSpec titleStyle = ThemeAccess.getTypography(composer).title;
		TextComposable.text(title, WeightModifiers.weight(c.o(base), 1.0f), titleColor, 0L, null, null, 0L, null,
				null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131064);
		// Closes the title row, so the subtitle and everything after it become children of the
		// outer node.
		composer.endNode();

		// The subtitle colour comes from the same theme text colour as the title, passed through
		// ColorValues.alpha with 0.7.
		long subtitleColor = ColorValues.alpha(ThemeAccess.getColors(composer).textColor, 0.7f);
		TextStyleSpec subtitleStyle = ThemeAccess.getTypography(composer).body;
		Modifier2 subtitleMod = a.m(c.c(base, 1.0f), 28, 16, 24, 0, 8);
		TextComposable.text(subtitle, subtitleMod, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
				0, null, subtitleStyle, composer, 0, 0, 131064);

		KeyFieldColors fieldColors = ColorState.rememberColor(fieldColor, composer);
		Modifier2 paddedField = c.c(a.m(base, 24, 4, 24, 0, 8), 1.0f);
		// This separate trace section covers only the height computation. For example, a density
		// value of 2.5 clamps to 1.8, giving 1.8 × 56 = 100.8, while 0.8 clamps up to 1.0, giving
		// 56.
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-1460196591, 6, -1,
					"com.sybeto.vpn.ui.component.KeyTextFieldDefaults.minHeightModifier (KeyTextFieldDefaults.kt:33)");
		}
		// Minimum field height of 56, scaled by the local density value clamped to 1.0..1.8
		Modifier2 spacerMod = c.b(base, 0.0f,
				MathUtils.clamp(composer.consume(CompositionLocalsKt.getLocalDensity()).J(), 1.0f, 1.8f) * 56.0f, 1);
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}
		// Modifiers apply in chain order, so the field gets paddedField, then spacerMod, then the
		// focus part, then the MutableStateHolder part.
		Modifier2 fieldMod = paddedField.then(spacerMod);

		Modifier2 fieldModifier;
		// An empty replace group in the else branch keeps group structure matched between the two
		// branches; the same pattern repeats at every focusable check below.
		if (focusable) {
			composer.startReplaceGroup(-493956591);
			Modifier2 base2 = androidx.compose.ui.focus.a.b(base, onFocusChange);
			// The two changed() calls are joined with | rather than ||, so both always run. The
			// handler is rebuilt when either flag changed or nothing is cached; the callbacks it
			// captures are keyed on neither.
			boolean changed = composer.changed(hasFocus) | composer.changed(hasKeyEntered);
			Object rememberObj = composer.rememberedValue();
			if (changed || rememberObj == Composer.Companion.getEmpty()) {
				rememberObj = new FocusChangeHandler(hasFocus, onKeyFocus, hasKeyEntered, onSubmit, onBlur, 1);
				composer.updateRememberedValue(rememberObj);
			}
			fieldModifier = androidx.compose.ui.focus.a.a(base2, (ValueFunction) rememberObj);
			composer.endReplaceGroup();
		} else {
			composer.startReplaceGroup(-493183203);
			composer.endReplaceGroup();
			fieldModifier = base;
		}
		Modifier2 focusedFieldMod = fieldMod.then(fieldModifier);

		Modifier2 keyMod;
		// This remember has no keys, so the MutableStateHolder is built once, with the first
		// textState seen, and is reused on later passes.
		Object rememberObj2 = composer.rememberedValue();
		Composer.Companion companion = Composer.Companion;
		if (rememberObj2 == companion.getEmpty()) {
			rememberObj2 = new MutableStateHolder(textState, 6);
			composer.updateRememberedValue(rememberObj2);
		}
		keyMod = androidx.compose.ui.focus.a.c(focusedFieldMod, (ValueFunction) rememberObj2);

		// rememberComposableLambda keeps one lambda under this key and updates it with the
		// ContentLambda built on each pass.
		ContentLambda textFieldContent = new ContentLambda(focusable,
				onPaste, keyId, onClear, actionState);
		ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(
				229052972, true, textFieldContent, composer, 54);
		KeyTextField.show(value, onValueChange, keyMod, false, false,
				null, null, composableLambda, null, null, null,
				true, 0, 0, null, fieldColors, composer,
				806879232, 12582912, 0, 4062648);

		// The button under the field is emitted only while hasFocus is true.
		if (hasFocus) {
			composer.startReplaceGroup(-492895461);
			ActionCallback clearCb = onClear;
			// Ordinal 1 gives the paste label, ordinal 2 the clear label, and any other ordinal an
			// empty label inside an empty replace group.
			int state = ((ValueState) actionState.getValue()).ordinal();
			String clearText;
			if (state == 1) {
				clearText = StringBuilderHelper.stringInGroup(composer, 676841544, R.string.di_vpn_settings_paste, composer);
			} else if (state == 2) {
				clearText = StringBuilderHelper.stringInGroup(composer, 676845272, R.string.clear, composer);
			} else {
				composer.startReplaceGroup(-492558679);
				composer.endReplaceGroup();
				clearText = "";
			}

			// The ordinal is read again to pick the callback: 1 switches clearCb to onPaste, 2
			// keeps onClear, and any other value uses a ClearHandler(29) remembered once with no
			// keys. For example, ordinal 1 pairs the paste label with onPaste.
			state = ((ValueState) actionState.getValue()).ordinal();
			if (state == 1) {
				composer.startReplaceGroup(676853537);
				composer.endReplaceGroup();
				clearCb = onPaste;
			} else if (state == 2) {
				composer.startReplaceGroup(676856033);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-492246197);
				Object rememberObj3 = composer.rememberedValue();
				if (rememberObj3 == companion.getEmpty()) {
					rememberObj3 = new ClearHandler(29);
					composer.updateRememberedValue(rememberObj3);
				}
				clearCb = (ActionCallback) rememberObj3;
				composer.endReplaceGroup();
			}

			Modifier2 buttonMod = a.m(base, 24, 8, 24, 0, 8);
			Modifier2 buttonFocused = androidx.compose.ui.focus.a.b(
					c.c(buttonMod, 1.0f),
					onKeyFocus);
			// KeyHandler is keyed only on hasKeyEntered; its onFocusChange, onSubmit and onBlur
			// come from the pass that built it.
			boolean keyChanged = composer.changed(hasKeyEntered);
			Object rememberObj4 = composer.rememberedValue();
			if (keyChanged || rememberObj4 == companion.getEmpty()) {
				rememberObj4 = new KeyHandler(onFocusChange, hasKeyEntered, onSubmit, onBlur);
				composer.updateRememberedValue(rememberObj4);
			}
			PresetsKeyCard.showSaveButton(clearText, clearCb,
					androidx.compose.ui.focus.a.a(buttonFocused, (ValueFunction) rememberObj4),
					composer, 0);
			composer.endReplaceGroup();
		} else {
			composer.startReplaceGroup(-503488595);
			composer.endReplaceGroup();
		}

		// The divider is drawn in both layouts with the theme's divider colour and
		// ShapePresets.DEFAULT.
		Modifier2 dividerMod = a.m(base, 0, 24, 0, 0, 13);
		Modifier2 dividerFill = c.c(dividerMod, 1.0f);
		Modifier2 dividerWithHeight = c.d(dividerFill, 1);
		Modifier2 dividerStyled = androidx.compose.foundation.a.b(dividerWithHeight,
				ThemeAccess.getColors(composer).dividerColor, ShapePresets.DEFAULT);
		DividerComposable.divider(dividerStyled, composer, 0);

		// With showActions set, actions go into a node using ArrangementObject.spacedBy(12) and
		// ACTIONS_COLUMN_ALIGNMENT; without it, they share a row sized from the animated States.
		if (showActions) {
			composer.startReplaceGroup(-491178867);
			Modifier2 actionRowMod = a.j(c.c(base, 1.0f), 24, 16);
			ColumnPolicy actionRowPolicy = RowMeasure.measurePolicy(ArrangementObject.spacedBy(12),
					HorizontalArrangement.ACTIONS_COLUMN_ALIGNMENT, composer, 6);
			int actionRowKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
			CompositionLocalMap actionRowMap = composer.getCurrentCompositionLocalMap();
			Modifier2 actionRowModifier = ModifierMaterializer.materialize(composer, actionRowMod);
			if (composer.getApplier() == null) {
				ComposablesKt.invalidApplier();
			}
			composer.startReusableNode();
			if (composer.getInserting()) {
				composer.createNode(ctor);
			} else {
				composer.useNode();
			}
			Composer actionRowComposer = Updater.constructor_impl(composer);
			Updater.set_impl_2(actionRowComposer, actionRowPolicy, setLayout);
			Updater.set_impl_2(actionRowComposer, actionRowMap, setMap);
			if (actionRowComposer.getInserting() || !ViewUtils.equalsNullSafe(actionRowComposer.rememberedValue(), actionRowKey)) {
				CollectionUtils.setCompositeKeyHash(actionRowKey, actionRowComposer, actionRowKey, setKey);
			}
			Updater.set_impl_2(actionRowComposer, actionRowModifier, setModifier);

			// Both branches open a replace group, and the single endReplaceGroup after them closes
			// whichever one ran; the get-key button appears here only before a key is entered.
			if (!hasKeyEntered) {
				composer.startReplaceGroup(-1445694561);
				String getKeyText = StringResources.getString(composer, R.string.di_vpn_settings_get_key);
				Modifier2 getKeyMod = c.c(base, 1.0f);
				Modifier2 getKeyModifier;
				// The KeyHandler built in this branch is keyed only on hasFocus and passes a
				// trailing 2.
				if (focusable) {
					composer.startReplaceGroup(-1445271070);
					Modifier2 gkFocus = androidx.compose.ui.focus.a.b(base, onSubmit);
					boolean gkChanged = composer.changed(hasFocus);
					Object gkRemember = composer.rememberedValue();
					if (gkChanged || gkRemember == companion.getEmpty()) {
						gkRemember = new KeyHandler(hasFocus, onKeyFocus, onFocusChange, onBlur, 2);
						composer.updateRememberedValue(gkRemember);
					}
					getKeyModifier = androidx.compose.ui.focus.a.a(gkFocus, (ValueFunction) gkRemember);
					composer.endReplaceGroup();
				} else {
					composer.startReplaceGroup(-1444428707);
					composer.endReplaceGroup();
					getKeyModifier = base;
				}
				// The fourth argument here is the literal true, while the row layout passes
				// !hasKeyEntered.
				PresetsKeyCard.showButton(getKeyText, onGetKey, getKeyMod.then(getKeyModifier), true, composer, 3072);
			} else {
				composer.startReplaceGroup(-1458301083);
			}
			composer.endReplaceGroup();

			String outerLabel = StringResources.getString(composer, R.string.di_vpn_settings_activate);
			Integer iconRes = hasKeyEntered ? ic_done_small : null;
			long iconColor = ThemeAccess.getColors(composer).accentColor;
			// The switch receives both isBusy and its negation.
			boolean idle = !isBusy;
			Modifier2 actMod = c.c(base, 1.0f);

			Modifier2 actModifier;
			if (focusable) {
				composer.startReplaceGroup(-1443493437);
				Modifier2 actFocus = androidx.compose.ui.focus.a.b(base, onBlur);
				// Rebuilt when hasKeyEntered or hasFocus changed; this FocusChangeHandler takes
				// its own argument order with onFocusChange and a trailing 2.
				boolean actChanged = composer.changed(hasKeyEntered) | composer.changed(hasFocus);
				Object actRemember = composer.rememberedValue();
				if (actChanged || actRemember == companion.getEmpty()) {
					actRemember = new FocusChangeHandler(hasKeyEntered, onSubmit, hasFocus, onKeyFocus, onFocusChange, 2);
					composer.updateRememberedValue(actRemember);
				}
				actModifier = androidx.compose.ui.focus.a.a(actFocus, (ValueFunction) actRemember);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-1442621531);
				composer.endReplaceGroup();
				actModifier = base;
			}
			SwitchComposable.show(actMod.then(actModifier), outerLabel, iconRes, iconColor, 0L, 0f,
					isBusy, idle, onActivate, composer, 0, 48);
			// Closes the action node first, then the showActions replace group.
			composer.endNode();
			composer.endReplaceGroup();
		} else {
			// In this layout the get-key button, a spacer and the activate switch share one row.
			composer.startReplaceGroup(-487489991);
			Modifier2 idleRowMod = a.j(c.c(base, 1.0f), 24, 16);
			MeasurePolicyHolder idlePolicy = MeasurePolicyFactory.rememberMeasurePolicy(
					arrCenter, HorizontalArrangement.ACTIONS_ROW_ALIGNMENT, composer, 0);
			int idleKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
			CompositionLocalMap idleMap = composer.getCurrentCompositionLocalMap();
			Modifier2 idleMod = ModifierMaterializer.materialize(composer, idleRowMod);
			if (composer.getApplier() == null) {
				ComposablesKt.invalidApplier();
			}
			composer.startReusableNode();
			if (composer.getInserting()) {
				composer.createNode(ctor);
			} else {
				composer.useNode();
			}
			Composer idleComposer = CollectionUtils.createNodeLayout(composer, idlePolicy, setLayout, idleMap, setMap);
			if (idleComposer.getInserting() || !ViewUtils.equalsNullSafe(idleComposer.rememberedValue(), idleKey)) {
				CollectionUtils.setCompositeKeyHash(idleKey, idleComposer, idleKey, setKey);
			}
			Updater.set_impl_2(idleComposer, idleMod, setModifier);

			String getKeyLabel = StringResources.getString(composer, R.string.di_vpn_settings_get_key);
			// These State reads happen during composition, so a change to animatedWidth,
			// animatedHeight or animatedSpacing recomposes this content.
			Modifier2 weighted = WeightModifiers.weight(base,
					((Number) animatedWidth.getValue()).floatValue());
			Modifier2 gkWeighted = KeyWeights.withAlpha(weighted,
					((Number) animatedHeight.getValue()).floatValue());
			Modifier2 gkModifier;
			if (focusable) {
				composer.startReplaceGroup(-1590508184);
				Modifier2 gkFocus2 = androidx.compose.ui.focus.a.b(base, onSubmit);
				boolean gkChanged2 = composer.changed(hasFocus);
				Object gkRemember2 = composer.rememberedValue();
				if (gkChanged2 || gkRemember2 == companion.getEmpty()) {
					gkRemember2 = new KeyHandler(hasFocus, onKeyFocus, onFocusChange, onBlur, 0);
					composer.updateRememberedValue(gkRemember2);
				}
				gkModifier = androidx.compose.ui.focus.a.a(gkFocus2, (ValueFunction) gkRemember2);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-1589632434);
				composer.endReplaceGroup();
				gkModifier = base;
			}
			// The fourth argument is !hasKeyEntered, so it flips to false once a key is entered.
			PresetsKeyCard.showButton(getKeyLabel, onGetKey, gkWeighted.then(gkModifier),
					!hasKeyEntered, composer, 0);

			SpacerComposable.spacer(
					c.m(base, ((Number) animatedSpacing.getValue()).floatValue()),
					composer, 0);

			String activateLabel = StringResources.getString(composer, R.string.di_vpn_settings_activate);
			Integer activateIcon = hasKeyEntered ? ic_done_small : null;
			long activeColor = ThemeAccess.getColors(composer).accentColor;
			boolean idleActivate = !isBusy;
			// The activate switch keeps a fixed weight of 1.0 against the get-key button's
			// animated weight.
			Modifier2 activateMod = WeightModifiers.weight(base, 1.0f);

			Modifier2 activateModifier;
			if (focusable) {
				composer.startReplaceGroup(-1588669698);
				Modifier2 actFocus2 = androidx.compose.ui.focus.a.b(base, onBlur);
				// This call passes five arguments, without the trailing number used at the other
				// FocusChangeHandler sites.
				boolean actChanged2 = composer.changed(hasFocus) | composer.changed(hasKeyEntered);
				Object actRemember2 = composer.rememberedValue();
				if (actChanged2 || actRemember2 == companion.getEmpty()) {
					actRemember2 = new FocusChangeHandler(hasFocus, onKeyFocus, onFocusChange, hasKeyEntered, onSubmit);
					composer.updateRememberedValue(actRemember2);
				}
				activateModifier = androidx.compose.ui.focus.a.a(actFocus2, (ValueFunction) actRemember2);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-1587753586);
				composer.endReplaceGroup();
				activateModifier = base;
			}
			SwitchComposable.show(activateMod.then(activateModifier), activateLabel, activateIcon, activeColor, 0L,
					0f, isBusy, idleActivate, onActivate, composer, 0, 48);
			// Closes the row node, then the replace group opened for the non-showActions layout.
			composer.endNode();
			composer.endReplaceGroup();
		}

		// Closes the outer node; this must come after both action layouts have closed their own
		// nodes.
		composer.endNode();
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return UnitValue.INSTANCE;
	}
}
