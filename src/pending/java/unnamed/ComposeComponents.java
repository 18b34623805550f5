/*
 * Provides two composables and a small constraints factory. BackHandler remembers one back
 * callback built from the enabled flag and the latest onBack lambda. It refreshes that callback
 * after each composition and registers it with the dispatcher owner and lifecycle owner read from
 * the composition, using a disposable effect. MainButton picks background and icon colors from the
 * theme based on z and feeds the background into a remembered color holder that a launched effect
 * drives. It then emits one layout node holding either il5.a or the ic_on icon. Both functions
 * compute per-parameter change bits, skip when nothing changed, and register a lambda that can
 * re-run them with the same arguments.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.sybeto.vpn.R;

public abstract class ComposeComponents {
    /**
     * i carries the caller's change bits in three-bit slots starting at bit 1: z uses mask 6 and
     * function0 uses mask 48. Bit 0 requests a forced run.
     */
    public static final void BackHandler(boolean z, Function0 function0, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-361453782);
        int changed;
        // When the caller left z's slot empty, the composer is asked: 4 marks z as changed and 2
        // as unchanged. A non-empty slot is taken from the caller as is.
        if ((i & 6) == 0) {
            changed = (startRestartGroup.changed(z) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        if ((i & 48) == 0) {
            changed |= startRestartGroup.changedInstance(function0) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 and the low bit of both slots. A result of 18 (2 + 16) means both
        // arguments are unchanged and no forced run was requested, so the previous output can be
        // reused when skipping is allowed.
        if ((changed & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-361453782, changed, -1, "androidx.activity.compose.BackHandler (BackHandler.kt:81)");
            }
            // Wrapping function0 in updated state lets the long-lived callback reach the newest
            // lambda without being rebuilt. (changed >> 3) & 14 moves function0's slot into the
            // first-argument position for this call.
            State rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(function0, startRestartGroup, (changed >> 3) & 14);
            Object rememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Built only on first composition, using the z seen at that moment. Later values of z
            // are not passed to this constructor.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new u10(z, rememberUpdatedState);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            u10 backCallback = (u10) rememberedValue;
            // The side-effect lambda is rebuilt when the callback instance differs or when z's
            // slot reads 4 (changed), so it captures the current z.
            boolean callbackChanged = startRestartGroup.changedInstance(backCallback) | (changed & 14) == 4;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (callbackChanged || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new s10(0, z, backCallback);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            // SideEffect runs the lambda after each successful composition of this group.
            EffectsKt.SideEffect((Function0) rememberedValue2, startRestartGroup, 0);
            z35 localOnBackPressedDispatcherOwner = z84.a(startRestartGroup, 6);
            // The composition must supply a dispatcher owner; without one this throws instead of
            // silently registering nothing.
            if (localOnBackPressedDispatcherOwner == null) {
                throw new IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner");
            }
            y35 onBackPressedDispatcher = localOnBackPressedDispatcherOwner.a();
            t34 lifecycleOwner = (t34) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            // The registration object is recreated when any of the dispatcher, the lifecycle owner
            // or the callback instance changes.
            boolean changedInstance = startRestartGroup.changedInstance(onBackPressedDispatcher) | startRestartGroup.changedInstance(lifecycleOwner) | startRestartGroup.changedInstance(backCallback);
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new ug(onBackPressedDispatcher, lifecycleOwner, backCallback, 1);
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            // Keyed on lifecycleOwner and the dispatcher, so a change to either disposes the
            // previous effect and runs the current one.
            EffectsKt.DisposableEffect(lifecycleOwner, onBackPressedDispatcher, (Function1) rememberedValue3, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when nothing in this group can trigger recomposition.
        // Otherwise t10 holds the same z, function0 and bits so BackHandler can be re-run on its
        // own.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new t10(z, function0, i, 0));
        }
    }

    /**
     * Slots in i: modifier uses mask 6, z 48, z2 384, z3 3072, z4 24576 and function0 196608. Each
     * slot stores 2 (unchanged) or 4 (changed), shifted to its position.
     */
    public static final void MainButton(qp4 modifier, boolean z, boolean z2, boolean z3, boolean z4, Function0 function0, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        Intrinsics.checkNotNullParameter(function0, "onClick");
        Composer startRestartGroup = composer.startRestartGroup(1224184570);
        int i3;
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changed(modifier) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i & 48) == 0) {
            i3 |= startRestartGroup.changed(z) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= startRestartGroup.changed(z2) ? 256 : 128;
        }
        // z3 is not read in the body. Its slot is forced to 3072, so it never counts as changed,
        // and its 1024 bit matches the unchanged pattern below.
        int i6 = i3 | 3072;
        if ((i & 24576) == 0) {
            i6 |= startRestartGroup.changed(z4) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i6 |= startRestartGroup.changedInstance(function0) ? 131072 : 65536;
        }
        // 74898 is the sum of every slot's unchanged value: 2 + 16 + 128 + 1024 + 8192 + 65536.
        // Masking with 74899 also keeps bit 0. Example: a flipped z stores 32 instead of 16, the
        // masked value becomes 74882, and the body runs.
        if (startRestartGroup.shouldExecute((74899 & i6) != 74898, i6 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1224184570, i6, -1, "com.sybeto.vpn.ui.screen.main.component.MainButton (MainButton.kt:40)");
            }
            // The hosting view is captured for the click lambda built below.
            View view = (View) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalView());
            long backgroundColor;
            // When z is true, the background is the theme's primary color. Each branch opens its
            // own replace-group key so the composer keeps their slots apart.
            if (z) {
                startRestartGroup.startReplaceGroup(-379657343);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors = (ThemeColors) startRestartGroup.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                backgroundColor = themeColors.primary;
                startRestartGroup.endReplaceGroup();
            } else if (!z) {
                startRestartGroup.startReplaceGroup(-379655636);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors2 = (ThemeColors) startRestartGroup.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // When z is false, the background is derived from primary and 0.1f through l01.b.
                backgroundColor = l01.b(themeColors2.primary, 0.1f);
                startRestartGroup.endReplaceGroup();
            } else {
                startRestartGroup.startReplaceGroup(-379659005);
                startRestartGroup.endReplaceGroup();
                throw new f21();
            }
            long iconTint;
            // The icon tint mirrors the background choice: l01.d when z is true, theme primary
            // when z is false.
            if (z) {
                startRestartGroup.startReplaceGroup(-379652129);
                startRestartGroup.endReplaceGroup();
                iconTint = l01.d;
            } else if (!z) {
                startRestartGroup.startReplaceGroup(-379650751);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors3 = (ThemeColors) startRestartGroup.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                iconTint = themeColors3.primary;
                startRestartGroup.endReplaceGroup();
            } else {
                startRestartGroup.startReplaceGroup(-379653500);
                startRestartGroup.endReplaceGroup();
                throw new f21();
            }
            Object rememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The color holder is created once from the first background color and the color space
            // returned by l01.f. Later background changes do not rebuild it; they reach it through
            // the effect below.
            if (rememberedValue == companion.getEmpty()) {
                int animationDefault = yu6.a;
                l01 initialColor = new l01(backgroundColor);
                u01 colorSpace = l01.f(backgroundColor);
                uc converterFactory = uc.k0;
                b9 converterSpace = new b9(colorSpace, 7);
                ho7 converter = new ho7(converterFactory, converterSpace);
                rememberedValue = new yg(initialColor, converter, null, 12);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            yg animatedColor = (yg) rememberedValue;
            // The effect lambda is rebuilt when the holder instance or the background color
            // changes, so it carries the latest target color.
            boolean effectChanged = startRestartGroup.changedInstance(animatedColor) | startRestartGroup.changed(backgroundColor);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (effectChanged || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new DelayedEmitLambda(animatedColor, backgroundColor, null, 0);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            // Keyed on z only, so flipping z cancels the running effect and starts the newest
            // lambda. (i6 >> 3) & 14 passes z's slot as the key's change bits.
            EffectsKt.LaunchedEffect(Boolean.valueOf(z), (Function2) rememberedValue2, startRestartGroup, (i6 >> 3) & 14);
            // z4 selects the compact sizes: a 140 button with a 76 icon, otherwise 180 with 98.
            float buttonSize = z4 ? 140 : 180;
            float iconSize = z4 ? 76 : 98;
            s60 center = m03.d0;
            qp4 sized = androidx.compose.foundation.layout.c.i(modifier, buttonSize);
            d56 shape = e56.a;
            // The node's modifier sizes it to buttonSize, applies e56.a as the shape and the
            // holder's current color through d(), then passes through tvSelectable.
            qp4 tvSelectable = ClickableModifier.tvSelectable(androidx.compose.foundation.a.b(dq9.d(sized, shape), ((l01) animatedColor.d()).a, qt8.a), l01.d, shape, startRestartGroup, ((i6 >> 6) & 112) | 384, 0);
            long rippleColor = l01.b;
            l01 ripple = new l01(rippleColor);
            // The click lambda is rebuilt when the view changes or when function0's slot reads
            // 131072, the value stored above when the composer reported a new instance.
            boolean clickChanged = startRestartGroup.changedInstance(view) | (196608 & i6) == 131072;
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (clickChanged || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new vf(18, view, function0);
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            qp4 asButton = ClickableModifier.asButton(tvSelectable, ripple, false, true, (Function0) rememberedValue3, startRestartGroup, (i6 & 7168) | 48, 2);
            pj4 measurePolicy = v90.d(center, false);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            qp4 materializedModifier = rq9.f(startRestartGroup, asButton);
            f51.i.getClass();
            vc nodeFactory = e51.b;
            // A layout node can only be emitted when the composer has an applier; invalidApplier
            // reports the case where it has none.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // The first composition creates the node from e51.b. Recomposition reuses the existing
            // node and only updates the properties set below.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(nodeFactory);
            } else {
                startRestartGroup.useNode();
            }
            Composer composerConstructor = Updater.constructor_impl(startRestartGroup);
            Updater.set_impl_2(composerConstructor, measurePolicy, e51.e);
            Updater.set_impl_2(composerConstructor, currentCompositionLocalMap, e51.d);
            qg setCompositeKeyHash = e51.f;
            // The composite key hash is written only when inserting or when the stored value
            // differs, which avoids a redundant update on every pass.
            if (composerConstructor.getInserting() || !Intrinsics.areEqual(composerConstructor.rememberedValue(), Integer.valueOf(hashCode))) {
                zk0.s(hashCode, composerConstructor, hashCode, setCompositeKeyHash);
            }
            Updater.set_impl_2(composerConstructor, materializedModifier, e51.c);
            np4 modifierCompanion = np4.X;
            // When z2 is true, the icon is replaced by il5.a in a box of 52 or 60 (chosen by z4),
            // tinted primary. Otherwise the ic_on drawable is drawn at iconSize with iconTint.
            if (z2) {
                startRestartGroup.startReplaceGroup(-1634411702);
                qp4 iconBox = androidx.compose.foundation.layout.c.i(modifierCompanion, z4 ? 52 : 60);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors4 = (ThemeColors) startRestartGroup.consume(ThemeLocals.localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                il5.a(iconBox, themeColors4.primary, 4, 0L, 0, 0.0f, startRestartGroup, 384, 56);
                startRestartGroup.endReplaceGroup();
            } else {
                startRestartGroup.startReplaceGroup(-1634165686);
                x63.a(m69.e(R.drawable.ic_on, 6, startRestartGroup), "", androidx.compose.foundation.layout.c.i(modifierCompanion, iconSize), iconTint, startRestartGroup, 48, 0);
                startRestartGroup.endReplaceGroup();
            }
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // z3 becomes true only after a full run, so the restart lambda then receives true for
            // it. A skipped run passes the caller's value unchanged.
            z3 = true;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // bd4 captures every argument and the original bits so MainButton can be re-run on its
            // own.
            endRestartGroup.updateScope(new bd4(modifier, z, z2, z3, z4, function0, i));
        }
    }

    /**
     * Builds a dl2 from f, with the other three values set to zero.
     */
    public static dl2 dpConstraints(float f) {
        return new dl2(f, 0, 0, 0);
    }
}
