/*
 * Holds two composable wrappers and a protocol-name parser. Both wrappers follow the same Compose
 * restart-group pattern: they fold change flags for their two arguments into a bitmask, skip when
 * nothing changed, and otherwise hand a menu modifier plus the content function to
 * ContextMenuHost.show. The clipboard variant attaches its menu only while the view model reports
 * content. After the group closes, each wrapper registers a ScopeUpdate carrying its original
 * arguments and flags so the composer can re-invoke it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import java.io.IOException;

public abstract class ContextMenuUtils {
    public static final void ContextMenuArea(ContextMenuState contextMenuState, SuspendFunction2 suspendFunction2, Composer composer, int i) {
        int i2;
        Composer composer2 = composer.startRestartGroup(-954926513);
        // Bits 1–2 of i hold the caller's change state for the first argument. When they are zero,
        // the composer is asked: 4 means changed and 2 means unchanged.
        if ((i & 6) == 0) {
            if (composer2.changedInstance(contextMenuState)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        // Bits 4–5 do the same for the content function: 32 means changed and 16 means unchanged.
        if ((i & 48) == 0) {
            i2 |= composer2.changedInstance(suspendFunction2) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 and the low flag of each argument. For example, when both arguments
        // are unchanged (2 | 16 = 18) and bit 0 is clear, the result is 18, so shouldExecute may
        // skip the body.
        if (composer2.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-954926513, i2, -1,
                        "androidx.compose.foundation.text.ContextMenuArea (ContextMenu.android.kt:136)");
            }
            composer2.startReplaceGroup(1647828491);
            // The mask 112 keeps only the content function's flag bits, because show receives that
            // function in the same second position.
            ContextMenuHost.show(androidx.compose.foundation.text.contextmenu.modifier.a.c(androidx.compose.foundation.text.contextmenu.modifier.a.b(new FlushLambda(contextMenuState, null, 0)), contextMenuState.menuState, new FlushLambda(contextMenuState, null, 1), null, new ContextMenuCallback(contextMenuState, 3)), suspendFunction2, composer2, i2 & 112);
            composer2.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // ScopeUpdate gets the original i, not i2, so a restart recomputes the flags from
            // scratch.
            endRestartGroup.updateScope(new ScopeUpdate(contextMenuState, suspendFunction2, i, 8));
        }
    }

    public static final void TextFieldContextMenuArea(ClipboardViewModel clipboardViewModel, SuspendFunction2 suspendFunction2, Composer composer, int i) {
        int i2;
        Composer composer2 = composer.startRestartGroup(2080741862);
        if ((i & 6) == 0) {
            if (composer2.changedInstance(clipboardViewModel)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer2.changedInstance(suspendFunction2) ? 32 : 16;
        }
        if (composer2.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2080741862, i2, -1,
                        "androidx.compose.foundation.text.ContextMenuArea (ContextMenu.android.kt:52)");
            }
            composer2.startReplaceGroup(-1881943916);
            // Without clipboard content, the plain ModifierCompanion.INSTANCE is passed and none
            // of the clipboard lambdas are built. The content is still shown.
            ContextMenuHost.show(!clipboardViewModel.hasContent() ? ModifierCompanion.INSTANCE
                    : androidx.compose.foundation.text.contextmenu.modifier.a.c(androidx.compose.foundation.text.contextmenu.modifier.a.b(new ClipboardLambda(clipboardViewModel, null, 0)), clipboardViewModel.menuState, new ClipboardLambda(clipboardViewModel, null, 1), new ClipboardActionLambda(clipboardViewModel, null, 0), new ClipboardCallback(clipboardViewModel, 2)), suspendFunction2, composer2,
                    i2 & 112);
            composer2.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScopeUpdate(clipboardViewModel, suspendFunction2, i, 7));
        }
    }

    /**
     * Matches exact, case-sensitive names. For example, "h2" yields HTTP_2, while "H2" or "http/2"
     * reaches the throw. A null str throws NullPointerException at the first equals.
     */
    public static Protocol parseProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        throw new IOException("Unexpected protocol: ".concat(str));
    }
}
