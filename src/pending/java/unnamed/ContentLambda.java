/*
 * A single two-argument composable callback whose kind field selects which body runs when it is
 * invoked with a Composer and an Integer change mask. Each constructor stores up to three captured
 * objects plus a flags value. invoke casts first, second and third to the types that kind expects
 * and, in most branches, calls one composable again with them and the saved flags. Kind 8 instead
 * builds a box node holding a rounded surface, and every value outside 0–14 falls to the grid
 * branch. Objects of the wrong type for the kind fail with ClassCastException on invoke.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;

public final class ContentLambda implements SuspendFunction2 {
    /**
     * Selects the branch in invoke: 0 through 14 each have a case, and any other value runs the
     * default grid case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Change flags saved at construction. Most branches forward flags | 1 through
     * updateChangedFlags, so bit 0 is set on what they pass; for example stored flags 4 hand 5 to
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * Takes flags first and kind second, the reverse of the field order; new ContentLambda(0, 7,
     * a, b, c) builds kind 7 with flags 0.
     */
    public ContentLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flags = i;
    }

    /**
     * Fixes kind 1, the toggle branch, with the toggle state, mutable state and content function
     * in first, second and third.
     */
    public ContentLambda(ToggleState toggleState, MutableState mutableState, SuspendFunction2 suspendFunction2, int i) {
        this.kind = 1;
        this.first = toggleState;
        this.second = mutableState;
        this.third = suspendFunction2;
        this.flags = i;
    }

    /**
     * Fixes kind 8. The flags sit between the two callbacks in the argument list, and the Integer
     * ends up in third.
     */
    public ContentLambda(ActionCallback actionCallback, int i, ActionCallback actionCallback2, Integer num) {
        this.kind = 8;
        this.first = actionCallback;
        this.flags = i;
        this.second = actionCallback2;
        this.third = num;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ErrorDialogState errorDialogState = (ErrorDialogState) this.first;
                ErrorDialogInfo errorDialogInfo = (ErrorDialogInfo) this.second;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ErrorDialogKt.showErrorDialog(errorDialogState, errorDialogInfo, suspendFunction2, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 1:
                ToggleState toggleState = (ToggleState) this.first;
                MutableState mutableState = (MutableState) this.second;
                SuspendFunction2 suspendFunction22 = (SuspendFunction2) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ToggleKt.Toggle(toggleState, mutableState, suspendFunction22, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 2:
                Modifier2 modifier2 = (Modifier2) this.first;
                ErrorDialogInfo errorDialogInfo2 = (ErrorDialogInfo) this.second;
                SuspendFunction3 suspendFunction3 = (SuspendFunction3) this.third;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                CardKt.Card(modifier2, errorDialogInfo2, suspendFunction3, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 3:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;
                Composer composer15 = (Composer) obj;
                // Unlike the other branches, this one passes the stored flags and the incoming
                // change value through unmodified, without setting bit 0. It returns whatever the
                // call returns rather than UnitValue.
                int changed = (Integer) obj2;
                return ComposableLambdaImpl.n(composableLambdaImpl, this.second, this.third, this.flags, composer15, changed);
            case 4:
                b52 provider = (b52) this.first;
                SuspendFunction2 suspendFunction26 = (SuspendFunction2) this.third;
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The second captured object is passed through as a plain Object, with no cast.
                provider.r(this.second, suspendFunction26, composer16, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 5:
                MenuState menuState = (MenuState) this.first;
                Modifier2 modifier22 = (Modifier2) this.second;
                SuspendFunction3 suspendFunction32 = (SuspendFunction3) this.third;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                MenuKt.Menu(menuState, modifier22, suspendFunction32, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 6:
                Modifier2 modifier23 = (Modifier2) this.first;
                ClipboardViewModel clipboardViewModel = (ClipboardViewModel) this.second;
                SuspendFunction2 suspendFunction23 = (SuspendFunction2) this.third;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                ClipboardKt.Clipboard(modifier23, clipboardViewModel, suspendFunction23, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 7:
                fe7 disposable = (fe7) this.first;
                ResultHolder resultHolder = (ResultHolder) this.second;
                ActionCallback actionCallback = (ActionCallback) this.third;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                DisposableEffectKt.DisposableContent(disposable, resultHolder, actionCallback, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 8:
                ActionCallback actionCallback2 = (ActionCallback) this.first;
                ActionCallback actionCallback3 = (ActionCallback) this.second;
                Integer num = (Integer) this.third;
                Composer composer7 = (Composer) obj;
                int intValue = (Integer) obj2;
                // Runs the body unless the low two bits of the mask equal exactly 2. Masks 2 and 6
                // skip, while 0, 1 and 3 run; intValue & 1 carries the forced-recomposition bit.
                if (composer7.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-322265861, intValue, -1, "com.sybeto.vpn.ui.dialog.DialogError.<anonymous> (DialogError.kt:33)");
                    }
                    // The start and end replace-group calls must stay balanced. The TV and non-TV
                    // branches use different group keys so the slot table keeps their contents
                    // apart.
                    composer7.startReplaceGroup(-459842288);
                    Modifier2 modifier24 = androidx.compose.foundation.layout.c.c;
                    if (!PlatformKt.isTv()) {
                        composer7.startReplaceGroup(-1489766234);
                        // On non-TV platforms the outer box becomes clickable with the first
                        // callback. On TV an empty group is recorded and the modifier stays as it
                        // was.
                        modifier24 = ComposeExtKt.asButton(modifier24, null, false, false, actionCallback2, composer7, 48, 6);
                        composer7.endReplaceGroup();
                    } else {
                        composer7.startReplaceGroup(-1489546754);
                        composer7.endReplaceGroup();
                    }
                    composer7.endReplaceGroup();
                    pj4 measurePolicyRememberBoxMeasurePolicy = BoxLayout.measurePolicy(Alignments.CENTER, false);
                    // The composite key hash is read as a long and folded to an int with
                    // Long.hashCode before it is stored on the node.
                    int iHashCodeLong = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer7, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer7.getCurrentCompositionLocalMap();
                    Modifier2 modifier25 = ModifierResolverKt.resolve(composer7, modifier24);
                    ComposeUiNodesHolder.INSTANCE.getClass();
                    ComposeNodeFactory constructor = ComposeUiNodes.constructor;
                    // A missing applier is reported before any node is started.
                    if (composer7.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Starts a reusable node that endNode closes further down, after the surface
                    // is emitted. A new node is created only while inserting; on recomposition the
                    // existing node is reused.
                    composer7.startReusableNode();
                    if (composer7.getInserting()) {
                        composer7.createNode(constructor);
                    } else {
                        composer7.useNode();
                    }
                    Composer nodeComposer = Updater.constructor_impl(composer7);
                    // Pushes the center-aligned box measure policy, the current composition locals
                    // and, further down, the resolved modifier onto the node.
                    Updater.set_impl_2(nodeComposer, measurePolicyRememberBoxMeasurePolicy, ComposeUiNodes.setMeasurePolicy);
                    Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, ComposeUiNodes.setCompositionLocals);
                    ComposeSetter setCompositeKeyHash = ComposeUiNodes.setCompositeKeyHash;
                    // The key hash is written only while inserting or when the remembered value
                    // differs from the current hash, so unchanged recompositions skip that update.
                    if (nodeComposer.getInserting() || !vg3.a(nodeComposer.rememberedValue(), iHashCodeLong)) {
                        CollectionUtils.applyKeyHash(iHashCodeLong, nodeComposer, iHashCodeLong, setCompositeKeyHash);
                    }
                    Updater.set_impl_2(nodeComposer, modifier25, ComposeUiNodes.setModifier);
                    RoundedShape cornerShape = DpValues.roundedCorner(16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // The surface color comes from the theme colors composition local, read
                    // between its own trace start and end.
                    ThemeColors themeColors = (ThemeColors) composer7.consume(ThemeLocals.colors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    long j = themeColors.surface;
                    composer7.startReplaceGroup(9291911);
                    Modifier2 modifierC = androidx.compose.foundation.layout.c.c(ModifierCompanion.INSTANCE, 0.8f);
                    s60 start = Alignments.START;
                    // The inner modifier is built from 0.8f and then given start alignment.
                    Modifier2 modifierA = androidx.compose.foundation.layout.b.a.a(modifierC, start);
                    if (!PlatformKt.isTv()) {
                        composer7.startReplaceGroup(960801580);
                        Object rememberedValue2 = composer7.rememberedValue();
                        // Remember pattern: ClickAction(29) is created only when the slot holds
                        // the empty sentinel. Later recompositions reuse that same instance, so
                        // the inner button keeps the same callback object.
                        if (rememberedValue2 == Composer.Companion.getEmpty()) {
                            rememberedValue2 = new ClickAction(29);
                            composer7.updateRememberedValue(rememberedValue2);
                        }
                        modifierA = ComposeExtKt.asButton(modifierA, null, false, false, (ActionCallback) rememberedValue2, composer7, 24624, 6);
                        composer7.endReplaceGroup();
                    } else {
                        composer7.startReplaceGroup(961033801);
                        composer7.endReplaceGroup();
                    }
                    composer7.endReplaceGroup();
                    // The surface content is a remembered composable lambda wrapping ScopeUpdate
                    // with the flags, the second callback and the Integer. The inner button's
                    // click therefore goes to ClickAction, while the outer box click goes to the
                    // first callback.
                    SurfaceComposable.Surface(modifierA, cornerShape, j, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(588559866, true, new ScopeUpdate(this.flags, actionCallback3, num), composer7, 54), composer7, 12582912, 120);
                    composer7.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the mask check fails, the whole group is skipped and no node or surface
                    // is touched.
                    composer7.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 9:
                SaveableStateProviderHost saveableStateProviderHost = (SaveableStateProviderHost) this.first;
                SuspendFunction2 suspendFunction24 = (SuspendFunction2) this.third;
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in branch 4, the second captured object goes through untyped.
                saveableStateProviderHost.SaveableStateProvider(this.second, suspendFunction24, composer8, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 10:
                NavEntry navEntry = (NavEntry) this.first;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.second;
                SuspendFunction2 suspendFunction25 = (SuspendFunction2) this.third;
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                NavDisplayKt.NavEntryContent(navEntry, saveableStateHolder, suspendFunction25, composer9, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 11:
                ActionCallback actionCallback4 = (ActionCallback) this.first;
                Modifier2 modifier28 = (Modifier2) this.second;
                ContextHolder contextHolder = (ContextHolder) this.third;
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenTvActivationScannerKt.ScannerContent(actionCallback4, modifier28, contextHolder, composer10, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 12:
                String str = (String) this.first;
                ActionCallback actionCallback5 = (ActionCallback) this.second;
                ContextHolder contextHolder2 = (ContextHolder) this.third;
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenTvActivationScannerKt.ActivationCodeAction(str, actionCallback5, contextHolder2, composer11, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 13:
                String str2 = (String) this.first;
                ContextHolder contextHolder3 = (ContextHolder) this.second;
                Modifier2 modifier29 = (Modifier2) this.third;
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenTvActivationScannerKt.ActivationCodeText(str2, contextHolder3, modifier29, composer12, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            case 14:
                ListItemState listItemState = (ListItemState) this.first;
                Modifier2 modifier210 = (Modifier2) this.second;
                SuspendFunction3 suspendFunction33 = (SuspendFunction3) this.third;
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).getClass();
                ListItemKt.ListItem(listItemState, modifier210, suspendFunction33, composer13, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            default:
                GridState gridState = (GridState) this.first;
                // Reached for any kind outside 0–14. It treats the captured objects as a grid
                // state, an object array and a value function.
                Object[] objArr2 = (Object[]) this.second;
                ValueFunction valueFunction = (ValueFunction) this.third;
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                gridState.render(objArr2, valueFunction, composer14, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
        }
    }
}
