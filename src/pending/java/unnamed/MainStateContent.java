/*
 * Composable content that shows the key from MainState in an outlined input through
 * OutlinedInput.render. The dark-theme flag selects the field colors and whether a second
 * composable slot is built. The compact flag sets the font size, padding and height, and the
 * device type and divider flag adjust the vertical padding. Each branch opens and closes its own
 * replace group, so the groups stay balanced whichever way the flags go.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.ui.screen.main.MainState;

public final class MainStateContent implements BiCallback {
	public final MainState state;
	public final boolean isDarkTheme;
	public final boolean isCompact;
	public final DeviceType screenSize;
	public final boolean showDivider;
	public final SimpleCallback onClick;

	public MainStateContent(final MainState state, final boolean isDarkTheme, final boolean isCompact, final DeviceType screenSize, final boolean showDivider, final SimpleCallback onClick) {
		this.state = state;
		this.isDarkTheme = isDarkTheme;
		this.isCompact = isCompact;
		this.screenSize = screenSize;
		this.showDivider = showDivider;
		this.onClick = onClick;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final Composer composer = (Composer) o;
		final int intValue = ((Number) o2).intValue();
		// The body runs unless the two low bits of the changed flags are exactly 2 and the
		// composer allows skipping; otherwise the else branch skips to the group end.
		if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 0x1)) {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-1304231286, intValue, -1, "com.sybeto.vpn.ui.screen.main.MainContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainContent.kt:557)");
			}
			final String key = this.state.getKey();
			final boolean isDarkTheme = this.isDarkTheme;
			FieldColors colors;
			if (isDarkTheme) {
				// The dark branch passes the theme main color, then transparent, then the main
				// color at half alpha into FieldDefaults.colors.
				composer.startReplaceGroup(-2079667696);
				final FieldDefaults defaults = FieldDefaults.INSTANCE;
				final long transparent = ColorValues.TRANSPARENT;
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
				}
				final ProvidableCompositionLocal localColors = ThemeLocals.LocalColors;
				// LocalColors is read through the composer twice, and each read is wrapped in its
				// own trace section.
				final ThemeColors themeColors = (ThemeColors) composer.consume(localColors);
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventEnd();
				}
				final long faded = ColorValues.withAlpha(themeColors.mainColor, 0.5f);
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
				}
				final ThemeColors themeColors2 = (ThemeColors) composer.consume(localColors);
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventEnd();
				}
				colors = FieldDefaults.colors(0L, 0L, themeColors2.mainColor, 0L, 0L, 0L, 0L, 0L, 0L, transparent, 0L, 0L, faded, composer, 0, 3072, 2113921019);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-2079230968);
				final FieldDefaults defaults = FieldDefaults.INSTANCE;
				final long faded = ColorValues.withAlpha(ThemeAccess.colors(composer).mainColor, 0.5f);
				final long mainColor = ThemeAccess.colors(composer).mainColor;
				// The light branch puts the half-alpha main color where the dark branch had
				// transparent, and the full main color where it had the half-alpha one.
				colors = FieldDefaults.colors(0L, 0L, ThemeAccess.colors(composer).mainColor, 0L, 0L, 0L, 0L, 0L, 0L, faded, 0L, 0L, mainColor, composer, 0, 0, 2113921019);
				composer.endReplaceGroup();
			}
			final boolean isCompact = this.isCompact;
			// The font size is 13sp when compact and 16sp otherwise.
			final TextStyleValue textStyle = new TextStyleValue(0L, isCompact ? Units.sp(13) : Units.sp(16), null, 0L, 0, 0L, 16777213);
			ComposableLambda lambda;
			// Only the light theme builds this composable, from MainFieldLambda with the onClick
			// callback. The dark theme passes null but still opens and closes an empty group, so
			// the group layout matches across recompositions.
			if (!isDarkTheme) {
				composer.startReplaceGroup(-2078187756);
				lambda = ComposableLambdaKt.rememberComposableLambda(1886004115, true, new MainFieldLambda(isCompact, this.onClick), composer, 54);
				composer.endReplaceGroup();
			} else {
				composer.startReplaceGroup(-2076853020);
				composer.endReplaceGroup();
				lambda = null;
			}
			final ModifierRoot modifier = ModifierRoot.INSTANCE;
			final UiModifier baseModifier = isDarkTheme ? androidx.compose.foundation.layout.c.q(modifier) : androidx.compose.foundation.layout.c.c(modifier, 1.0f);
			float topPadding;
			// Worked example: a compact, non-TV device with the divider shown gets start 12, top
			// 8, end 12, bottom 8 and height 64. A TV with no divider gets top 4 and bottom 6 with
			// height 52, and start and end are 12 or 16 by compactness.
			if (this.screenSize == DeviceType.TV) {
				topPadding = 4.0f;
			} else if (isCompact) {
				topPadding = 8.0f;
			} else {
				topPadding = 12.0f;
			}
			float startPadding;
			if (isCompact) {
				startPadding = 12.0f;
			} else {
				startPadding = 16.0f;
			}
			float endPadding;
			if (isCompact) {
				endPadding = 12.0f;
			} else {
				endPadding = 16.0f;
			}
			final DeviceType screenSize = this.screenSize;
			final DeviceType tv;
			float bottomPadding;
			if (screenSize == (tv = DeviceType.TV)) {
				bottomPadding = this.showDivider ? 4.0f : 6.0f;
			} else if (this.showDivider) {
				bottomPadding = 8.0f;
			} else {
				bottomPadding = 12.0f;
			}
			// The last argument is 52 on TV whatever the compact flag, otherwise 64 when compact
			// and 72 when not.
			final UiModifier sizedModifier = androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.a.l(baseModifier, startPadding, topPadding, endPadding, bottomPadding), (screenSize == tv) ? 52.0f : (isCompact ? 64.0f : 72.0f));
			Object onValueChange;
			// The change callback is stored in the composition on first composition only, so later
			// recompositions reuse the same instance instead of allocating a new one.
			if ((onValueChange = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
				onValueChange = NoOpCallbacks.IGNORE_VALUE;
				composer.updateRememberedValue(onValueChange);
			}
			// A second MainFieldLambda, built from the device type and compact flag, fills another
			// composable slot, and the key is passed as the displayed text.
			OutlinedInput.render(key, (ActionCallback) onValueChange, sizedModifier, false, true, textStyle, ComposableLambdaKt.rememberComposableLambda(783733680, true, new MainFieldLambda(this.screenSize, isCompact), composer, 54), lambda, null, null, null, true, 1, 0, null, colors, composer, 1600560, 113246208, 0, 3800448);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}
}
