/*
 * Static Android UI helpers that share no state: a Compose icon button, view geometry and
 * window-inset setup, dp and tint-mode conversions, and two string maskers for log output.
 * AppIconButton must run inside a composition with a live Composer. It builds one layout node
 * whose modifier chain clips, colours, makes selectable and makes clickable, and then emits a
 * themed icon inside it. The view helpers read screen position, padding and layout direction
 * straight from the View they are given.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import java.util.WeakHashMap;
import java.util.regex.Pattern;

public abstract class UiHelpers {

    /**
     * Emits a box laid out with a top-start measure policy around one icon. The caller's changed
     * flags go into dirty, and dirty decides whether the body runs or is skipped. Slices of dirty
     * are shifted into the flag slots that the callees expect.
     */
    public static final void AppIconButton(Modifier2 modifier, final int icon, final ActionCallback actionCallback, Composer composer, final int changed) {
        int dirty;
        ViewUtils.checkNotNullParameter(modifier, "modifier");
        ViewUtils.checkNotNullParameter(actionCallback, "onClick");
        Composer composerStartRestartGroup = composer.startRestartGroup(1765603891);
        // Compose change flags: which parameters differ from the previous composition
        if ((changed & 6) == 0) {
            // The modifier slot is checked only when the caller gave no flags for it: 4 marks it
            // changed and 2 marks it unchanged. The icon (32/16) and onClick (2048/1024) slots
            // below follow the same pattern.
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.changed(icon) ? 32 : 16;
        }
        // The third slot is filled without a check, so it never blocks skipping.
        dirty |= 384;
        if ((changed & 3072) == 0) {
            dirty |= composerStartRestartGroup.changedInstance(actionCallback) ? 2048 : 1024;
        }
        // dirty & 1171 equals 1170 only when modifier, icon and onClick are all unchanged
        // (2+16+128+1024) and bit 1 is clear. Only then is the body skipped.
        if (composerStartRestartGroup.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            // Each traceEventStart is paired with a traceEventEnd under the same tracing check.
            // This outer one closes after endNode.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1765603891, dirty, -1, "com.sybeto.vpn.ui.component.AppIconButton (AppIconButton.kt:25)");
            }
            Alignment alignmentTopStart = AlignmentCompanion.TopStart;
            float cornerRadius = 12;
            // The clip and the selectable shape use the same 12 dp rounded shape, so the focus
            // outline follows the clipped corners.
            Modifier2 clippedModifier = OffsetUtils.clip(modifier, DpValues.roundedShape(cornerRadius));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ProvidableCompositionLocal localColors = ThemeLocals.LocalColors;
            // The theme colours are read from the composition local here and again for the icon.
            // Each read is wrapped in its own trace pair.
            ThemeColors backgroundColors = (ThemeColors) composerStartRestartGroup.consume(localColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Modifier2 selectableModifier = ComposeExtKt.tvSelectable(androidx.compose.foundation.a.b(clippedModifier, backgroundColors.background, RectangleShape.INSTANCE), 0L, DpValues.roundedShape(cornerRadius), composerStartRestartGroup, 48, 2);
            long unspecified = ColorValues.Unspecified;
            // Shifting dirty left by 3 and masking with 57344 moves onClick's flags from bits
            // 10–12 to bits 13–15. Those are the bits asButton reads for its callback.
            Modifier2 buttonModifier = ComposeExtKt.asButton(selectableModifier, new ColorValues(unspecified), false, false, actionCallback, composerStartRestartGroup, ((dirty << 3) & 57344) | 48, 6);
            LayoutPolicy measurePolicy = BoxLayouts.measurePolicy(alignmentTopStart, false);
            // The long composite key hash is folded to an int so it can be stored on the node and
            // compared.
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier2 modifier2MaterializeModifier = ComposedModifiers.materializeModifier(composerStartRestartGroup, buttonModifier);
            ComposeUiNodes.Instance.getClass();
            NodeFactory nodeConstructor = ComposeUiNodeCompanion.Constructor;
            if (composerStartRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composerStartRestartGroup.startReusableNode();
            // On first composition a new node is built from the constructor. On recomposition the
            // existing node is reused, and the setters below update it.
            if (composerStartRestartGroup.getInserting()) {
                composerStartRestartGroup.createNode(nodeConstructor);
            } else {
                composerStartRestartGroup.useNode();
            }
            Composer updater = Updater.constructor_impl(composerStartRestartGroup);
            Updater.set_impl_2(updater, measurePolicy, ComposeUiNodeCompanion.SetMeasurePolicy);
            Updater.set_impl_2(updater, currentCompositionLocalMap, ComposeUiNodeCompanion.SetCompositionLocals);
            NodeSetter setCompositeKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            // The key hash is written only on insert or when it differs from the remembered value.
            // This avoids redundant node updates.
            if (updater.getInserting() || !ViewUtils.areEqual(updater.rememberedValue(), currentCompositeKeyHash)) {
                NodeUpdates.setCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setCompositeKeyHash);
            }
            Updater.set_impl_2(updater, modifier2MaterializeModifier, ComposeUiNodeCompanion.SetModifier);
            // Only the icon's change bits (mask 112) are forwarded, so the painter reloads only
            // when the resource id changes.
            IconPainter painter = ImageResource.painterResource(icon, (dirty & 112) | 6, composerStartRestartGroup);
            Modifier2 iconModifier = androidx.compose.foundation.layout.c.i(ModifierCompanion.Default, 24);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ThemeColors iconColors = (ThemeColors) composerStartRestartGroup.consume(localColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The null content description leaves the icon unlabelled for accessibility. Its tint
            // comes from the theme's primary colour.
            IconComposable.Icon(painter, null, iconModifier, iconColors.primary, composerStartRestartGroup, ((dirty >> 3) & 112) | 384, 0);
            composerStartRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previously emitted node and its children untouched.
            composerStartRestartGroup.skipToGroupEnd();
        }
        // A scope is returned only if the group read state. Registering the restarter lets Compose
        // recompose this button alone with the same arguments.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new AppIconButtonRestarter(modifier, icon, actionCallback, changed, 0));
        }
    }

    /**
     * Subtracts the parent's screen position from the child's. For example, a child at (150,300)
     * of size 40x20 inside a parent at (100,200) gives Rect(50,100,90,120).
     */
    public static Rect getRelativeBounds(View parent, View child) {
        int[] childLocation = new int[2];
        child.getLocationOnScreen(childLocation);
        int childX = childLocation[0];
        int childY = childLocation[1];
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        int parentX = parentLocation[0];
        int parentY = parentLocation[1];
        return new Rect(childX - parentX, childY - parentY, (child.getWidth() + childX) - parentX, (child.getHeight() + childY) - parentY);
    }

    public static void applyInitialPadding(View view, InsetsListener insetsListener) {
        WeakHashMap weakHashMap = ViewCompatState.tags;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        // Records the padding before any insets arrive and hands it to the adapter, so inset
        // handling can start from the original values on every pass.
        InitialPadding initialPadding = new InitialPadding();
        initialPadding.start = paddingStart;
        initialPadding.top = paddingTop;
        initialPadding.end = paddingEnd;
        initialPadding.bottom = paddingBottom;
        ViewCompatInsets.setOnApplyWindowInsetsListener(view, new InsetsListenerAdapter(18, insetsListener, false, initialPadding));
        // An attached view can request insets at once. A detached view only gets a listener added
        // here.
        if (view.isAttachedToWindow()) {
            ViewCompatAttach.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener());
        }
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP, so the result is dp times density. For example, 24 dp at density
     * 2.0 gives 48.0 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the android.R.id.content container in the root. Without it, the root itself is
     * returned if it is a ViewGroup other than the given view; otherwise the result is null.
     */
    public static ViewGroup findContentView(View view) {
        View rootView = view.getRootView();
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        }
        if (rootView == view || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) rootView;
    }

    public static boolean isRtl(View view) {
        WeakHashMap weakHashMap = ViewCompatState.tags;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return view.getLayoutDirection() == 1;
    }

    /**
     * Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN and 16 to ADD.
     * Any other value returns the given fallback mode, which may be null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int tintMode, PorterDuff.Mode mode) {
        if (tintMode != 3) {
            if (tintMode != 5) {
                if (tintMode != 9) {
                    switch (tintMode) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    // Masks UUIDs, hosts, ports and connection parameters in a config key
    public static String redact(String key) {
        ViewUtils.checkNotNullParameter(key, "key");
        // Short keys keep only their last two characters. For example, "abcde" becomes "***de".
        if (key.length() <= 5) {
            return "***".concat(StringUtils.takeLast(2, key));
        }
        // Matches UUIDs written in lowercase hex, in the 8-4-4-4-12 layout.
        Pattern patternCompile = Pattern.compile("([a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12})");
        ViewUtils.checkNotNullWithMessage(patternCompile, "compile(...)");
        String strReplaceAll = patternCompile.matcher(key).replaceAll("***UUID***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll, "replaceAll(...)");
        // Dotted IPs after "@" are replaced before domains. The resulting "@***IP***" no longer
        // starts with a letter or digit, so the domain pattern cannot match it again.
        Pattern patternCompile2 = Pattern.compile("@([0-9]{1,3}\\.){3}[0-9]{1,3}");
        ViewUtils.checkNotNullWithMessage(patternCompile2, "compile(...)");
        String strReplaceAll2 = patternCompile2.matcher(strReplaceAll).replaceAll("@***IP***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll2, "replaceAll(...)");
        Pattern patternCompile3 = Pattern.compile("@([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}");
        ViewUtils.checkNotNullWithMessage(patternCompile3, "compile(...)");
        String strReplaceAll3 = patternCompile3.matcher(strReplaceAll2).replaceAll("@***DOMAIN***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll3, "replaceAll(...)");
        // A port is masked only when a "?" follows it, as in ":443?sni=x", which becomes
        // ":***?sni=x".
        Pattern patternCompile4 = Pattern.compile(":(\\d{2,5})\\?");
        ViewUtils.checkNotNullWithMessage(patternCompile4, "compile(...)");
        String strReplaceAll4 = patternCompile4.matcher(strReplaceAll3).replaceAll(":***?");
        ViewUtils.checkNotNullWithMessage(strReplaceAll4, "replaceAll(...)");
        // The sni, pbk and password values run up to the next "&" or whitespace. For example,
        // "sni=a.b&pbk=xyz" becomes "sni=***&pbk=***".
        Pattern patternCompile5 = Pattern.compile("sni=([^&\\s]+)");
        ViewUtils.checkNotNullWithMessage(patternCompile5, "compile(...)");
        String strReplaceAll5 = patternCompile5.matcher(strReplaceAll4).replaceAll("sni=***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll5, "replaceAll(...)");
        Pattern patternCompile6 = Pattern.compile("pbk=([^&\\s]+)");
        ViewUtils.checkNotNullWithMessage(patternCompile6, "compile(...)");
        String strReplaceAll6 = patternCompile6.matcher(strReplaceAll5).replaceAll("pbk=***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll6, "replaceAll(...)");
        Pattern patternCompile7 = Pattern.compile("password=([^&\\s]+)");
        ViewUtils.checkNotNullWithMessage(patternCompile7, "compile(...)");
        String strReplaceAll7 = patternCompile7.matcher(strReplaceAll6).replaceAll("password=***");
        ViewUtils.checkNotNullWithMessage(strReplaceAll7, "replaceAll(...)");
        return strReplaceAll7;
    }

    /**
     * Secrets of eight characters or fewer are fully hidden. Longer ones keep their first and last
     * four characters around "...". For example, "abcdefghij" becomes "abcd...ghij".
     */
    public static String maskSecret(String secret) {
        ViewUtils.checkNotNullParameter(secret, "secret");
        return secret.length() <= 8 ? "***" : StringBuilderHelper.join(StringUtils.takeFirst(4, secret), "...", StringUtils.takeLast(4, secret));
    }
}
