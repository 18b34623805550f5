/*
 * Draws a rounded button row with an optional leading icon or a progress indicator and a weighted
 * text label, and holds three small helpers: formatting an array slice as a bracketed list,
 * nulling an array range, and finding a view's parent or a tagged fallback. appButton records
 * per-parameter change flags, fills omitted arguments from defaults and the theme, derives dimmed
 * colours when the button is not interactive, emits one row node, and registers a callback to
 * rerun with its arguments.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import com.sybeto.vpn.R;

public abstract class AppButtonKt {
    /**
     * Bits of defaults mark omitted arguments: 4 icon, 8 borderColor, 0x10 backgroundColor, 0x40
     * loading, 0x80 enabled; changed carries the caller's known change flags for each parameter.
     */
    public static final void appButton(Modifier2 modifier, String text, Integer iconRes, long borderColor,
            long backgroundColor, float iconSize, boolean loading, boolean enabled, ActionCallback onClick,
            Composer composer, int changed, int defaults) {
        Checks.checkNotNullParameter(text, "text");
        Checks.checkNotNullParameter(onClick, "onClick");
        // Opens the restart group that endRestartGroup closes at the end; every path, the skip
        // path included, must reach that call.
        Composer restartGroup = composer.startRestartGroup(-441680945);
        // Change flags of the parameters, two or three bits per parameter
        int dirty;
        // Caller bits of zero mean unknown, so the composer is asked: a changed modifier records
        // 4, an equal one 2; nonzero caller bits are kept as they are.
        if ((changed & 6) == 0) {
            dirty = (restartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartGroup.changed(text) ? 32 : 16;
        }
        int iconDefault = defaults & 4;
        Integer icon;
        if (iconDefault != 0) {
            // An omitted icon gets both bits of its slot set without a comparison, since its value
            // is replaced in the defaults block.
            dirty |= 0x180;
            icon = iconRes;
        } else if ((changed & 0x180) == 0) {
            icon = iconRes;
            dirty |= restartGroup.changed(iconRes) ? 256 : 128;
        } else {
            icon = iconRes;
        }
        int borderDefault = defaults & 8;
        if (borderDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartGroup.changed(borderColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            int backgroundBits;
            // When backgroundColor is omitted, 8192 is recorded without comparing, because the
            // real value is read from the theme later.
            if ((defaults & 0x10) == 0 && restartGroup.changed(backgroundColor)) {
                backgroundBits = 16384;
            } else {
                backgroundBits = 8192;
            }
            dirty |= backgroundBits;
        }
        int fullDirty = dirty | 0x30000;
        int loadingDefault = defaults & 0x40;
        if (loadingDefault != 0) {
            // An omitted loading adds 0x180000 to the 0x30000 already present, which together make
            // 0x1b0000.
            fullDirty = dirty | 0x1b0000;
        } else if ((0x180000 & changed) == 0) {
            fullDirty |= restartGroup.changed(loading) ? 1048576 : 524288;
        }
        int enabledDefault = defaults & 0x80;
        if (enabledDefault != 0) {
            fullDirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            fullDirty |= restartGroup.changed(enabled) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            // onClick is compared by instance rather than by equality, so a new lambda object
            // counts as changed.
            fullDirty |= restartGroup.changedInstance(onClick) ? 67108864 : 33554432;
        }
        // The body runs unless the masked flags equal 38347922 exactly; in that case shouldExecute
        // may skip the whole button and keep its previous output.
        if (restartGroup.shouldExecute((fullDirty & 0x2492493) != 38347922, fullDirty & 1)) {
            restartGroup.startDefaults();
            // On a restart where defaults are still valid, the defaults block is skipped and the
            // earlier values stay; background's change bits are cleared if it was omitted.
            if ((changed & 1) != 0 && !restartGroup.getDefaultsInvalid()) {
                restartGroup.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    fullDirty &= ~0xe000;
                }
            } else {
                if (iconDefault != 0) {
                    icon = null;
                }
                // Omitted border falls back to UnsetColor.
                borderColor = borderDefault != 0 ? ColorValues.UnsetColor : borderColor;
                if ((defaults & 0x10) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1,
                                "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    AppColors colors = (AppColors) restartGroup.consume(AppThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Omitted background takes the theme's primary colour; its change bits in
                    // 0xe000 are cleared since the value now comes from the composition local.
                    backgroundColor = colors.primary;
                    fullDirty &= ~0xe000;
                }
                iconSize = 24;
                if (loadingDefault != 0) {
                    loading = false;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
            }
            restartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-441680945, fullDirty, -1, "com.sybeto.vpn.ui.component.AppButton (AppButton.kt:35)");
            }
            int interactive;
            // Interactive only when enabled and not loading; for example enabled with loading true
            // gives 0, so the container is drawn at 60% alpha, the content at 70% alpha, and no
            // click handler is attached.
            if (enabled && !loading) {
                interactive = 1;
            } else {
                interactive = 0;
            }
            long containerColor = interactive != 0 ? backgroundColor : ColorValues.withAlpha(backgroundColor, 0.6F);
            long contentColor;
            if (interactive != 0) {
                // Both branches read the same theme colours in separate replace groups, so
                // switching between interactive and dimmed keeps their slots apart.
                restartGroup.startReplaceGroup(746389656);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors colors = (AppColors) restartGroup.consume(AppThemeLocals.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                contentColor = colors.onPrimary;
            } else {
                restartGroup.startReplaceGroup(746390977);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors colors = (AppColors) restartGroup.consume(AppThemeLocals.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                contentColor = ColorValues.withAlpha(colors.onPrimary, 0.7F);
            }
            restartGroup.endReplaceGroup();
            VerticalAlignment centerVertically = AlignmentValues.CenterVertically;
            HorizontalArrangement center = ArrangementObject.Center;
            float cornerRadius = 24;
            // The clip comes before the background so the fill takes the 24-unit rounded corners.
            Modifier2 background = androidx.compose.foundation.a.b(
                    OffsetUtils.clip(modifier, DpValues.toCornerRadius(cornerRadius)), containerColor,
                    ShapeObject.RECTANGLE);
            CornerShape shape = DpValues.toCornerRadius(cornerRadius);
            // Shifting right by 3 lines flags up with the positions the called functions read:
            // border bits 0xc00 become 0x180 inside the 0x380 mask, and text bits 0x30 become 0x6
            // inside 0xe.
            int shifted = fullDirty >> 3;
            Modifier2 selectable = ComposeExtKt.tvSelectable(background, borderColor, shape, restartGroup,
                    shifted & 0x380, 0);
            // The click modifier wraps the selectable one only when interactive; otherwise taps
            // are not handled.
            Modifier2 rowModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.b(
                    interactive != 0 ? androidx.compose.foundation.a.e(selectable, null, onClick, 15) : selectable,
                    0.0F, 40, 1), 16, 10);
            MeasurePolicyHolder rowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(center, centerVertically,
                    restartGroup, 54);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = restartGroup.getCurrentCompositionLocalMap();
            Modifier2 materialize = ComposedModifiers.materialize(restartGroup, rowModifier);
            ComposeUiNodesHolder.INSTANCE.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeUiNodes.Constructor;
            if (restartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartGroup.startReusableNode();
            if (restartGroup.getInserting()) {
                restartGroup.createNode(composeNodeFactory);
            } else {
                restartGroup.useNode();
            }
            Composer updater = Updater.constructor_impl(restartGroup);
            Updater.set_impl_2(updater, rowMeasurePolicy, ComposeUiNodes.SetMeasurePolicy);
            Updater.set_impl_2(updater, currentCompositionLocalMap, ComposeUiNodes.SetCompositionLocals);
            CompositeKeyHashSetter setCompositeKeyHash = ComposeUiNodes.SetCompositeKeyHash;
            if (updater.getInserting() || !Checks.areEqual(updater.rememberedValue(), hashCode)) {
                ComposeHelpers.applyCompositeKeyHash(hashCode, updater, hashCode, setCompositeKeyHash);
            }
            Updater.set_impl_2(updater, materialize, ComposeUiNodes.SetModifier);
            ModifierCompanion modifierCompanion = ModifierCompanion.Default;
            // While loading, a progress indicator of iconSize replaces the icon entirely; the icon
            // is shown only when not loading and non-null.
            if (loading) {
                restartGroup.startReplaceGroup(-262169317);
                ProgressIndicatorComposables.progressIndicator(androidx.compose.foundation.layout.c.i(
                        androidx.compose.foundation.layout.a.m(modifierCompanion, 0.0F, 0.0F, 8, 0.0F, 11), iconSize),
                        contentColor, 2, 0L, 0, 0.0F, restartGroup, 384, 56);
                restartGroup.endReplaceGroup();
            } else {
                if (icon != null) {
                    restartGroup.startReplaceGroup(-261820319);
                    // The label text doubles as the icon's content description.
                    IconComposable.icon(ImageResource.painterResource(icon, shifted & 0x70 | 6, restartGroup), text,
                            androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.a.m(
                            modifierCompanion, 0.0F, 0.0F, 8, 0.0F, 11), iconSize), contentColor, restartGroup,
                            fullDirty & 0x70, 0);
                } else {
                    restartGroup.startReplaceGroup(-264542057);
                }
                restartGroup.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            AppTypography typography = (AppTypography) restartGroup.consume(AppThemeLocals.LocalTypography);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            AppTextStyle labelLarge = typography.labelLarge;
            if (!(1.0F > 0.0)) {
                ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // The label takes weight 1 of the row's leftover width after the icon or indicator,
            // with fill set to false.
            TextComposables.text(text, labelLarge, contentColor, new LayoutWeightElement(1.0F, false), 0.0F,
                    restartGroup, shifted & 0xe, 16);
            restartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The update callback receives the final argument values with the original changed and
            // defaults flags, so an omitted background is passed on as the theme colour already
            // resolved.
            endRestartGroup.updateScope(new AppButtonUpdater(modifier, text, icon, borderColor, backgroundColor,
                    iconSize, loading, enabled, onClick, changed, defaults));
        }
    }

    /**
     * Formats length elements starting at offset as "[a, b]"; an element that is the collection
     * itself prints as "(this Collection)" so a self-reference does not recurse. Example: ["x",
     * collection] with offset 0 and length 2 gives "[x, (this Collection)]"; length 0 gives "[]".
     * Indexes past the array's end throw.
     */
    public static final String access$arrayToString(Object[] array, int offset, int length,
            BackingCollection collection) {
        // Initial capacity allows three characters per element plus the two brackets.
        StringBuilder sb = new StringBuilder((length * 3) + 2);
        sb.append("[");
        int index = 0;
        while (index < length) {
            if (index > 0) {
                sb.append(", ");
            }
            Object obj = array[offset + index];
            if (obj == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
            index++;
        }
        sb.append("]");
        Checks.checkNotNullExpressionValue(sb.toString(), "toString(...)");
        return sb.toString();
    }

    /**
     * Nulls slots from fromIndex up to but not including toIndex; for example (arr, 2, 5) clears
     * indexes 2, 3 and 4, and nothing happens when fromIndex is not below toIndex.
     */
    public static final void access$clearRange(Object[] array, int fromIndex, int toIndex) {
        Checks.checkNotNullParameter(array, "<this>");
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * Returns the real parent when attached; otherwise the ViewParent stored under the
     * view_tree_disjoint_parent tag, or null if that tag is missing or of another type.
     */
    public static final ViewParent findDisjointParent(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (!(tag instanceof ViewParent)) {
            tag = null;
        }
        return (ViewParent) tag;
    }
}
