/*
 * Holds seven composable text bodies in one ht2 callback; variant picks the body and all of them
 * share the same text string. invoke takes the Composer and the changed mask as plain Object
 * arguments. Every branch first asks the composer whether it may skip, then either skips to the
 * group end or emits content. Variant 0 and the default draw plain text, variants 1 to 3 emit a
 * layout node holding themed text, and variants 4 and 5 use text only as a language code that
 * picks the label color.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;

import com.sybeto.vpn.R;

/**
 * Instances never change, since variant and text are set once in the constructor, so the same
 * object renders the same body on every recomposition.
 */
public final class ComposableContentLambda3 implements ht2 {
    /**
     * Picks the switch branch in invoke; 0 to 5 select a named case, and any other value, negative
     * ones included, runs the default branch.
     */
    public final int variant;
    /**
     * The label in variants 0 to 3 and the default; variants 4 and 5 only compare it with a
     * language code and never display it.
     */
    public final String text;

    /**
     * The arguments come text first and variant second, the reverse of the field order.
     */
    public ComposableContentLambda3(String str, int i) {
        this.variant = i;
        this.text = str;
    }

    /**
     * obj must be a Composer and obj2 a boxed Integer change mask; other types throw
     * ClassCastException, and a null obj2 throws NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the mask say whether inputs changed. A value of 2 passes
                // false, which lets a skipping composer skip; 0, 1 or 3 pass true. Bit 0 is
                // forwarded as the flags argument. Example: intValue 6 gives 6 & 3 = 2, so false,
                // and 6 & 1 = 0.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Skipping keeps the content emitted before and stands in for the whole body,
                    // so the group stays balanced.
                    composer.skipToGroupEnd();
                } else {
                    // Tracing calls run only while a trace is in progress, and each
                    // traceEventStart is paired with a traceEventEnd on the same path.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1820140646, intValue, -1, "com.sybeto.vpn.ui.dialog.DialogChangeKey.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogChangeKey.kt:187)");
                    }
                    // Draws the text; only the string and the composer are given explicitly.
                    TextComposable.Text(this.text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Every branch returns ks7.a, whether it skipped or drew.
                return ks7.a;
            // Cases 1, 2 and 3 share one body and differ only in their trace keys: each emits one
            // layout node whose child is the themed text.
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-534352209, intValue2, -1, "com.sybeto.vpn.ui.dialog.SecondaryActionButton.<anonymous> (DialogChangeKey.kt:376)");
                    }
                    // center is passed to v90.d, and the result is stored through
                    // SetMeasurePolicy, so it decides how the node measures and places its child.
                    s60 center = m03.d0;
                    np4 modifierCompanion = np4.X;
                    // The node's modifier is the companion run through c.c with 1.0f and then
                    // through a.j with 16 and 10; the inner text gets only the c.c step.
                    qp4 modifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0f), 16, 10);
                    ComposableLambdaContent composableLambdaContent = v90.d(center, false);
                    // The composite key hash is read before the node starts, so it reflects this
                    // call's position in the composition.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    // rq9.f resolves the modifier against the composer before it is stored through
                    // SetModifier below.
                    qp4 materialize = rq9.f(composer2, modifier);
                    ComposeUiNodesHolder.INSTANCE.getClass();
                    ComposeNodeFactory constructor = ComposeUiNodes.Constructor;
                    // Emitting a node needs an applier; invalidApplier reports the error when none
                    // is attached.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // startReusableNode opens the node group that endNode closes after the child
                    // text; dropping either call leaves the composer's group stack unbalanced.
                    composer2.startReusableNode();
                    // On first composition the node is built by the Constructor factory; on
                    // recomposition the node already in the slot is reused.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    // Updater wraps the same composer, so each set below writes only when
                    // inserting or when the value differs from the one it remembered.
                    Composer updater = Updater.constructor_impl(composer2);
                    Updater.set_impl_2(updater, composableLambdaContent, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(updater, currentCompositionLocalMap, ComposeUiNodes.SetResolvedCompositionLocals);
                    ComposeSetter setCompositeKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                    // The hash setter runs on insert or when the remembered hash differs from this
                    // call's, for example after the node moves to a new key position.
                    if (updater.getInserting() || !ViewUtils.equalsNullSafe(updater.rememberedValue(), Integer.valueOf(hashCode))) {
                        CollectionUtils.apply(hashCode, updater, hashCode, setCompositeKeyHash);
                    }
                    // The modifier is set last, after the measure policy, the locals and the key
                    // hash.
                    Updater.set_impl_2(updater, materialize, ComposeUiNodes.SetModifier);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // Reads the theme colors from the composition local; the cast expects the
                    // provided value to be a ThemeColors.
                    Object consume = composer2.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // textColor colors the label; the theme typography read below gives its body
                    // style.
                    long textColor = ((ThemeColors) consume).textColor;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    Object consume2 = composer2.consume(ThemeLocals.LocalTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Draws the text in the body style and the theme text color, as the only child
                    // of the node.
                    AppTextKt.AppText(this.text, ((ThemeTypography) consume2).body, textColor, androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0f), 0.0f, composer2, 3072, 16);
                    // Closes the node opened by startReusableNode; it must follow the child so the
                    // text is nested inside the node.
                    composer2.endNode();
                    // Ends the outer trace event started for this case.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return ks7.a;
            // Same node-and-text body as case 1, kept apart only for its own trace key.
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (!composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2014621551, intValue3, -1, "com.sybeto.vpn.ui.dialog.SecondaryActionButton.<anonymous> (DialogSettingsVPN.kt:475)");
                    }
                    s60 center2 = m03.d0;
                    np4 modifierCompanion2 = np4.X;
                    qp4 modifier2 = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(modifierCompanion2, 1.0f), 16, 10);
                    ComposableLambdaContent composableLambdaContent2 = v90.d(center2, false);
                    int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer3.getCurrentCompositionLocalMap();
                    qp4 materialize2 = rq9.f(composer3, modifier2);
                    ComposeUiNodesHolder.INSTANCE.getClass();
                    ComposeNodeFactory constructor2 = ComposeUiNodes.Constructor;
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(constructor2);
                    } else {
                        composer3.useNode();
                    }
                    Composer updater2 = Updater.constructor_impl(composer3);
                    Updater.set_impl_2(updater2, composableLambdaContent2, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(updater2, currentCompositionLocalMap2, ComposeUiNodes.SetResolvedCompositionLocals);
                    ComposeSetter setCompositeKeyHash2 = ComposeUiNodes.SetCompositeKeyHash;
                    // As in case 1, the key hash is rewritten only on insert or when it changed.
                    if (updater2.getInserting() || !ViewUtils.equalsNullSafe(updater2.rememberedValue(), Integer.valueOf(hashCode2))) {
                        CollectionUtils.apply(hashCode2, updater2, hashCode2, setCompositeKeyHash2);
                    }
                    Updater.set_impl_2(updater2, materialize2, ComposeUiNodes.SetModifier);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    Object consume3 = composer3.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long textColor2 = ((ThemeColors) consume3).textColor;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    Object consume4 = composer3.consume(ThemeLocals.LocalTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    AppTextKt.AppText(this.text, ((ThemeTypography) consume4).body, textColor2, androidx.compose.foundation.layout.c.c(modifierCompanion2, 1.0f), 0.0f, composer3, 3072, 16);
                    // endNode pairs with the startReusableNode above, as in case 1.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return ks7.a;
            // A third copy of the case 1 body; a change to one copy does not reach the other two.
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (!composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1052097988, intValue4, -1, "com.sybeto.vpn.ui.dialog.TvKeyActionButton.<anonymous> (DialogSettingsVPN.kt:434)");
                    }
                    s60 center3 = m03.d0;
                    np4 modifierCompanion3 = np4.X;
                    qp4 modifier3 = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c(modifierCompanion3, 1.0f), 16, 10);
                    ComposableLambdaContent composableLambdaContent3 = v90.d(center3, false);
                    int hashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer4, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer4.getCurrentCompositionLocalMap();
                    qp4 materialize3 = rq9.f(composer4, modifier3);
                    ComposeUiNodesHolder.INSTANCE.getClass();
                    ComposeNodeFactory constructor3 = ComposeUiNodes.Constructor;
                    if (composer4.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(constructor3);
                    } else {
                        composer4.useNode();
                    }
                    Composer updater3 = Updater.constructor_impl(composer4);
                    Updater.set_impl_2(updater3, composableLambdaContent3, ComposeUiNodes.SetMeasurePolicy);
                    Updater.set_impl_2(updater3, currentCompositionLocalMap3, ComposeUiNodes.SetResolvedCompositionLocals);
                    ComposeSetter setCompositeKeyHash3 = ComposeUiNodes.SetCompositeKeyHash;
                    if (updater3.getInserting() || !ViewUtils.equalsNullSafe(updater3.rememberedValue(), Integer.valueOf(hashCode3))) {
                        CollectionUtils.apply(hashCode3, updater3, hashCode3, setCompositeKeyHash3);
                    }
                    Updater.set_impl_2(updater3, materialize3, ComposeUiNodes.SetModifier);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    Object consume5 = composer4.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long textColor3 = ((ThemeColors) consume5).textColor;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    Object consume6 = composer4.consume(ThemeLocals.LocalTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    AppTextKt.AppText(this.text, ((ThemeTypography) consume6).body, textColor3, androidx.compose.foundation.layout.c.c(modifierCompanion3, 1.0f), 0.0f, composer4, 3072, 16);
                    composer4.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return ks7.a;
            // Language row: the label is the Russian-language string resource, and text is
            // compared with "ru" to pick its color.
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (!composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1120458195, intValue5, -1, "com.sybeto.vpn.ui.menu.component.MenuItemLanguage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MenuItemLanguage.kt:121)");
                    }
                    // The label comes from the string resource, not from text.
                    String stringResource = StringResources.stringResource(composer5, R.string.language_russian);
                    long color;
                    // Only an exact match counts: text "RU" or "ru-RU" falls to the else branch
                    // and gets textColor.
                    if (ViewUtils.equalsNullSafe(this.text, "ru")) {
                        // Each branch opens a replace group with its own key, so switching the
                        // language replaces the group's contents instead of reusing slots from the
                        // other branch.
                        composer5.startReplaceGroup(-915498224);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        Object consumeColors = composer5.consume(ThemeLocals.LocalColors);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        // The selected language is shown in the primary color.
                        color = ((ThemeColors) consumeColors).primary;
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-915397970);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        Object consumeColors = composer5.consume(ThemeLocals.LocalColors);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        // A language that is not selected uses the normal text color.
                        color = ((ThemeColors) consumeColors).textColor;
                        composer5.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    // Both language rows use the subtitle typography.
                    Object consume7 = composer5.consume(ThemeLocals.LocalTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Text gets the chosen color and the subtitle style; the other parameters are
                    // left unset.
                    TextComposable.Text(stringResource, null, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) consume7).subtitle, composer5, 0, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return ks7.a;
            // Same as case 4 for English: the label is the English string resource, and "en"
            // selects the primary color.
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (!composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    composer6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1590448580, intValue6, -1, "com.sybeto.vpn.ui.menu.component.MenuItemLanguage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MenuItemLanguage.kt:140)");
                    }
                    String stringResource2 = StringResources.stringResource(composer6, R.string.language_english);
                    long color2;
                    // Example: with text "ru", this row gets textColor while case 4 gets primary,
                    // so only one of the two rows is highlighted.
                    if (ViewUtils.equalsNullSafe(this.text, "en")) {
                        // These group keys differ from those in case 4, so each row's branches are
                        // tracked on their own.
                        composer6.startReplaceGroup(1025801735);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        Object consumeColors = composer6.consume(ThemeLocals.LocalColors);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        color2 = ((ThemeColors) consumeColors).primary;
                        composer6.endReplaceGroup();
                    } else {
                        composer6.startReplaceGroup(1025901989);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                        }
                        Object consumeColors = composer6.consume(ThemeLocals.LocalColors);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        color2 = ((ThemeColors) consumeColors).textColor;
                        composer6.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
                    }
                    Object consume8 = composer6.consume(ThemeLocals.LocalTypography);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    TextComposable.Text(stringResource2, null, color2, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) consume8).subtitle, composer6, 0, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return ks7.a;
            // Any variant outside 0 to 5 draws text directly, with no layout node, in the theme
            // background color.
            default:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (!composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1455238438, intValue7, -1, "com.sybeto.vpn.ui.screen.tvactivation.TvActivationTopBar.<anonymous> (ScreenTvActivationScanner.kt:213)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    Object consume9 = composer7.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The theme's background color is used as the text color here.
                    long color3 = ((ThemeColors) consume9).background;
                    TextComposable.Text(this.text, null, color3, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Like every branch, this returns ks7.a.
                return ks7.a;
        }
    }
}
