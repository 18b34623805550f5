/*
 * Draws push-message overlays with Jetpack Compose: PushOverlayHost reads the current
 * PushOverlayState from PushOverlayStore and either draws nothing, a full critical overlay, or a
 * smaller banner. Both overlays build their layout nodes the same way: start a reusable node,
 * create it on first insert or reuse it later, then set the measure policy, composition locals,
 * key hash and modifier. Header is shared by both overlays, while Body and ActionButton only serve
 * the critical one. Each composable folds its `changed` mask into a `dirty` mask to skip work when
 * no input changed, and re-registers itself through endRestartGroup so it can recompose alone. The
 * static composables need no instance; subclasses only supply apply.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.platform.CompositionLocalsKt;

import java.util.WeakHashMap;

public abstract class PushOverlay {
    public static final void ActionButton(String text, long background, long textColor, ts2 onClick, Composer composer, int changed) {
        Composer group = composer.startRestartGroup(-515535240);
        // Each parameter owns a 3-bit slot of `changed`, starting at bit 1: text uses 0xE,
        // background 0x70, textColor 0x380 and onClick 0x1C00. A slot whose low bits are zero is
        // uncertain, so the composer compares the value and writes 0b10 (changed) or 0b01 (same).
        // For example, an unchanged text adds 2.
        int dirty = (changed & 6) == 0 ? changed | (group.changed(text) ? 4 : 2) : changed;
        if((changed & 0x30) == 0) {
            dirty |= (group.changed(background) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (group.changed(textColor) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (group.changedInstance(onClick) ? 0x800 : 0x400);
        }
        // 0x492 is the pattern where all four slots report "same" (2 + 0x10 + 0x80 + 0x400) and
        // bit 0, the force flag, is clear. Only that exact pattern skips the body; any changed
        // argument or forced recomposition runs it.
        if(group.shouldExecute((dirty & 0x493) != 0x492, dirty & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-515535240, dirty, -1, "com.sybeto.vpn.push.ActionButton (PushOverlay.kt:244)");
            }
            // onClick is attached to the button's own modifier chain rather than to a separate
            // child. The shift `(dirty << 3) & 0xE000` moves onClick's slot from 0x1C00 to 0xE000,
            // the slot the callee reads for that argument.
            qp4 modifier = qq9.a(androidx.compose.foundation.a.b(dq9.d(androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.c(np4.X, 1.0f), 34), e56.a(10)), background, qt8.a), null, false, false, onClick, group, (dirty << 3) & 0xE000, 7);
            pj4 boxPolicy = v90.d(m03.d0, false);
            // The node's key hash, current locals and materialized modifier are captured before
            // the node is opened, so they describe this call site.
            int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap localMap = group.getCurrentCompositionLocalMap();
            qp4 materialized = rq9.f(group, modifier);
            f51.i.getClass();
            vc nodeFactory = e51.b;
            // Compose's invalidApplier throws when no applier is attached, so node creation below
            // never runs without one.
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On the first composition the node is created from the factory; on later passes
            // useNode reuses the existing node so its state survives.
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer box = Updater.constructor_impl(group);
            Updater.set_impl_2(box, boxPolicy, e51.e);
            Updater.set_impl_2(box, localMap, e51.d);
            qg setKeyHash = e51.f;
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids a redundant set on every recomposition.
            if(box.getInserting() || !vg3.a(box.rememberedValue(), keyHash)) {
                zk0.s(keyHash, box, keyHash, setKeyHash);
            }
            Updater.set_impl_2(box, materialized, e51.c);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            ThemeTypography typography = (ThemeTypography)group.consume(ThemeLocals.typography);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // `dirty & 0x38E` keeps the text slot (0xE) and textColor slot (0x380), which line up
            // with the callee's text and colour slots. The background slot 0x70 is dropped because
            // the callee's second slot is its modifier.
            og7.b(text, null, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.subtitle, group, dirty & 0x38E, 0, 131066);
            // Closes the box opened at startReusableNode; the label is its only child.
            group.endNode();
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the body read state. Otherwise the scope
        // stores an object holding the original arguments and `changed`, so this button can
        // recompose alone.
        ScopeUpdateScope scope = group.endRestartGroup();
        if(scope != null) {
            scope.updateScope(new tp5(text, background, textColor, onClick, changed));
        }
    }

    /**
     * text comes last in the signature but still occupies the first slot (mask 0xE) of `changed`.
     */
    public static final void Body(Composer composer, int changed, String text) {
        Composer group = composer.startRestartGroup(-1526937792);
        int dirty = (changed & 6) == 0 ? changed | (group.changed(text) ? 4 : 2) : changed;
        // The second slot is filled by comparing a constant false. Callers that pass a nonzero
        // value in 0x30, as CriticalOpenAppPushOverlay does with 0x30, skip this comparison.
        if((changed & 0x30) == 0) {
            dirty |= (group.changed(false) ? 0x20 : 16);
        }
        // Skips only when both slots report "same" (2 + 0x10 = 18) and the force bit 0 is clear.
        if(group.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1526937792, dirty, -1, "com.sybeto.vpn.push.Body (PushOverlay.kt:230)");
            }
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            ThemeTypography typography = (ThemeTypography)group.consume(ThemeLocals.typography);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            jh7 bodyStyle = typography.body;
            // The colour is fixed here, and only the text slot (`dirty & 14`) is forwarded to the
            // callee.
            og7.b(text, null, jq9.c(4283124555L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, group, dirty & 14, 0, 131066);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        ScopeUpdateScope scope = group.endRestartGroup();
        if(scope != null) {
            // Registers a restart object built from text and `changed`, so Body can be redrawn
            // without its parent.
            scope.updateScope(new q8(text, changed, 7));
        }
    }

    /**
     * Five parameters give five slots: title 0xE, message 0x70, actionText 0x380, onDismiss 0x1C00
     * and onAction 0xE000.
     */
    public static final void CriticalOpenAppPushOverlay(String title, String message, String actionText, ts2 onDismiss, ts2 onAction, Composer composer, int changed) {
        Composer group = composer.startRestartGroup(-2102968096);
        int dirty = (changed & 6) == 0 ? changed | (group.changed(title) ? 4 : 2) : changed;
        if((changed & 0x30) == 0) {
            dirty |= (group.changed(message) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (group.changed(actionText) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (group.changedInstance(onDismiss) ? 0x800 : 0x400);
        }
        if((changed & 0x6000) == 0) {
            dirty |= (group.changedInstance(onAction) ? 0x4000 : 0x2000);
        }
        // 0x2492 means all five slots are "same" with no force bit; anything else runs the body.
        if(group.shouldExecute((dirty & 0x2493) != 0x2492, dirty & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2102968096, dirty, -1, "com.sybeto.vpn.push.CriticalOpenAppPushOverlay (PushOverlay.kt:122)");
            }
            FillElement fill = androidx.compose.foundation.layout.c.c;
            long scrim = jq9.c(2315255808L);
            a23 rectangle = qt8.a;
            // The outer box modifier combines the fill element, the scrim colour and the rectangle
            // shape, then passes 24 to the layout helper that wraps it.
            qp4 modifier = androidx.compose.foundation.layout.a.k(androidx.compose.foundation.a.b(fill, scrim, rectangle), 24, 0.0f, 2);
            pj4 boxPolicy = v90.d(m03.d0, false);
            int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap localMap = group.getCurrentCompositionLocalMap();
            qp4 materialized = rq9.f(group, modifier);
            f51.i.getClass();
            vc nodeFactory = e51.b;
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer box = Updater.constructor_impl(group);
            // The four node setters are held in locals because the nested column below applies the
            // same setters to its own node.
            qg setMeasurePolicy = e51.e;
            Updater.set_impl_2(box, boxPolicy, setMeasurePolicy);
            qg setLocalMap = e51.d;
            Updater.set_impl_2(box, localMap, setLocalMap);
            qg setKeyHash = e51.f;
            if(box.getInserting() || !vg3.a(box.rememberedValue(), keyHash)) {
                zk0.s(keyHash, box, keyHash, setKeyHash);
            }
            qg setModifier = e51.c;
            Updater.set_impl_2(box, materialized, setModifier);
            np4 base = np4.X;
            // The card starts full width with corner radius 20 and a background in the rectangle
            // shape, and gets 16 on both axes as inner spacing.
            qp4 card = androidx.compose.foundation.a.b(dq9.d(androidx.compose.foundation.layout.c.c(base, 1.0f), e56.a(20)), l01.d, rectangle);
            float cardPadding = 16;
            qp4 paddedCard = androidx.compose.foundation.layout.a.j(card, cardPadding, cardPadding);
            // The column's policy, key hash, locals and modifier are taken fresh so they belong to
            // the nested node, not the outer box.
            c11 columnPolicy = a11.a(qq.c, m03.l0, group, 0);
            int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap columnLocalMap = group.getCurrentCompositionLocalMap();
            qp4 columnModifier = rq9.f(group, paddedCard);
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer column = Updater.constructor_impl(group);
            Updater.set_impl_2(column, columnPolicy, setMeasurePolicy);
            Updater.set_impl_2(column, columnLocalMap, setLocalMap);
            if(column.getInserting() || !vg3.a(column.rememberedValue(), columnKeyHash)) {
                zk0.s(columnKeyHash, column, columnKeyHash, setKeyHash);
            }
            Updater.set_impl_2(column, columnModifier, setModifier);
            // `dirty >> 6` moves onDismiss from slot 0x1C00 down to 0x70, Header's onClose slot,
            // while `dirty & 14` passes title straight through. The last argument 4 tells Header
            // to use its default for `white`, which is false.
            int dirtyBy6 = dirty >> 6;
            Header(title, onDismiss, false, group, dirty & 14 | dirtyBy6 & 0x70, 4);
            zg8.a(androidx.compose.foundation.layout.c.d(base, 8), group, 6);
            int dirtyBy3 = dirty >> 3;
            // `dirty >> 3` turns message's slot 0x70 into Body's first slot 0xE. The 0x30 marks
            // Body's constant second slot as known, so Body does not compare it.
            Body(group, dirtyBy3 & 14 | 0x30, message);
            zg8.a(androidx.compose.foundation.layout.c.d(base, 14), group, 6);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ProvidableCompositionLocal colorsLocal = ThemeLocals.colors;
            // The same colours local is read twice, once for the button background and once for
            // its text colour.
            ThemeColors colors = (ThemeColors)group.consume(colorsLocal);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long surface = colors.surface;
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ThemeColors colorsAgain = (ThemeColors)group.consume(colorsLocal);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Two slots are forwarded: actionText moves from 0x380 to 0xE through `>> 6`, and
            // onAction moves from 0xE000 to ActionButton's onClick slot 0x1C00 through `>> 3`. The
            // background and textColor slots stay zero, so ActionButton compares them itself.
            ActionButton(actionText, surface, colorsAgain.onSurface, onAction, group, dirtyBy6 & 14 | dirtyBy3 & 0x1C00);
            // The first endNode closes the column and the second closes the outer box. This order
            // must mirror the two startReusableNode calls.
            group.endNode();
            group.endNode();
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        ScopeUpdateScope scope = group.endRestartGroup();
        if(scope != null) {
            // Registers a restart object built from all five arguments and the original `changed`
            // mask.
            scope.updateScope(new tp0(title, message, actionText, onDismiss, onAction, changed, 4));
        }
    }

    /**
     * `defaults` bit 4 (value 4) means the caller left `white` unset. The slots are title 0xE,
     * onClose 0x70 and white 0x380.
     */
    public static final void Header(String title, ts2 onClose, boolean white, Composer composer, int changed, int defaults) {
        Composer group = composer.startRestartGroup(1872690113);
        int dirty = (changed & 6) == 0 ? changed | (group.changed(title) ? 4 : 2) : changed;
        if((changed & 0x30) == 0) {
            dirty |= (group.changedInstance(onClose) ? 0x20 : 16);
        }
        int whiteDefault = defaults & 4;
        if(whiteDefault != 0) {
            // A defaulted `white` is marked as a known value (0x180), so it never triggers a
            // comparison and counts as unchanged in the skip test.
            dirty |= 0x180;
        }
        else if((changed & 0x180) == 0) {
            dirty |= (group.changed(white) ? 0x100 : 0x80);
        }
        // 0x92 (2 + 0x10 + 0x80) means all three slots are "same"; together with a clear bit 0,
        // only that skips the body.
        if(group.shouldExecute((dirty & 0x93) != 0x92, dirty & 1)) {
            // `white` falls back to false when its default bit is set
            if(whiteDefault != 0) {
                white = false;
            }
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1872690113, dirty, -1, "com.sybeto.vpn.push.Header (PushOverlay.kt:203)");
            }
            long tint;
            if(white) {
                // Each branch gets its own replace group key, so switching `white` between calls
                // swaps the group cleanly instead of misaligning the slots read inside the other
                // branch.
                group.startReplaceGroup(0x3CF0726);
                group.endReplaceGroup();
                tint = l01.d;
            }
            else {
                group.startReplaceGroup(0x3CF0AA9);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors colors = (ThemeColors)group.consume(ThemeLocals.colors);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // When not white, the tint comes from the theme's secondary colour. The same tint
                // is then used for both the title and the close glyph.
                tint = colors.secondary;
                group.endReplaceGroup();
            }
            np4 base = np4.X;
            qp4 modifier = androidx.compose.foundation.layout.c.c(base, 1.0f);
            // The row's layout policy is built once here and applied when the row node is set up
            // below.
            p66 rowPolicy = o66.a(qq.f, m03.j0, group, 54);
            int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap localMap = group.getCurrentCompositionLocalMap();
            qp4 materialized = rq9.f(group, modifier);
            f51.i.getClass();
            vc nodeFactory = e51.b;
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer row = Updater.constructor_impl(group);
            Updater.set_impl_2(row, rowPolicy, e51.e);
            Updater.set_impl_2(row, localMap, e51.d);
            qg setKeyHash = e51.f;
            if(row.getInserting() || !vg3.a(row.rememberedValue(), keyHash)) {
                zk0.s(keyHash, row, keyHash, setKeyHash);
            }
            Updater.set_impl_2(row, materialized, e51.c);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            ProvidableCompositionLocal typographyLocal = ThemeLocals.typography;
            ThemeTypography typography = (ThemeTypography)group.consume(typographyLocal);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            jh7 titleStyle = typography.title;
            if(!(1.0f > 0.0)) {
                ob3.a("invalid weight; must be greater than zero");
            }
            // A weight of 1 with fill set makes the title take all the width left over, pushing
            // the close glyph to the row's end. `dirty & 14` forwards only the title slot.
            og7.b(title, new LayoutWeightElement(1.0f, true), tint, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, group, dirty & 14, 0, 131064);
            // A fixed 8-unit gap keeps a long title from touching the close glyph.
            zg8.a(androidx.compose.foundation.layout.c.m(base, 8), group, 6);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            ThemeTypography typographyAgain = (ThemeTypography)group.consume(typographyLocal);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            jh7 closeStyle = typographyAgain.title;
            // onClose is attached to the glyph's modifier chain. `(dirty << 9) & 0xE000` moves
            // onClose's slot 0x70 up to 0xE000, and 0x36 marks the callee's first two slots as
            // known.
            og7.b("×", qq9.a(base, null, false, false, onClose, group, ((dirty << 9) & 0xE000) | 0x36, 6), tint, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, closeStyle, group, 6, 0, 131064);
            group.endNode();
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        ScopeUpdateScope scope = group.endRestartGroup();
        if(scope != null) {
            // The restart object keeps `white` as the caller passed it together with `defaults`,
            // so a restart applies the same default rule again.
            scope.updateScope(new up5(title, onClose, white, changed, defaults));
        }
    }

    /**
     * The slots are title 0xE, message 0x70, onDismiss 0x380 and onOpenApp 0x1C00.
     */
    public static final void InfoOpenAppPushOverlay(String title, String message, ts2 onDismiss, ts2 onOpenApp, Composer composer, int changed) {
        Composer group = composer.startRestartGroup(-1994673934);
        int dirty = (changed & 6) == 0 ? changed | (group.changed(title) ? 4 : 2) : changed;
        if((changed & 0x30) == 0) {
            dirty |= (group.changed(message) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (group.changedInstance(onDismiss) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (group.changedInstance(onOpenApp) ? 0x800 : 0x400);
        }
        if(group.shouldExecute((dirty & 0x493) != 0x492, dirty & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1994673934, dirty, -1, "com.sybeto.vpn.push.InfoOpenAppPushOverlay (PushOverlay.kt:159)");
            }
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-282936756, 6, -1, "androidx.compose.foundation.layout.<get-systemBars> (WindowInsets.android.kt:186)");
            }
            WeakHashMap insetsCache = z58.v;
            // The system bar insets are read during composition, so a change in the bars
            // recomposes this banner with new top padding.
            tg systemBars = u07.g(group).g;
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1485016250, 0, -1, "androidx.compose.foundation.layout.asPaddingValues (WindowInsets.kt:220)");
            }
            // The current density converts the inset into the unit the padding uses; that value
            // plus 8 becomes the top padding below.
            ms1 density = group.consume(CompositionLocalsKt.getLocalDensity());
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            FillElement fill = androidx.compose.foundation.layout.c.c;
            float spacing = 10;
            // Top padding clears the system bars plus a small gap
            qp4 modifier = androidx.compose.foundation.layout.a.l(fill, spacing, density.D(systemBars.e().b) + 8, spacing, 12);
            // The outer box has a different alignment policy from the critical overlay's box. The
            // banner's panel sits inside it.
            pj4 boxPolicy = v90.d(m03.Z, false);
            int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap localMap = group.getCurrentCompositionLocalMap();
            qp4 materialized = rq9.f(group, modifier);
            f51.i.getClass();
            vc nodeFactory = e51.b;
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer box = Updater.constructor_impl(group);
            qg setMeasurePolicy = e51.e;
            Updater.set_impl_2(box, boxPolicy, setMeasurePolicy);
            qg setLocalMap = e51.d;
            Updater.set_impl_2(box, localMap, setLocalMap);
            qg setKeyHash = e51.f;
            if(box.getInserting() || !vg3.a(box.rememberedValue(), keyHash)) {
                zk0.s(keyHash, box, keyHash, setKeyHash);
            }
            qg setModifier = e51.c;
            Updater.set_impl_2(box, materialized, setModifier);
            np4 base = np4.X;
            qp4 fullWidth = androidx.compose.foundation.layout.c.c(base, 1.0f);
            float corner = 18;
            // The panel has corner radius 18, a background colour and a 1-unit outline in a second
            // colour. onOpenApp is attached to the whole panel chain, so there is no separate
            // button. The final 14 and 10 set the inner spacing.
            qp4 panel = androidx.compose.foundation.layout.a.j(qq9.a(ra9.a(androidx.compose.foundation.a.b(dq9.d(fullWidth, e56.a(corner)), jq9.c(4280165144L), qt8.a), 1, jq9.c(4287605298L), e56.a(corner)), null, false, false, onOpenApp, group, (dirty << 3) & 0xE000, 7), 14, spacing);
            c11 columnPolicy = a11.a(qq.c, m03.l0, group, 0);
            int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(group, 0));
            CompositionLocalMap columnLocalMap = group.getCurrentCompositionLocalMap();
            qp4 columnModifier = rq9.f(group, panel);
            if(group.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if(group.getInserting()) {
                group.createNode(nodeFactory);
            }
            else {
                group.useNode();
            }
            Composer column = Updater.constructor_impl(group);
            Updater.set_impl_2(column, columnPolicy, setMeasurePolicy);
            Updater.set_impl_2(column, columnLocalMap, setLocalMap);
            if(column.getInserting() || !vg3.a(column.rememberedValue(), columnKeyHash)) {
                zk0.s(columnKeyHash, column, columnKeyHash, setKeyHash);
            }
            Updater.set_impl_2(column, columnModifier, setModifier);
            int dirtyBy3 = dirty >> 3;
            // title passes straight through, and 0x180 marks the constant true for `white` as
            // known. `dirty >> 3` moves onDismiss from 0x380 to Header's onClose slot 0x70.
            // Passing `defaults` 0 makes Header use the true rather than its default.
            Header(title, onDismiss, true, group, (dirty & 14) | 0x180 | (dirtyBy3 & 0x70), 0);
            zg8.a(androidx.compose.foundation.layout.c.d(base, 2), group, 6);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            ThemeTypography typography = (ThemeTypography)group.consume(ThemeLocals.typography);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The message style is a copy of the caption style with one field replaced by qq2.Z.
            // The other arguments and the trailing mask leave the remaining fields as they are.
            jh7 messageStyle = jh7.a(typography.caption, 0L, 0L, qq2.Z, null, 0L, 0L, null, 16777211);
            // `dirty >> 3` moves message's slot 0x70 to the callee's text slot 0xE, and 0x180
            // marks the fixed colour argument as known.
            og7.b(message, null, jq9.c(4289971798L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, group, dirtyBy3 & 14 | 0x180, 0, 131066);
            // The first endNode closes the column and the second the outer box, the reverse of the
            // order they were opened in.
            group.endNode();
            group.endNode();
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        ScopeUpdateScope scope = group.endRestartGroup();
        if(scope != null) {
            // Registers a restart object built from the four arguments and the original `changed`
            // mask.
            scope.updateScope(new ls(title, message, onDismiss, onOpenApp, changed, 6));
        }
    }

    public static final void PushOverlayHost(Composer composer, int changed) {
        Composer group = composer.startRestartGroup(-1406749293);
        ScopeUpdateScope scope;
        zc4 restart;
        // With no parameters, any nonzero `changed` forces the body to run; zero lets the composer
        // decide from bit 0.
        if(group.shouldExecute(changed != 0, changed & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1406749293, changed, -1, "com.sybeto.vpn.push.PushOverlayHost (PushOverlay.kt:33)");
            }
            // collectAsState subscribes to the store, so every new state triggers a recomposition
            // of this host and the overlay it chooses.
            PushOverlayState state = (PushOverlayState)SnapshotStateKt.collectAsState(PushOverlayStore.state, null, group, 0, 1).getValue();
            // A null state draws nothing. Because this early return bypasses the shared ending, it
            // must close the restart group and register its restart object here itself.
            if(state == null) {
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                scope = group.endRestartGroup();
                if(scope != null) {
                    restart = new zc4(changed, 3);
                    scope.updateScope(restart);
                }
                return;
            }
            PushMessage push = state.message;
            // Critical pushes that open the app or a URL get the full overlay, the rest a banner
            if(push.level == PushLevel.CRITICAL && (push.action == PushAction.OPEN_APP || push.action == PushAction.OPEN_URL)) {
                // Each overlay kind has its own replace group key. Both branches read remembered
                // values in the same order, so the separate groups stop a callback stored by one
                // branch from being picked up by the other.
                group.startReplaceGroup(0x6C95505E);
                String title = push.title;
                String body = push.body;
                String actionText = push.actionLabel;
                // A missing action label falls back to "Action", so the button always has text.
                if(actionText == null) {
                    actionText = "Action";
                }
                // onDismiss is remembered with no keys: it is created on first composition and
                // reused on every later pass.
                Object onDismiss = group.rememberedValue();
                if(onDismiss == Composer.Companion.getEmpty()) {
                    onDismiss = new LazyValueSupplier(4);
                    group.updateRememberedValue(onDismiss);
                }
                // onAction is rebuilt whenever `state` changes, so it always holds the state now
                // shown rather than an earlier one.
                boolean stateChanged = group.changed(state);
                Object onAction = group.rememberedValue();
                if(stateChanged || onAction == Composer.Companion.getEmpty()) {
                    onAction = new sp5(state, 0);
                    group.updateRememberedValue(onAction);
                }
                // 0xC00 marks onDismiss's slot 0x1C00 as known because the remembered object is
                // stable; the other four slots stay zero and get compared.
                CriticalOpenAppPushOverlay(title, body, actionText, ((ts2)onDismiss), ((ts2)onAction), group, 0xC00);
                group.endReplaceGroup();
            }
            else {
                group.startReplaceGroup(0x6C95595D);
                String title = push.title;
                String body = push.body;
                Object onDismiss = group.rememberedValue();
                if(onDismiss == Composer.Companion.getEmpty()) {
                    onDismiss = new LazyValueSupplier(5);
                    group.updateRememberedValue(onDismiss);
                }
                boolean stateChanged = group.changed(state);
                Object onOpenApp = group.rememberedValue();
                // As with onAction above, onOpenApp is rebuilt when `state` changes so it carries
                // the state now shown.
                if(stateChanged || onOpenApp == Composer.Companion.getEmpty()) {
                    onOpenApp = new sp5(state, 1);
                    group.updateRememberedValue(onOpenApp);
                }
                // 0x180 marks onDismiss's slot 0x380 as known; title, message and onOpenApp are
                // still compared by the banner.
                InfoOpenAppPushOverlay(title, body, ((ts2)onDismiss), ((ts2)onOpenApp), group, 0x180);
                group.endReplaceGroup();
            }
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            group.skipToGroupEnd();
        }
        // Both overlay branches end here, registering a restart object with a different tag from
        // the null-state path above.
        scope = group.endRestartGroup();
        if(scope == null) {
            return;
        }
        restart = new zc4(changed, 4);
        scope.updateScope(restart);
    }

    /**
     * Implemented by each subclass; it receives a target plus two float values. The composables
     * above are static and never call it.
     */
    public abstract void apply(rr6 target, float first, float second);
}
